/*
 * One friend that can be invited into a group: user id, avatar, nickname, sex ("M"/"F"), age and
 * vip flag as strings, plus a local select flag that is false until setSelect is called.
 */
package com.zenlerix.money.chaowan.response;

public class GroupInviteMyFriendBean {
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //会员 1-是
    private String vip;
    //是否选中(本地)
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
