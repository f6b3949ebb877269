/*
 * Adds no fields or methods beyond what BaseResponse defines.
 */
package com.zenlerix.money.chaowan.response;

public class IsChatResponse extends BaseResponse {
}
