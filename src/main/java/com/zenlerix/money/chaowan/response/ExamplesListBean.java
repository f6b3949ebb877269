/*
 * One example entry of the skill publish page; only its priceName text is read.
 */
package com.zenlerix.money.chaowan.response;

public class ExamplesListBean {
    private String priceName;

    public String getPriceName() {
        return priceName;
    }
}
