/*
 * Carries one ParameterListDaoJuKaResponseData payload over BaseResponse, null until setData is
 * called.
 */
package com.zenlerix.money.chaowan.response;

public class ParameterListDaoJuKaResponse extends BaseResponse {

    private ParameterListDaoJuKaResponseData data;

    public ParameterListDaoJuKaResponseData getData() {
        return data;
    }

    public void setData(ParameterListDaoJuKaResponseData data) {
        this.data = data;
    }
}
