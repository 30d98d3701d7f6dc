/* Stand-in for the Sandpay payment SDK com.pay.paytypelibrary (vendor AAR, not served): only the call DorleTecPay
 * makes. Sandpay cannot be reached from this build, so Wxpay makes no payment: the order stays unpaid. */
package com.pay.paytypelibrary;

import android.content.Context;
import android.util.Log;

public final class PayUtil {
    private static final String TAG = "PayUtil";

    private PayUtil() {
    }

    public static void Wxpay(Context context, OrderInfo order) {
        Log.w(TAG, "Sandpay not reachable in this build: order "
                + (order != null ? order.agent_bill_id : null) + " not paid");
    }
}
