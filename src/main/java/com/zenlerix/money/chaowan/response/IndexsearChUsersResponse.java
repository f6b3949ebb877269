/*
 * Extends BaseResponse with one IndexsearChUsersResponseData payload, kept and returned through a
 * plain getter and setter.
 */
package com.zenlerix.money.chaowan.response;

public class IndexsearChUsersResponse extends BaseResponse {
    private IndexsearChUsersResponseData data;

    public IndexsearChUsersResponseData getData() {
        return data;
    }

    public void setData(IndexsearChUsersResponseData data) {
        this.data = data;
    }
}
