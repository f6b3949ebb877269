/*
 * Combines a groupCount String with a GroupInfo object, a same-package type since it is not
 * imported; each is set on its own and may be null.
 */
package com.zenlerix.money.chaowan.response;

public class GetGroupDetailResponseData {
    private String groupCount;
    private GroupInfo groupInfo;

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
