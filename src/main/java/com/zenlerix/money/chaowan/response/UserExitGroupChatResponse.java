/*
 * Response type for leaving a group chat, adding nothing to BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class UserExitGroupChatResponse extends BaseResponse {

}
