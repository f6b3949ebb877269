/*
 * Pairs the BaseResponse fields with a PersonalResponseData payload; getData returns null until
 * setData runs.
 */
package com.zenlerix.money.chaowan.response;

//个人信息信息
public class PersonalResponse extends BaseResponse {

    private PersonalResponseData data;

    public PersonalResponseData getData() {
        return data;
    }

    public void setData(PersonalResponseData data) {
        this.data = data;
    }
}
