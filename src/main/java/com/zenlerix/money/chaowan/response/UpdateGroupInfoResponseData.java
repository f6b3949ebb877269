/*
 * Holds the GroupInfo of the group after its update, a same-package type; it is null when absent.
 */
package com.zenlerix.money.chaowan.response;

public class UpdateGroupInfoResponseData {
    private GroupInfo groupInfo;

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
