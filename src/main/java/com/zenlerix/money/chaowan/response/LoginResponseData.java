/*
 * Holds the seventeen string fields returned for a login, from profile data such as age, sex and
 * nickName to account flags and two tokens. Each getter returns its field and each setter stores
 * its argument, with no validation, defaulting or cross-field rules, so every field is null until
 * its setter runs.
 */
package com.zenlerix.money.chaowan.response;

public class LoginResponseData {
    /**
     * Every field is a String, including ones that read as flags or numbers such as age, vip,
     * enabled and needVerify, so callers compare or parse text rather than booleans or ints.
     */
    private String age;
    private String bindingMobile;
    private String enabled;
    private String full;
    private String headPic;
    private String inviteCodeStatus;
    private String isOfficial;
    /**
     * mobile and bindingMobile are two independent fields; nothing here copies one into the other
     * or checks that they agree.
     */
    private String mobile;
    private String needVerify;
    private String newDevice;
    private String nickName;
    private String realPersonAuth;
    /**
     * rongYunUserToken and token are separate strings; neither is derived from the other here, and
     * each has its own accessor pair.
     */
    private String rongYunUserToken;
    private String sex;
    private String token;
    private String userId;
    private String vip;

    /**
     * Accessor order differs from field order; each method still touches only the field its name
     * matches.
     */
    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBindingMobile() {
        return bindingMobile;
    }

    public void setBindingMobile(String bindingMobile) {
        this.bindingMobile = bindingMobile;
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

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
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

    public String getRongYunUserToken() {
        return rongYunUserToken;
    }

    public String getToken() {
        return token;
    }

    public void setFull(String full) {
        this.full = full;
    }

    public void setRongYunUserToken(String rongYunUserToken) {
        this.rongYunUserToken = rongYunUserToken;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
