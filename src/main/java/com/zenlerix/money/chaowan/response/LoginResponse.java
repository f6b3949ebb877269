/*
 * Extends BaseResponse with a LoginResponseData payload read through getData; its setCode override
 * passes the code straight to the superclass.
 */
package com.zenlerix.money.chaowan.response;

public class LoginResponse extends BaseResponse {
    private LoginResponseData data;

    public LoginResponseData getData() {
        return data;
    }

    @Override
    public void setCode(int code) {
        super.setCode(code);
    }
}
