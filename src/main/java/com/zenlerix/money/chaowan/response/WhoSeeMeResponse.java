/*
 * Response type adding no payload or fields to BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class WhoSeeMeResponse extends BaseResponse {

}
