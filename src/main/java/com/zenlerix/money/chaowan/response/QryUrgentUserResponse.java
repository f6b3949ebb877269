/*
 * Pairs the BaseResponse fields with a QryUrgentUserResponseData payload, which stays null until
 * setData is called.
 */
package com.zenlerix.money.chaowan.response;

//--------------广场急速大神回复开始--------------
public class QryUrgentUserResponse extends BaseResponse {
    private QryUrgentUserResponseData data;

    public QryUrgentUserResponseData getData() {
        return data;
    }

    public void setData(QryUrgentUserResponseData data) {
        this.data = data;
    }
}
//--------------广场急速大神回复结束--------------
