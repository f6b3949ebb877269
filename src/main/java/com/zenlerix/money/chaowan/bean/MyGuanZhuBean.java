/*
 * One followed user of the current user: id, avatar, nickname, remark, sex, age and vip flag as
 * strings, plus a local select flag used when picking members for a group.
 */
package com.zenlerix.money.chaowan.bean;

public class MyGuanZhuBean {
    private String userId;
    private String headPic;
    private String nickName;
    private String remark;
    private String sex;
    private String age;
    private String vip;
    private boolean select;

    public String getUserId() {
        return userId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getVip() {
        return vip;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
