package com.zenlerix.money.chaowan.response;

//使用道具卡响应
public class UsePropsCardResponse extends BaseResponse {
}
