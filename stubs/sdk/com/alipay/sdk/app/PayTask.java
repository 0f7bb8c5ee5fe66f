// Stand-in for the Alipay SDK's PayTask: Alipay can't be reached here, so every payment answers "not paid"
// (resultStatus 6001, cancelled) unless a test sets the answer with setResultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        return result;
    }
}
