/*
 * Bundles a discount and an isVip flag as text, a SkillInfo object and a list of VipBean entries,
 * each set and read independently with no validation.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.VipBean;

import java.util.List;

/**
 * Describe: 求ta 页面回调参数
 */

public class OrderNowParameterResponseData {
    private String discount;
    private String isVip;
    private SkillInfo skillInfo;
    /**
     * getVip returns the stored list itself, so changes to it are seen by every holder of this
     * object.
     */
    private List<VipBean> vip;

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public List<VipBean> getVip() {
        return vip;
    }

    public SkillInfo getSkillInfo() {
        return skillInfo;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setSkillInfo(SkillInfo skillInfo) {
        this.skillInfo = skillInfo;
    }

    public void setVip(List<VipBean> vip) {
        this.vip = vip;
    }
}
