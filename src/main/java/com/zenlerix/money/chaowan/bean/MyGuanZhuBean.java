/*
 * One followed user of the current user: the same fields as MyFensBean (id, avatar, nickname,
 * remark, sex, age, vip flag and the local select flag used when picking members for a group).
 */
package com.zenlerix.money.chaowan.bean;

public class MyGuanZhuBean extends MyFensBean {
}
