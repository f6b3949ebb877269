/*
 * Holds the UserSearchBean results; setList stores the given list, and getList returns that same
 * object.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class UserSearchResponseData {

    private List<UserSearchBean> list;
    public UserSearchResponseData() {
    }

    public List<UserSearchBean> getList() {
        return list;
    }

    public void setList(List<UserSearchBean> list) {
        this.list = list;
    }

}
