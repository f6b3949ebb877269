/*
 * Unlike its siblings, does not extend BaseResponse and declares nothing.
 */
package com.zenlerix.money.chaowan.response;

public class EstimateIncomeResponse {
}
