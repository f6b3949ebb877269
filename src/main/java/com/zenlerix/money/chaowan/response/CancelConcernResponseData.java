/*
 * Holds a single concernStatus string. The getter returns it unchanged, so the value is null when
 * it is absent.
 */
package com.zenlerix.money.chaowan.response;

public class CancelConcernResponseData {
    private String concernStatus;

    public String getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(String concernStatus) {
        this.concernStatus = concernStatus;
    }
}
