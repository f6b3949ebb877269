/*
 * One skill type: its id and name, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class SkillTypeListBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
