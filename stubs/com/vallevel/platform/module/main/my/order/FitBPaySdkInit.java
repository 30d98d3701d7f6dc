/* Stand-in for the FitBPay cashier SDK's FitBPaySdkInit (not served): only the key OrderFragment passes the
 * order number under when it starts the cashier. */
package com.vallevel.platform.module.main.my.order;

public final class FitBPaySdkInit {
    public static final String BIZ_ORDER_NO = "biz_order_no";

    private FitBPaySdkInit() {
    }
}
