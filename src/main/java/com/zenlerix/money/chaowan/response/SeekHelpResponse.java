package com.zenlerix.money.chaowan.response;

//--------------求救回复信息开始--------------
public class SeekHelpResponse extends BaseResponse {
}
//--------------求救回复信息结束--------------
