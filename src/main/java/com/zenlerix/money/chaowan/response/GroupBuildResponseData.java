/*
 * Holds the GroupInfo of the group just built, a same-package type; it is null when absent.
 */
package com.zenlerix.money.chaowan.response;

public class GroupBuildResponseData {
    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
