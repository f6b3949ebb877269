/*
 * Holds a single status string, the result code of grabbing a red packet, returned unchanged and
 * null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class RobRedPacketResponseData {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
