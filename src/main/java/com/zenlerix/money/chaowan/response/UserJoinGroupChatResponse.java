/*
 * Response type for joining a group chat, adding nothing to BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class UserJoinGroupChatResponse extends BaseResponse {

}
