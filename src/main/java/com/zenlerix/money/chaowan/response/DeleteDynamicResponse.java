/*
 * Adds no members; only what BaseResponse declares is available here.
 */
package com.zenlerix.money.chaowan.response;

public class DeleteDynamicResponse extends BaseResponse {
}
