// Stand-in for the Alipay SDK's PayTask: no Alipay here, so every payment comes back unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    /** Answers in the SDK's result form: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo, boolean showLoading) {
        // Ignores both arguments; the real SDK runs the payment.
        return "resultStatus={6001};memo={未安装支付宝，支付已取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
