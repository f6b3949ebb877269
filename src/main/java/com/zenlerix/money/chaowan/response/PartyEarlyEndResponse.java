package com.zenlerix.money.chaowan.response;

/**
 * Describe: 修改报名(提前截止报名)
 */
public class PartyEarlyEndResponse extends BaseResponse {
}
