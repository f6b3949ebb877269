/*
 * Age, sex and VIP flag of a chat peer, stored as JSON (keys age, sex, vip) in the extra of the
 * user info handed to the chat kit, where the conversation rows read them back for the badges.
 */
package com.zenlerix.money.chaowan.bean;

public class UserInfoBean {
    //年龄
    private String age;
    //性别 M-男 F-女
    private String sex;
    //是否vip 1-是
    private String vip;

    public void setAge(String age) {
        this.age = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
