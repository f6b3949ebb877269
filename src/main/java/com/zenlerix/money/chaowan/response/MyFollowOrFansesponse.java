/*
 * Extends BaseResponse with one MyFollowOrFansesponseData payload behind a plain getter and
 * setter.
 */
package com.zenlerix.money.chaowan.response;

public class MyFollowOrFansesponse extends BaseResponse {
    private MyFollowOrFansesponseData data;

    public MyFollowOrFansesponseData getData() {
        return data;
    }

    public void setData(MyFollowOrFansesponseData data) {
        this.data = data;
    }
}
