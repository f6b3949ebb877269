/*
 * Holds GroupInviteMyFriendBean entries; the list reference is kept as passed, uncopied, and is
 * null until setList runs.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class GroupInviteMyFriendResponseData {
    private List<GroupInviteMyFriendBean> list;

    public List<GroupInviteMyFriendBean> getList() {
        return list;
    }

    public void setList(List<GroupInviteMyFriendBean> list) {
        this.list = list;
    }
}
