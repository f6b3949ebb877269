package com.zenlerix.money.chaowan.response;

//举报回复
public class ReportResponse extends BaseResponse {
}
