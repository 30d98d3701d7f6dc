/* Stand-in for the Sandpay payment SDK com.pay.paytypelibrary (vendor AAR, not served). Sandpay cannot be
 * reached from this build, so a payment is never made: Wxpay reports the order as not paid (cancelled)
 * to the result listener, if one is set. Only a test may make it report a paid order, through
 * setPaidForTests(true). */
package com.pay.paytypelibrary;

import android.content.Context;
import android.util.Log;

public final class PayUtil {
    private static final String TAG = "PayUtil";

    /** Result of a Wxpay call. extMsg follows the WeChat mini-program reply: "0000" means paid. */
    public interface ResultListener {
        void onPayResult(OrderInfo order, boolean paid, String extMsg);
    }

    private static volatile ResultListener resultListener;
    private static volatile boolean paidForTests;

    private PayUtil() {
    }

    public static void setResultListener(ResultListener listener) {
        resultListener = listener;
    }

    /** Test use only: makes the following Wxpay calls report a paid order. */
    public static void setPaidForTests(boolean paid) {
        paidForTests = paid;
    }

    public static void Wxpay(Context context, OrderInfo order) {
        boolean paid = paidForTests;
        if (!paid) {
            Log.w(TAG, "Sandpay not reachable in this build: order "
                    + (order != null ? order.agent_bill_id : null) + " not paid");
        }
        ResultListener listener = resultListener;
        if (listener != null) listener.onPayResult(order, paid, paid ? "0000" : "cancel");
    }
}
