/*
 * Declares nothing of its own beyond extending the BaseResponse class.
 */
package com.zenlerix.money.chaowan.response;

public class DoInviteRecordResponse extends BaseResponse {
}
