/*
 * Wraps a MyJJRTeamResponseData payload in a BaseResponse subclass, exposed through one plain
 * getter and setter pair.
 */
package com.zenlerix.money.chaowan.response;

public class MyJJRTeamResponse extends BaseResponse {

    private MyJJRTeamResponseData data;

    public MyJJRTeamResponseData getData() {
        return data;
    }

    public void setData(MyJJRTeamResponseData data) {
        this.data = data;
    }
}
