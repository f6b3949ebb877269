/*
 * Declares no members of its own; all reply content comes from BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class OrderOperationResponse extends BaseResponse {
}
