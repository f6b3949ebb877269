/*
 * Extends BaseResponse without adding fields or methods, so it holds only what BaseResponse holds.
 */
package com.zenlerix.money.chaowan.response;

public class UpdUrgentUserResponse extends BaseResponse {

}
