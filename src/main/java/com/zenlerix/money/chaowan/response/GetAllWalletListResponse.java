/*
 * Wraps a GetAllWalletListResponseData payload over BaseResponse; getData returns null until
 * setData stores one.
 */
package com.zenlerix.money.chaowan.response;

public class GetAllWalletListResponse extends BaseResponse {
    private GetAllWalletListResponseData data;

    public GetAllWalletListResponseData getData() {
        return data;
    }

    public void setData(GetAllWalletListResponseData data) {
        this.data = data;
    }
}
