/*
 * Holds a photoPrice list of PhotoPriceBean entries; the reference is kept uncopied and is null
 * until setPhotoPrice runs.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.PhotoPriceBean;

import java.util.List;

public class ListPayPhotoPriceResponseData {
    private List<PhotoPriceBean> photoPrice;

    public List<PhotoPriceBean> getPhotoPrice() {
        return photoPrice;
    }

    public void setPhotoPrice(List<PhotoPriceBean> photoPrice) {
        this.photoPrice = photoPrice;
    }
}
