package com.zenlerix.money.chaowan.response;

/**
 * Describe: 订单确认完成时的评价功能
 */
public class OrderEvaluateResponse extends BaseResponse {
}
