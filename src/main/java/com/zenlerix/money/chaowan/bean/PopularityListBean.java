/*
 * One popularity ranking entry. The app reads none of its fields, so it declares none.
 */
package com.zenlerix.money.chaowan.bean;

public class PopularityListBean {
}
