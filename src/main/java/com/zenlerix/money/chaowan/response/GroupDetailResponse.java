/*
 * Extends BaseResponse with one GroupDetailResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class GroupDetailResponse extends BaseResponse {
    private GroupDetailResponseData data;

    public GroupDetailResponseData getData() {
        return data;
    }

    public void setData(GroupDetailResponseData data) {
        this.data = data;
    }
}
