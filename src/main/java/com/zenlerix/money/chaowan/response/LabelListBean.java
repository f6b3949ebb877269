/*
 * One personality label (标签) a player may put on a skill, e.g. 声音甜; handed to the label screen
 * as an Intent extra, hence Serializable.
 */
package com.zenlerix.money.chaowan.response;

import java.io.Serializable;

public class LabelListBean implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
