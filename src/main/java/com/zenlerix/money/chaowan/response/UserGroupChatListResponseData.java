/*
 * Holds the UserGroupChatListBean entries for a group chat list response; the list reference is
 * stored and returned as given, without copying.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class UserGroupChatListResponseData {

    private List<UserGroupChatListBean> userGroupChatList;

    public List<UserGroupChatListBean> getUserGroupChatList() {
        return userGroupChatList;
    }

    public void setUserGroupChatList(List<UserGroupChatListBean> userGroupChatList) {
        this.userGroupChatList = userGroupChatList;
    }

}
