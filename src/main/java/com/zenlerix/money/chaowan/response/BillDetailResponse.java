/*
 * Does not extend BaseResponse and declares no fields, only an empty constructor.
 */
package com.zenlerix.money.chaowan.response;

public class BillDetailResponse {

    /**
     * 查询历史费用清单
     */

    public BillDetailResponse() {
    }
}
