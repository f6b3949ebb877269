/*
 * Holds a single id string, the id of the party just created, returned unchanged and null when
 * unset.
 */
package com.zenlerix.money.chaowan.response;

public class PartyCreateResponseData {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
