/*
 * Wraps a UserGroupChatListResponseData payload on top of BaseResponse; data stays null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

public class UserGroupChatListResponse extends BaseResponse {

    private UserGroupChatListResponseData data;

    public UserGroupChatListResponseData getData() {
        return data;
    }

    public void setData(UserGroupChatListResponseData data) {
        this.data = data;
    }
}
