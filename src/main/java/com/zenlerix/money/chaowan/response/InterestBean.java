/*
 * Pairs an interestCode string with an interestValue string; each setter stores its argument as
 * given and nothing links or checks the two.
 */
package com.zenlerix.money.chaowan.response;

public class InterestBean {
    private String interestCode;
    private String interestValue;

    public String getInterestCode() {
        return interestCode;
    }

    public String getInterestValue() {
        return interestValue;
    }

    public void setInterestCode(String interestCode) {
        this.interestCode = interestCode;
    }

    public void setInterestValue(String interestValue) {
        this.interestValue = interestValue;
    }
}
