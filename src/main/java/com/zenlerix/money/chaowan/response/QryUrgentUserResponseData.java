/*
 * Holds QryUrgentUserBean entries in one list; getList returns the stored reference, or null if
 * never set.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

//广场列表数据
public class QryUrgentUserResponseData {

    private List<QryUrgentUserBean> list;

    public List<QryUrgentUserBean> getList() {
        return list;
    }

    public void setList(List<QryUrgentUserBean> list) {
        this.list = list;
    }

}
