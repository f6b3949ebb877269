/*
 * Extends BaseResponse and adds no fields or methods of its own.
 */
package com.zenlerix.money.chaowan.response;

public class FirstSkillInfoResponse extends BaseResponse {
}
