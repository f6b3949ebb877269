/*
 * Carries the session values returned after binding a mobile number: token, user id, RongYun token,
 * mobile and the isPush flag, all kept as strings that read null when absent.
 */
package com.zenlerix.money.chaowan.response;

public class BindingMobileChaoWanResponseData {
    private String token;
    private String userId;
    private String rongYunToken;
    private String mobile;
    private String isPush;//0直接进首页 1首次使用跳转选择主播页面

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

    public String getIsPush() {
        return isPush;
    }

    public void setIsPush(String isPush) {
        this.isPush = isPush;
    }
}
