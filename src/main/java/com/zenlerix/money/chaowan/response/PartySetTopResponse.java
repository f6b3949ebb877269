/*
 * Adds a PartySetTopResponseData payload to BaseResponse, null until setData is called.
 */
package com.zenlerix.money.chaowan.response;

public class PartySetTopResponse extends BaseResponse {

    private PartySetTopResponseData data;

    public PartySetTopResponseData getData() {
        return data;
    }

    public void setData(PartySetTopResponseData data) {
        this.data = data;
    }

}
