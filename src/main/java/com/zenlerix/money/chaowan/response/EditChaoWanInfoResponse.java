/*
 * Declares no members of its own beyond those in BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class EditChaoWanInfoResponse extends BaseResponse {
}
