/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class ApplyRefundResponse extends BaseResponse {
    // data: 申请退款

    public ApplyRefundResponse() {
    }

}
