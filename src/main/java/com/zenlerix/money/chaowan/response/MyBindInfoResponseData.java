/*
 * Holds a userId with two bound-account identifiers as plain strings; accessors store and return
 * them without checks.
 */
package com.zenlerix.money.chaowan.response;

public class MyBindInfoResponseData {
    private String userId;
    /**
     * Either identifier stays null if its setter is never called; nothing here requires one to be
     * present.
     */
    private String alipayAccount;
    private String openId;

    public String getUserId() {
        return userId;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public String getOpenId() {
        return openId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
