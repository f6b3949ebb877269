/*
 * Holds a single status string, the red packet's state code, returned unchanged and null when
 * unset.
 */
package com.zenlerix.money.chaowan.response;

public class RedPacketStatusResponseData {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
