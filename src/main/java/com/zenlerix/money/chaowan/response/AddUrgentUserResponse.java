/*
 * Adds to BaseResponse a data field of AddUrgentUserResponseData, which is null until setData
 * runs.
 */
package com.zenlerix.money.chaowan.response;

public class AddUrgentUserResponse extends BaseResponse {
    private AddUrgentUserResponseData data;

    public AddUrgentUserResponseData getData() {
        return data;
    }

    public void setData(AddUrgentUserResponseData data) {
        this.data = data;
    }
}
