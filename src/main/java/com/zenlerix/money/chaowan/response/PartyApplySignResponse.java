package com.zenlerix.money.chaowan.response;

/**
 * 活动邀约
 */
public class PartyApplySignResponse extends BaseResponse {
}
