/*
 * Extends BaseResponse with one GroupInviteMyFriendResponseData payload, stored and returned
 * through a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class GroupInviteMyFriendResponse extends BaseResponse {
    private GroupInviteMyFriendResponseData data;

    public GroupInviteMyFriendResponseData getData() {
        return data;
    }

    public void setData(GroupInviteMyFriendResponseData data) {
        this.data = data;
    }
}
