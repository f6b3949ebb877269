package com.zenlerix.money.chaowan.response;

//发布帖子回复
public class PublishDynamicResponse extends BaseResponse {
}
