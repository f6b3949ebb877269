package com.zenlerix.money.chaowan.response;

/*
更新电话号码(陪陪通话)
 */
public class UpdatePhoneResponse {
}
