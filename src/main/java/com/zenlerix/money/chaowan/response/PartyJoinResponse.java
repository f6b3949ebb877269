package com.zenlerix.money.chaowan.response;

/**
 * <p>
 * 参与/报名聚会
 */
public class PartyJoinResponse extends BaseResponse {
}
