/*
 * One user the current user invited: user id, avatar, nickname and sex ("M" or "F"), all as
 * strings.
 */
package com.zenlerix.money.chaowan.bean;

public class MyInviteRecordBean {
    //用户id
    private String userId;
    //头像
    private String headPic;
    //昵称
    private String nickName;
    //性别 M-男 F-女
    private String sex;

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
}
