package com.zenlerix.money.chaowan.response;

/*
禁止操作
 */
public class ProhibitOperationResponse extends BaseResponse {
}
