/*
 * Does not extend BaseResponse and declares no fields, only an empty constructor.
 */
package com.zenlerix.money.chaowan.response;

public class CheckPhoneResponse {
    /**
     * 九宫格检测用户手机号码号码接口
     *
     */
    public CheckPhoneResponse() {
    }

}
