/*
 * Shows a bottom sheet, sized to 45% of the screen height, that lists up to two discount amounts
 * passed as arguments. newInstance stores the VIP remission amount and the full-reduction amount
 * as strings. initViews formats each non-empty one with vipcard_balance_detail into its row and
 * shows the row. The dialog uses no presenter, and the close icon dismisses it.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.IconView;
import com.syvador.platform.R;

public class OfferDetailsDialog extends BaseDialogFragment {
    @BindView(R.id.icv_dialog_close)
    IconView icvDialogClose;
    @BindView(com.vallevel.platform.R.id.tv_vip_remission_price)
    TextView tvVipRemissionPrice;
    @BindView(com.vallevel.platform.R.id.tv_full_reduction_price)
    TextView tvFullReductionPrice;
    @BindView(com.vallevel.platform.R.id.rl_vip_remission)
    RelativeLayout rlVipRemission;
    @BindView(com.vallevel.platform.R.id.rl_full_reduction)
    RelativeLayout rlFullReduction;

    /**
     * Either amount may be null or empty: an empty discountMoney hides its row, while an empty
     * moneyOff leaves its row as the layout defines it.
     */
    public static OfferDetailsDialog newInstance(String discountMoney, String moneyOff) {
        Bundle bundle = new Bundle();
        bundle.putString("discountMoney", discountMoney);
        bundle.putString("moneyOff", moneyOff);
        OfferDetailsDialog dialog = new OfferDetailsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is created; the dialog only displays its arguments.
        return null;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.dialog_offer_detalis;
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        String discountMoney = getArguments().getString("discountMoney");
        // A non-empty moneyOff value is shown in the full-reduction row; otherwise the row keeps
        // its layout default.
        String moneyOff = getArguments().getString("moneyOff");
        if (!TextUtils.isEmpty(moneyOff)) {
            tvFullReductionPrice.setText(getResources().getString(com.vallevel.platform.R.string.vipcard_balance_detail, moneyOff));
            rlFullReduction.setVisibility(View.VISIBLE);
        }
        // Unlike the full-reduction row, this row is hidden explicitly when discountMoney is null
        // or empty.
        if (!TextUtils.isEmpty(discountMoney)) {
            tvVipRemissionPrice.setText(getResources().getString(com.vallevel.platform.R.string.vipcard_balance_detail, discountMoney));
            rlVipRemission.setVisibility(View.VISIBLE);
        } else {
            rlVipRemission.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window mWindow = getDialog().getWindow();
        // The window is null-checked before use; when it is null the dialog keeps its default size
        // and animation.
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is 45% of the screen, truncated: a 2000-pixel-tall screen gives a 900-pixel
            // sheet.
            params.height = (int) (ScreenUtils.getScreenHeight() * 0.45);
            mWindow.setWindowAnimations(com.vallevel.platform.R.style.AnimBottom);
            mWindow.setAttributes(params);
        }
    }

    @OnClick(R.id.icv_dialog_close)
    public void onViewClicked() {
        getDialog().dismiss();
    }
}
