/*
 * Does not extend BaseResponse and declares no fields, only an empty constructor.
 */
package com.zenlerix.money.chaowan.response;

public class CheckDistanceResponse {

    /**
     * 大厅查询距离列表
     *
     */

    public CheckDistanceResponse() {
    }
}
