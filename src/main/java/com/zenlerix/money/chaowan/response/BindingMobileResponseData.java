/*
 * Carries the user profile and session values returned after binding a mobile number. It is a flat
 * bag of string fields with one getter and one setter each. The getters return raw values with no
 * defaults, so any field the payload lacks reads as null. Nothing here links one field to another
 * or validates them; any meaning is applied where the values are read.
 */
package com.zenlerix.money.chaowan.response;

public class BindingMobileResponseData {
    /**
     * Every field is a String, numeric-looking ones such as age and vipLevel included. Any parsing
     * to numbers happens in the caller, which must also handle null.
     */
    private String age;
    private String bindingMobile;
    /**
     * Status-like fields such as enabled, full, needVerify and newDevice hold raw text. No method
     * here interprets them, so a check on them is a string comparison made by the caller.
     */
    private String enabled;
    private String full;
    private String headPic;
    private String invite;
    private String inviteCodeStatus;
    private String mobile;
    private String needVerify;
    private String newDevice;
    private String nickName;
    private String realPersonAuth;
    private String rongYunUserToken;
    private String sex;
    private String token;
    private String userId;
    private String vip;
    private String vipLevel;


    /**
     * These accessors sit above the declaration of isOfficial. Java resolves fields anywhere in
     * the class body, so the order has no effect.
     */
    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    /**
     * Declared after the other fields and accessors but initialized like them, to null.
     */
    private String isOfficial;

    /**
     * The explicit no-argument constructor leaves every field null; values arrive only through the
     * setters.
     */
    public BindingMobileResponseData() {
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getRongYunUserToken() {
        return rongYunUserToken;
    }

    public void setRongYunUserToken(String rongYunUserToken) {
        this.rongYunUserToken = rongYunUserToken;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
    }

    public String getEnabled() {
        return enabled;
    }

    public void setEnabled(String enabled) {
        this.enabled = enabled;
    }

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getInviteCodeStatus() {
        return inviteCodeStatus;
    }

    public void setInviteCodeStatus(String inviteCodeStatus) {
        this.inviteCodeStatus = inviteCodeStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(String needVerify) {
        this.needVerify = needVerify;
    }

    public String getNewDevice() {
        return newDevice;
    }

    public void setNewDevice(String newDevice) {
        this.newDevice = newDevice;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
    }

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
}
