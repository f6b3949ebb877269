/*
 * No fields or methods are declared, so an instance holds nothing.
 */
package com.zenlerix.money.chaowan.bean;

public class WoDeDaoJuKaBean {
}
