/*
 * Neither extends BaseResponse nor declares any member, so it carries no data.
 */
package com.zenlerix.money.chaowan.response;

public class IsOrderHelpResponse {
}
