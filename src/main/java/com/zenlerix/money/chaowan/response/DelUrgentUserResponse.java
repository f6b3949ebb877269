/*
 * Adds nothing to BaseResponse; callers read only the inherited members.
 */
package com.zenlerix.money.chaowan.response;

public class DelUrgentUserResponse extends BaseResponse {
}
