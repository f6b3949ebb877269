/*
 * One user search result: user id, avatar, nickname, sex ("M"/"F"), age, and the real-person and
 * vip flags, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class UserSearchBean {
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;
    //真人认证 1-已认证
    private String realPersonAuth;
    //会员 1-是
    private String isVip;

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

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public String getIsVip() {
        return isVip;
    }
}
