/*
 * Adds no fields to BaseResponse, only a distinct type for this reply.
 */
package com.zenlerix.money.chaowan.response;

public class OpratorInviteResponse extends BaseResponse {
}
