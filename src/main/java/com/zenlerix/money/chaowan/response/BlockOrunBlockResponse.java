/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class BlockOrunBlockResponse extends BaseResponse {
    /**
     * 屏蔽或解除屏蔽用户接口
     */

    public BlockOrunBlockResponse() {
    }

}
