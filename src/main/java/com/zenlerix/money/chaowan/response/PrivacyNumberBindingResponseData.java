/*
 * Holds a single phone string, the bound privacy number, returned unchanged and null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class PrivacyNumberBindingResponseData {
    private String phone;//手机号

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
