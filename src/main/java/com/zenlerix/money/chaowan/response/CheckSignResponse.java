/*
 * Adds nothing to BaseResponse; it declares no data field, only a constructor.
 */
package com.zenlerix.money.chaowan.response;

public class CheckSignResponse extends BaseResponse {
    //检测是否已经签到

    public CheckSignResponse() {
    }
}
