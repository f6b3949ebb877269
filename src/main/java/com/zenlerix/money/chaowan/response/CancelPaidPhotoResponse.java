/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class CancelPaidPhotoResponse extends BaseResponse {


    //取消付费看照
    public CancelPaidPhotoResponse() {
    }

}
