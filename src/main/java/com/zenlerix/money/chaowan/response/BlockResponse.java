/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class BlockResponse extends BaseResponse {
    //屏蔽/解除屏蔽
    public BlockResponse() {
    }

}
