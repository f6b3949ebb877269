/*
 * The event posted on RxBus between screens: an int code and a message string, for example
 * code 3 with "TOKEN失效" when the login token has expired.
 */
package com.zenlerix.money.chaowan.bean;

public class EventBean {
    private int code;
    private String message;

    public EventBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
