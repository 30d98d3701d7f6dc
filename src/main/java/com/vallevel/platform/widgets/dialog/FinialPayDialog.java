/*
 * A BaseDialog subclass that fills the balance summary views from an EarnestOrderInfo. Each amount
 * goes through PriceFormatter and the money string resource. The window is sized and made
 * transparent in onStart.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorletec.util.formatter.PriceFormatter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.EarnestOrderInfo;

import java.math.BigDecimal;

/**
 * The balance ("尾款") summary of a pre-sale order before it is paid: item count, goods total,
 * deposit already paid, delivery and logistics fees, and the balance due.
 */
public class FinialPayDialog extends BaseDialog {
    private final EarnestOrderInfo mInfo;

    public FinialPayDialog(Context context, EarnestOrderInfo info) {
        super(context);
        mInfo = info;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_finial_pay_layout;
    }

    @Override
    protected void initView() {
        // The count is placed into the count format string.
        setText(R.id.tv_final_order_count, getContext().getString(R.string.p03_final_pay_count, mInfo.getCount()));
        setText(R.id.tv_final_product_money, money(mInfo.getProductFree()));
        setText(R.id.tv_final_earnest_money, money(mInfo.getEnarnestFree()));
        setText(R.id.tv_final_df_money, money(mInfo.getDfFree()));
        setText(R.id.tv_final_logistics_money, money(mInfo.getLogFree()));
        setText(R.id.tv_final_pay_money, money(mInfo.getFinlalFree()));
        findViewById(R.id.iv_final_close).setOnClickListener(v -> dismiss());
    }

    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }

    private String money(BigDecimal value) {
        // A null amount shows as the formatted "0". toPlainString avoids exponent notation, for
        // example 1E+3 becomes "1000" instead of "1E+3".
        String amount = PriceFormatter.INSTANCE.forDecimal(value == null ? "0" : value.toPlainString());
        return getContext().getString(R.string.money_string, amount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindowConfig(WindowManager.LayoutParams.WRAP_CONTENT);
        if (getWindow() != null) {
            // Makes the window transparent so only the layout's own box shows.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
