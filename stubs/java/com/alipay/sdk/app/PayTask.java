/*
 * Stand-in for the billing SDK's payment task. No payment can be made here: payV2 always
 * answers unpaid ("6001", cancelled by the user) unless a test sets testAnswerPaid, which makes it
 * answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /**
     * Set only by tests: true makes payV2 answer "9000" (paid).
     */
    public static volatile boolean testAnswerPaid = false;

    public PayTask(Activity activity) {
    }

    /**
     * Answers with the keys resultStatus, result and memo. Called off the main thread.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (testAnswerPaid) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
