/*
 * Adds to BaseResponse a data field of ChaoWanWhoHaveIseeResponseData, which is null until it is
 * set.
 */
package com.zenlerix.money.chaowan.response;

public class ChaoWanWhoHaveIseeResponse extends BaseResponse  {
    private ChaoWanWhoHaveIseeResponseData data;

    public ChaoWanWhoHaveIseeResponseData getData() {
        return data;
    }

    public void setData(ChaoWanWhoHaveIseeResponseData data) {
        this.data = data;
    }

}
