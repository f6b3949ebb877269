/*
 * 支付宝支付结果: the map PayTask.payV2 returns, read as its resultStatus ("9000" = paid) and
 * result entries.
 */
package com.zenlerix.money.chaowan.bean;

import java.util.Map;

public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
