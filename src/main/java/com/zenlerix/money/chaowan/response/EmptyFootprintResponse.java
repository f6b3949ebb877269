/*
 * Extends BaseResponse without adding any fields or methods at all.
 */
package com.zenlerix.money.chaowan.response;

public class EmptyFootprintResponse extends BaseResponse {
}
