/*
 * Holds a single token string for the face verification; the getter returns it unchanged, or null
 * when it is absent.
 */
package com.zenlerix.money.chaowan.response;

public class AuthTokenResponseData {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
