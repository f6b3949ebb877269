/*
 * Wraps a DeleteAppointResponseData payload around BaseResponse; data is null until setData is
 * called.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteAppointResponse extends BaseResponse {
    private DeleteAppointResponseData data;

    public DeleteAppointResponseData getData() {
        return data;
    }

    public void setData(DeleteAppointResponseData data) {
        this.data = data;
    }
}
