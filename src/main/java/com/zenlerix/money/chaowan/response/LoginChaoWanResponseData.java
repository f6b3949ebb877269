/*
 * Carries the user profile and session values returned after logging in. It is a flat bag of string
 * fields with one getter and one setter each, so any field the payload lacks reads as null.
 */
package com.zenlerix.money.chaowan.response;

/**
 * Each setter stores its argument as given, with no trimming or check, so an empty string stays an
 * empty string and is not turned into null; code that tests a field for absence has to handle
 * both.
 */
public class LoginChaoWanResponseData {
    /**
     * token and rongYunToken are two separate strings; nothing here links them, so setting one
     * leaves the other unchanged.
     */
    private String token;
    private String userId;
    private String rongYunToken;
    /**
     * Kept as a String rather than a number, so the phone number comes back exactly as it was set,
     * leading characters included.
     */
    private String mobile;
    private String sex;
    private String nickName;
    private String headPic;
    /**
     * vip, age, realPersonAuth and isPush hold flags and numbers as text; nothing here parses
     * them, so compare them as strings or parse them at the point of use.
     */
    private String vip;
    private String age;
    private String realPersonAuth;
    private String isPush;

    /**
     * Getters have no default, so reading token before a setter has filled it yields null.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRongYunToken() {
        return rongYunToken;
    }

    public void setRongYunToken(String rongYunToken) {
        this.rongYunToken = rongYunToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }
}
