package com.zenlerix.money.chaowan.response;

/**
 * <p>通过/参加置顶聚会返回参数
 */
public class PartyTopResponse extends BaseResponse {
}
