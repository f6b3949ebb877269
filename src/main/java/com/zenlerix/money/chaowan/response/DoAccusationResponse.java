/*
 * Adds no fields or methods; all content comes from BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class DoAccusationResponse extends BaseResponse {
}
