/*
 * Carries a payment outcome: both values are set once in the constructor, and with no setters they
 * are only read afterwards.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 支付结果 (RxBus): code "1" 成功, "2" 失败
 */
public class PayResultBean {

    private String code;
    private String message;

    public PayResultBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
