package com.zenlerix.money.chaowan.response;

/**
 * 参与方选择Response
 */
public class PartySelectResponse extends BaseResponse {
}
