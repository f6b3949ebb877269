/*
 * Declares no fields or behavior, only an empty no-argument constructor.
 */
package com.zenlerix.money.chaowan.response;

public class VipRechargeResponseData {
    public VipRechargeResponseData() {
    }
}
