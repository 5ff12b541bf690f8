// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (billing). It takes no payment: every
// payV2 answers resultStatus "6001" (the user cancelled), so an order is never paid. Only test code
// in this package can change the answer; the app has no way to.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
