/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class BatchFollowResponse extends BaseResponse {

    public BatchFollowResponse() {
    }

}
