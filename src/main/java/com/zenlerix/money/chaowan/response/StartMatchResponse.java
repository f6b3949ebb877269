/*
 * Pairs the BaseResponse fields with a StartMatchResponseData payload, which is null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

//开启匹配回复
public class StartMatchResponse extends BaseResponse {

    private StartMatchResponseData data;

    public StartMatchResponseData getData() {
        return data;
    }

    public void setData(StartMatchResponseData data) {
        this.data = data;
    }
}
