/*
 * Holds two Strings, bizId and token, set and read separately, so one may be present while the
 * other is still null.
 */
package com.zenlerix.money.chaowan.response;

public class GetRealNameTokenResponseData {
    private String bizId;
    private String token;

    public String getBizId() {
        return bizId;
    }

    public String getToken() {
        return token;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
