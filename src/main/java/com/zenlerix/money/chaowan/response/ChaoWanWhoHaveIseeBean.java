/*
 * One visitor or footprint entry: the other user's id, avatar, nickname, sex ("M"/"F"), age, real-
 * person and vip flags ("1" when set) and the view time, all as strings.
 */
package com.zenlerix.money.chaowan.response;

public class ChaoWanWhoHaveIseeBean {
    private String toUserId;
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
    private String vip;
    //查看时间
    private String viewTime;

    public String getToUserId() {
        return toUserId;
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

    public String getVip() {
        return vip;
    }

    public String getViewTime() {
        return viewTime;
    }
}
