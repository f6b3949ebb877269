/*
 * Declares no members and carries no data.
 */
package com.zenlerix.money.chaowan.bean;

public class TuiJianBean {
}
