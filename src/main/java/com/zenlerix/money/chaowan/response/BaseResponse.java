/*
 * The envelope of every backend answer: a code (200 success, 600 token unknown, or the app's own
 * error codes) and a message; each XxxResponse adds its data payload.
 */
package com.zenlerix.money.chaowan.response;

public class BaseResponse {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
