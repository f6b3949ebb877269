/*
 * One group member: user id, avatar, nickname, sex ("M"/"F"), age and vip flag as strings, a local
 * select flag, and an int flag the screens set locally: 0 (the default) for a member, 1 and 2 for
 * the add and remove cells.
 */
package com.zenlerix.money.chaowan.response;

public class UserGroupDetailBean {
    private String userId;
    //头像
    private String userHead;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //会员 1-是
    private String isVip;
    //是否选中(本地)
    private boolean select;
    //0-成员 1-添加 2-删除(本地)
    private int flag;

    public String getUserId() {
        return userId;
    }

    public String getUserHead() {
        return userHead;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getIsVip() {
        return isVip;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
