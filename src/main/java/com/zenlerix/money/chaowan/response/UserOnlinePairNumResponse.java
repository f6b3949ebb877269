/*
 * Adds to BaseResponse the data string holding the number of users online for pairing, kept as text
 * and null until set.
 */
package com.zenlerix.money.chaowan.response;

public class UserOnlinePairNumResponse extends BaseResponse {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
