/*
 * A row of FeedBackPicAdapter, which binds nothing from it.
 */
package com.zenlerix.money.chaowan.bean;

public class FeedBackPicBean {
}
