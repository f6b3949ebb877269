/*
 * One followed user or fan: avatar, nickname, sex ("M"/"F"), age and vip flag, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class MyFollowOrFansBean {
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
}
