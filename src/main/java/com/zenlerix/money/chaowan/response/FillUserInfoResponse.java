/*
 * Unlike most sibling responses, carries three values of its own, amount, receiveImg and
 * isDisplay, next to the FillUserInfoResponseData payload, so readers must check both this object
 * and getData.
 */
package com.zenlerix.money.chaowan.response;

public class FillUserInfoResponse extends BaseResponse {
    private String amount;
    private String receiveImg;
    /**
     * Kept as a String, not a boolean; compare its text, since no conversion happens here.
     */
    private String isDisplay;
    private FillUserInfoResponseData data;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReceiveImg() {
        return receiveImg;
    }

    public void setReceiveImg(String receiveImg) {
        this.receiveImg = receiveImg;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public FillUserInfoResponseData getData() {
        return data;
    }

    public void setData(FillUserInfoResponseData data) {
        this.data = data;
    }

}
