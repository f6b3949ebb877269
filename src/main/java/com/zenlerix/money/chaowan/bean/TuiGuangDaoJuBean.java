/*
 * An empty class with no fields or methods, so it holds no state.
 */
package com.zenlerix.money.chaowan.bean;

public class TuiGuangDaoJuBean {
}
