/*
 * Holds a single name string, the remark just set, returned unchanged and null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class SetRemarkResponseData {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
