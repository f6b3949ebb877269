/*
 * One transaction-type choice of the bill and income filters: the id sent as the type parameter
 * and the value shown on its label.
 */
package com.zenlerix.money.chaowan.bean;

public class SelectTypeBean {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
