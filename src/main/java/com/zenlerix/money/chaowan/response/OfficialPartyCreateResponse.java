package com.zenlerix.money.chaowan.response;

/**
 * 聚会流程:官方发起活动 对象
 *
 */

public class OfficialPartyCreateResponse extends BaseResponse {
}
