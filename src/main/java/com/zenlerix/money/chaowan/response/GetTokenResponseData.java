/*
 * Holds five Strings, AccessKeyId, AccessKeySecret, Expiration, SecurityToken and StatusCode, each
 * null until set. Expiration stays text and is never parsed into a time here.
 */
package com.zenlerix.money.chaowan.response;

public class GetTokenResponseData {

    /**
     * The field names start with a capital letter, unlike the bean-style accessor names, so the
     * setters assign the fields directly without this, because the lowercase parameter names never
     * shadow them.
     */
    private String AccessKeyId;
    private String AccessKeySecret;
    private String Expiration;
    private String SecurityToken;
    private String StatusCode;

    public String getAccessKeyId() {
        return AccessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        AccessKeyId = accessKeyId;
    }

    public String getAccessKeySecret() {
        return AccessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        AccessKeySecret = accessKeySecret;
    }

    public String getSecurityToken() {
        return SecurityToken;
    }

    public void setSecurityToken(String securityToken) {
        SecurityToken = securityToken;
    }

    public String getExpiration() {
        return Expiration;
    }

    public void setExpiration(String expiration) {
        Expiration = expiration;
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }
}
