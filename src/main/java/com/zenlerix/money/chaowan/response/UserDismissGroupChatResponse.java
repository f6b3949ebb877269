/*
 * Response type for dismissing a group chat, adding nothing to BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class UserDismissGroupChatResponse extends BaseResponse {

}
