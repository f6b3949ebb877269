/*
 * Adds no fields or methods; it carries only what BaseResponse defines.
 */
package com.zenlerix.money.chaowan.response;

public class ISeeWhoResponse extends BaseResponse {
}
