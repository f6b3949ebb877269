/*
 * Holds two independent lists, propList of PropListBean and userCardList of UserCardListBean; each
 * starts null, and the getters hand back the stored list itself, so edits through them change this
 * object.
 */
package com.zenlerix.money.chaowan.response;

import java.util.List;

/**
 * 道具卡列表数据
 */
public class ParameterListDaoJuKaResponseData {

    private List<PropListBean> propList;
    private List<UserCardListBean> userCardList;

    public List<PropListBean> getPropList() {
        return propList;
    }

    public List<UserCardListBean> getUserCardList() {
        return userCardList;
    }

    public void setPropList(List<PropListBean> propList) {
        this.propList = propList;
    }

    public void setUserCardList(List<UserCardListBean> userCardList) {
        this.userCardList = userCardList;
    }
}
