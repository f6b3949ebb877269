/*
 * Pairs the BaseResponse fields with a QryInfoResponseData payload, which stays null until setData
 * is called.
 */
package com.zenlerix.money.chaowan.response;

//--------------查询详情信息开始--------------
public class QryInfoResponse extends BaseResponse {
    private QryInfoResponseData data;

    public QryInfoResponseData getData() {
        return data;
    }

    public void setData(QryInfoResponseData data) {
        this.data = data;
    }
}
//--------------查询详情信息结束--------------
