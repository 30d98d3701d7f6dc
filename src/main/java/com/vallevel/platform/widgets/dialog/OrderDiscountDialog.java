/*
 * Shows a dialog that lists two reductions of an order, each as a negative money amount. The
 * amounts arrive as raw strings and go through PriceFormatter and the money_string resource, and
 * the close icon dismisses the dialog. onStart lets the base class start first and then sizes the
 * window with a wrap-content height.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorletec.util.formatter.PriceFormatter;
import com.vallevel.platform.R;

/**
 * What an order's discount is made of: the order discount and the member-card reduction.
 */
public class OrderDiscountDialog extends BaseDialog {
    private final String mDiscountMoney;
    private final String mMbrCardDiscount;

    public OrderDiscountDialog(Context context, String discountMoney, String mbrCardDiscount) {
        super(context);
        mDiscountMoney = discountMoney;
        mMbrCardDiscount = mbrCardDiscount;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_order_discount;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_order_discount_money)).setText(money(mDiscountMoney));
        ((TextView) findViewById(R.id.tv_order_mbr_discount)).setText(money(mMbrCardDiscount));
        findViewById(R.id.iv_order_discount_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Empty or null amounts show as zero. The minus sign is added outside the resource string, so
     * "12.5" becomes "-" followed by money_string filled with the formatted 12.5.
     */
    private String money(String value) {
        String amount = PriceFormatter.INSTANCE.forDecimal(TextUtils.isEmpty(value) ? "0" : value);
        return "-" + getContext().getString(R.string.money_string, amount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindowConfig(WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
