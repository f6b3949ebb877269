/*
 * Holds a boolean isAuth, false by default, and a NearbyPartyBean list that starts null. Because
 * the accessors are isAuth and setAuth, JavaBeans introspection names the property auth, not
 * isAuth; the list is returned without copying.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.NearbyPartyBean;

import java.util.List;

public class PartyListResponseData {

    /**
     * 是否经过了认证(申请时候)
     */
    private boolean isAuth;
    /**
     * 聚会列表
     */
    private List<NearbyPartyBean> list;

    /**
     * 获取是否认证
     *
     * @return
     */
    public boolean isAuth() {
        return isAuth;
    }

    /**
     * 设置是否认证
     *
     * @param auth
     */
    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    /**
     * 得到聚会列表
     *
     * @return
     */
    public List<NearbyPartyBean> getList() {
        return list;
    }

    /**
     * 设置聚会列表
     *
     * @param list
     */
    public void setList(List<NearbyPartyBean> list) {
        this.list = list;
    }


}
