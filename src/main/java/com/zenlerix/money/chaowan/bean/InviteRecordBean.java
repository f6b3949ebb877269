/*
 * One sign-up record of a party: the user's avatar and the in and out status codes, as
 * strings.
 */
package com.zenlerix.money.chaowan.bean;

public class InviteRecordBean {
    private String avatar;
    private String inStatus;
    private String outStatus;

    public String getAvatar() {
        return avatar;
    }

    public String getInStatus() {
        return inStatus;
    }

    public String getOutStatus() {
        return outStatus;
    }
}
