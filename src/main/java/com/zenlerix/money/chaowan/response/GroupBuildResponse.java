/*
 * Extends BaseResponse with one GroupBuildResponseData payload behind a plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class GroupBuildResponse extends BaseResponse {
    private GroupBuildResponseData data;

    public GroupBuildResponseData getData() {
        return data;
    }

    public void setData(GroupBuildResponseData data) {
        this.data = data;
    }
}
