/*
 * An empty class with no fields or methods, so its instances hold nothing.
 */
package com.zenlerix.money.chaowan.bean;

public class RankListBean {
}
