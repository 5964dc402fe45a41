// Stand-in for the Alipay SDK: runs a payment. There is no Alipay here, so every payment answers
// unpaid (resultStatus "6001", "支付未完成"); only a test's own call to setNextResultForTest may
// choose another answer for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID_STATUS = "6001";
    private static final String UNPAID_MEMO = "支付未完成";

    private static String nextStatus;
    private static String nextMemo;

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (callers run it off the main thread); answers with keys resultStatus, memo, result. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = UNPAID_STATUS;
        String memo = UNPAID_MEMO;
        synchronized (PayTask.class) {
            if (nextStatus != null) {
                status = nextStatus;
                memo = nextMemo;
                nextStatus = null;
                nextMemo = null;
            }
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", memo);
        // Always empty here, even for a chosen "9000". The Alipay SDK fills it on success.
        result.put("result", "");
        return result;
    }

    /**
     * For tests only: the next payV2 call answers with this resultStatus (e.g. "9000") and memo;
     * the calls after it answer unpaid again. Passing null clears a pending answer.
     */
    public static void setNextResultForTest(String resultStatus, String memo) {
        synchronized (PayTask.class) {
            nextStatus = resultStatus;
            nextMemo = resultStatus == null ? null : memo;
        }
    }
}
