/*
 * Holds the list of MyOrNearbyNewsResponseDataBean items that MyOrNearbyNewsResponse carries,
 * stored and returned by reference.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyOrNearbyNewsResponseData {
    private List<MyOrNearbyNewsResponseDataBean> list;
    public List<MyOrNearbyNewsResponseDataBean> getList() {
        return list;
    }

    public void setList(List<MyOrNearbyNewsResponseDataBean> list) {
        this.list = list;
    }
}
