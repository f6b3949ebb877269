/*
 * Holds a single concern status string, which stays null until setConcernStatus is called; nothing
 * here parses or checks it.
 */
package com.zenlerix.money.chaowan.response;

public class ConcernResponseData {
    private String concernStatus;

    public String getConcernStatus() {
        return concernStatus;
    }

    public void setConcernStatus(String concernStatus) {
        this.concernStatus = concernStatus;
    }
}
