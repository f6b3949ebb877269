/*
 * Pairs the BaseResponse fields with a PayPhotoResponseData payload, which is null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

//购买照片回复
public class PayPhotoResponse extends BaseResponse {

    private PayPhotoResponseData data;

    public PayPhotoResponseData getData() {
        return data;
    }

    public void setData(PayPhotoResponseData data) {
        this.data = data;
    }
}
