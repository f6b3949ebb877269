/*
 * Declares no members; all its content comes from BaseResponse.
 */
package com.zenlerix.money.chaowan.response;

public class PartyTopicResponse extends BaseResponse {
}
