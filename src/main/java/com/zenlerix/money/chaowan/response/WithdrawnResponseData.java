/*
 * Holds the message and service amount returned after a withdrawal, both as strings that are null
 * when absent.
 */
package com.zenlerix.money.chaowan.response;

public class WithdrawnResponseData {
    private String msg;
    private String serviceAmount;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServiceAmount() {
        return serviceAmount;
    }

    public void setServiceAmount(String serviceAmount) {
        this.serviceAmount = serviceAmount;
    }
}
