/*
 * Extends BaseResponse with one MyFollowOrFansResponseData payload behind a plain getter and
 * setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyFollowOrFansResponse extends BaseResponse {
    private MyFollowOrFansResponseData data;

    public MyFollowOrFansResponseData getData() {
        return data;
    }

    public void setData(MyFollowOrFansResponseData data) {
        this.data = data;
    }
}
