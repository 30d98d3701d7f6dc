/* Stand-in for the FitBPay cashier SDK's CheckoutCounter (not served): only the members OrderFragment calls.
 * The FitBPay cashier cannot be reached from this build, so starting it makes no payment: the order stays unpaid. */
package com.vallevel.platform.module.main.my.order;

import android.util.Log;

import java.util.Map;

public enum CheckoutCounter {
    INS;

    private static final String TAG = "CheckoutCounter";

    public void startCheckoutCounter(String orderAmount, String useAmount, Map<String, String> params) {
        Log.w(TAG, "FitBPay cashier not reachable in this build: order "
                + (params != null ? params.get(FitBPaySdkInit.BIZ_ORDER_NO) : null) + " not paid");
    }
}
