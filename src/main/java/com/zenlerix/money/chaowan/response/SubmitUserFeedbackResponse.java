/*
 * Pairs the BaseResponse fields with a SubmitUserFeedbackResponseData payload, which stays null
 * until setData is called.
 */
package com.zenlerix.money.chaowan.response;

//提交用户反馈信息响应
public class SubmitUserFeedbackResponse extends BaseResponse {
    private SubmitUserFeedbackResponseData data;

    public SubmitUserFeedbackResponseData getData() {
        return data;
    }

    public void setData(SubmitUserFeedbackResponseData data) {
        this.data = data;
    }
}
