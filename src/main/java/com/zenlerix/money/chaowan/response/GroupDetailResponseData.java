/*
 * Bundles a GroupDetailInfo, a userType string and a list of UserGroupDetailBean entries;
 * accessors store and return references without copying or checks.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class GroupDetailResponseData {
    private GroupDetailInfo groupInfo;
    /**
     * Kept as raw text with no restriction on its values; like the other two fields it is null
     * until its setter runs.
     */
    private String userType;
    private List<UserGroupDetailBean> userGroupDetail;

    public GroupDetailInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupDetailInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    public List<UserGroupDetailBean> getUserGroupDetail() {
        return userGroupDetail;
    }

    public void setUserGroupDetail(List<UserGroupDetailBean> userGroupDetail) {
        this.userGroupDetail = userGroupDetail;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
