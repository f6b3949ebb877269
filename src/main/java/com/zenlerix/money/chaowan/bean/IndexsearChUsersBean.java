/*
 * One user found by the search: id, avatar, nickname, sex, age, height and vip flag, all
 * as strings.
 */
package com.zenlerix.money.chaowan.bean;

public class IndexsearChUsersBean {
    private String userId;
    private String headPic;
    private String nickName;
    private String sex;
    private String age;
    private String height;
    private String vip;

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

    public String getHeight() {
        return height;
    }

    public String getVip() {
        return vip;
    }
}
