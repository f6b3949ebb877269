/*
 * Empty class: no fields, no explicit constructor, no behaviour.
 */
package com.zenlerix.money.chaowan.bean;

public class TuiJianDaRenBean {
}
