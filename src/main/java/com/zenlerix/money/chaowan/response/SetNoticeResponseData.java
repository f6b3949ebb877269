package com.zenlerix.money.chaowan.response;

//设置屏蔽信息
public class SetNoticeResponseData {
}
