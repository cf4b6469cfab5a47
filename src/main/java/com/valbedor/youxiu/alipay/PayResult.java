package com.valbedor.youxiu.alipay;

import java.util.Map;

/**
 * Result map of an Alipay payment: resultStatus ("9000" paid, "6001" cancelled) and result.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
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
