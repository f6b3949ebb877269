package com.zenlerix.money.chaowan.response;

/**
 * Describe: 发起投诉
 */
public class OrderComplaintResponse extends BaseResponse {
}
