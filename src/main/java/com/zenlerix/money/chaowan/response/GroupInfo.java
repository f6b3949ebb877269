/*
 * A chat group's id, name and icon url, as strings.
 */
package com.zenlerix.money.chaowan.response;

public class GroupInfo {
    private String id;
    private String name;
    private String icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
