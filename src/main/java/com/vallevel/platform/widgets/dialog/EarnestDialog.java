/*
 * Shows a read-only summary of a deposit order: the item count, product amount, deposit amount and
 * deposit percentage, all taken from the EarnestOrderInfo passed to the constructor. initView
 * fills the views after the layout is bound. onStart then sizes the window and clears its
 * background, and the close icon dismisses the dialog.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.EarnestOrderInfo;
import com.vallevel.platform.module.pay.OrderPayLogic;
import com.dorletec.util.formatter.PriceFormatter;

public class EarnestDialog extends BaseDialog {
    @BindView(R.id.tv_dialog_order_number)
    TextView numberTv;
    @BindView(R.id.tv_dialog_order_product_money)
    TextView productMoneyTv;
    @BindView(R.id.tv_dialog_order_enarnest_money)
    TextView enarnestTv;
    @BindView(R.id.tv_dialog_deposit_percent)
    TextView depositPercentTv;
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView titleTv;
    private OrderPayLogic mOrderPayLogic;
    private EarnestOrderInfo mEarnestOrderInfo;


    public EarnestDialog(Context context, EarnestOrderInfo info) {
        super(context);
        mEarnestOrderInfo = info;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_enarnest_layout;
    }

    @Override
    protected void initView() {
        titleTv.setText("订单详情");
        numberTv.setText(getContext().getString(R.string.number_string, String.valueOf(mEarnestOrderInfo.getCount())));
        // The amount's toString form goes through PriceFormatter and then gets the currency unit
        // character appended, so both amounts on the info object must be non-null.
        productMoneyTv.setText(PriceFormatter.INSTANCE.forDecimal(mEarnestOrderInfo.getProductFree().toString()).concat("元"));
        enarnestTv.setText(PriceFormatter.INSTANCE.forDecimal(mEarnestOrderInfo.getEnarnestFree().toString()).concat("元"));
        // The percentage value is passed unchanged into the string resource's placeholder.
        depositPercentTv.setText(getContext().getString(R.string.enarnest_dialog, mEarnestOrderInfo.getDeposit_percent()));
    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void close () {
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The window height wraps the content.
        initWindowConfig(WindowManager.LayoutParams.WRAP_CONTENT);
        if (getWindow() != null) {
            // A transparent window background lets the layout's own background show through.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
