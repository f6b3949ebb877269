/*
 * One blocked user: user id, avatar, nickname, sex ("M"/"F") and age, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class MyBlacklistBean {
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;
    //年龄
    private String age;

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
}
