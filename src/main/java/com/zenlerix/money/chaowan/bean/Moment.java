/*
 * A moment of the nearby feed (附近动态). FuJinDongTaiFragment keeps a list of them; the rows it
 * shows are MyOrNearbyNewsResponseDataBean.
 */
package com.zenlerix.money.chaowan.bean;

public class Moment {
}
