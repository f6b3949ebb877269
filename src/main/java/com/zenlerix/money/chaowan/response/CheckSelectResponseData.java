/*
 * Holds a single isSelect string, which is returned unchanged and is null when unset.
 */
package com.zenlerix.money.chaowan.response;

public class CheckSelectResponseData {

    private String isSelect;

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }
}
