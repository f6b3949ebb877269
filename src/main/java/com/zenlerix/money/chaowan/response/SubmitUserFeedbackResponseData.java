package com.zenlerix.money.chaowan.response;

//提交用户反馈信息内容
public class SubmitUserFeedbackResponseData {
}
