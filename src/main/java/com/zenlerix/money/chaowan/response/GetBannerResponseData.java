/*
 * Holds one list of BannerBean entries. The getter returns the stored list, or null when it is
 * unset.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.BannerBean;

import java.util.List;

public class GetBannerResponseData {
    private List<BannerBean> banners;

    public List<BannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners = banners;
    }
}
