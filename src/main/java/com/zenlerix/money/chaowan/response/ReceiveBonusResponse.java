package com.zenlerix.money.chaowan.response;

/*
领取奖励返回数据
 */
public class ReceiveBonusResponse extends BaseResponse{
}
