package com.zenlerix.money.chaowan.response;

/**
 * <p>
 * 等待加入/退出,Response
 */
public class PartyLeaveOrWaitResponse extends BaseResponse {
}
