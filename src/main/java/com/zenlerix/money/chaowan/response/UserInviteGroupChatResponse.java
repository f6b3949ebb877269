/*
 * Adds a UserInviteGroupChatResponseData payload to BaseResponse, readable through getData and
 * null until set.
 */
package com.zenlerix.money.chaowan.response;

public class UserInviteGroupChatResponse extends BaseResponse {

    private UserInviteGroupChatResponseData data;

    public UserInviteGroupChatResponseData getData() {
        return data;
    }

    public void setData(UserInviteGroupChatResponseData data) {
        this.data = data;
    }

}
