/*
 * Wraps one MyIndexResponseData payload in a BaseResponse subclass, and getData returns null
 * unless setData has stored one.
 */
package com.zenlerix.money.chaowan.response;

public class MyIndexResponse extends BaseResponse {

    private MyIndexResponseData data;
    public MyIndexResponseData getData() {
        return data;
    }

    public void setData(MyIndexResponseData data) {
        this.data = data;
    }

}
