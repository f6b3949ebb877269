/*
 * Declares no fields or behavior beyond an explicit no-argument constructor.
 */
package com.zenlerix.money.chaowan.response;

public class AddUrgentUserResponseData {
    public AddUrgentUserResponseData() {
    }

}
