/*
 * Holds a user record as eighteen String fields, among them identity values (userId, nickName,
 * mobile), profile values (age, sex, headPic), session values (token, rongYunUserToken) and values
 * such as vip, enabled, needVerify and realPersonAuth. Because every field is a String,
 * number-like and yes/no-like values arrive as text, and the caller must compare or parse them;
 * nothing here converts or validates them. Each field stays null until its setter runs, so a
 * partly filled record is possible.
 */
package com.zenlerix.money.chaowan.response;

public class FillUserInfoResponseData {
    /**
     * Age is text too; a null or non-numeric value is stored as is, so guard before
     * Integer.parseInt, which throws on either.
     */
    private String age;
    private String bindingMobile;
    private String enabled;
    private String full;
    private String headPic;
    private String invite;
    private String inviteCodeStatus;
    private String mobile;
    private String newDevice;
    private String nickName;
    /**
     * Both token values here are stored and returned unchanged; this class never reads or uses
     * either one itself.
     */
    private String rongYunUserToken;
    private String sex;
    private String token;
    private String userId;
    private String vip;
    private String isOfficial;
    private String needVerify;
    private String realPersonAuth;

    /**
     * Accessor order does not match field order: these first pairs belong to fields declared at
     * the end of the list.
     */
    public String getIsOfficial() {
        return isOfficial;
    }

    public void setIsOfficial(String isOfficial) {
        this.isOfficial = isOfficial;
    }

    public String getRealPersonAuth() {
        return realPersonAuth;
    }

    public void setRealPersonAuth(String realPersonAuth) {
        this.realPersonAuth = realPersonAuth;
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

    public String getRongYunUserToken() {
        return rongYunUserToken;
    }

    public void setRongYunUserToken(String rongYunUserToken) {
        this.rongYunUserToken = rongYunUserToken;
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

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
