/*
 * Holds one list of OrdersBean entries. The getter returns the stored list, or null when it is
 * unset.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

public class MyOrderResponseData {
    private List<OrdersBean> orders;

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }
}
