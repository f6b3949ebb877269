/*
 * One followed user of the current user: the same fields as MyFensBean (id, avatar, nickname,
 * remark, sex, age, vip flag and the local select flag used when picking members for a group),
 * plus a local flag set when the user is unfollowed from the list.
 */
package com.zenlerix.money.chaowan.bean;

public class MyGuanZhuBean extends MyFensBean {
    private boolean unfollowed;

    public boolean isUnfollowed() {
        return unfollowed;
    }

    public void setUnfollowed(boolean unfollowed) {
        this.unfollowed = unfollowed;
    }
}
