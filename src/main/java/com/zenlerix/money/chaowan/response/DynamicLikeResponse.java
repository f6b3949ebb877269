/*
 * Adds no members over BaseResponse, so it holds only inherited content.
 */
package com.zenlerix.money.chaowan.response;

public class DynamicLikeResponse extends BaseResponse {
}
