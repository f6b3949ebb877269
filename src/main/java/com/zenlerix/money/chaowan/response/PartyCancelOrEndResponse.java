package com.zenlerix.money.chaowan.response;

/**
 * 用户取消报名/结束
 */
public class PartyCancelOrEndResponse extends BaseResponse {

}
