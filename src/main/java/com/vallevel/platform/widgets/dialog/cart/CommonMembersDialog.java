/*
 * Shows a centered payment prompt for a cart order whose details arrive in a Bundle. initViews
 * copies the Bundle into fields, and getData, which depends on those fields being set, renders the
 * HTML description. The tv_cancel view sends those fields to the presenter's getSubmitOrder, and
 * when the presenter reports success through submitOrderSuccess the dialog opens the cashier
 * screen with the returned order id and closes. The confirm view skips the presenter, notifies the
 * FullPaymentListener and closes.
 */
package com.vallevel.platform.widgets.dialog.cart;

import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.cart.contract.ReserveContract;
import com.vallevel.platform.widgets.dialog.cart.presenter.BookingDialogPresenterImpl;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.concurrent.TimeUnit;

/**
 * 功能： 普通会员支付弹窗
 **/
public class CommonMembersDialog extends BaseDialogFragment<ReserveContract.Presenter> implements ReserveContract.View {
    @BindView(R.id.tv_describe)
    TextView tvDescribe;
    @BindView(R.id.tv_confirm)
    TextView commitTv;
    private String submitSkuId;
    /**
     * Bundle.getInt gives 0 when "submitCount" is missing, and the description then shows 0 items.
     */
    private int submitCount;
    /**
     * Bundle.getLong gives 0 when "activity_id" is absent, and that 0 is sent with the order.
     */
    private long activityId;
    private String money;
    private String moneyOriginal;
    private int cardCode;
    private String sbSubmitCount;
    /**
     * Defaults to "" like submitSkuId; the other string fields become null when their keys are
     * absent.
     */
    private String deleteSkuIds;
    private String paymentDeposit;
    private String downPayment;
    private FullPaymentListener mFullPaymentListener;

    public interface FullPaymentListener {
        void onPayClick();
    }

    public void setOnFullPaymentListener(FullPaymentListener listener) {
        this.mFullPaymentListener = listener;
    }

    public static CommonMembersDialog newInstance(Bundle args) {
        CommonMembersDialog dialog = new CommonMembersDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected ReserveContract.Presenter createPresenter() {
        return new BookingDialogPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_regular_member_pay;
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        Bundle arguments = getArguments();
        // Keys here must match what the caller put into the Bundle passed to newInstance; a
        // misspelt key silently yields the default.
        submitSkuId = arguments.getString("submitSkuId", "");
        submitCount = arguments.getInt("submitCount");
        activityId = arguments.getLong("activity_id");
        money = arguments.getString("money");
        moneyOriginal = arguments.getString("money_original");
        cardCode = arguments.getInt("mbr_card");
        paymentDeposit = arguments.getString("paymentDeposit");
        downPayment = arguments.getString("downPayment");
        sbSubmitCount = arguments.getString("sbSubmitCount");
        deleteSkuIds = arguments.getString("deleteSkuIds", "");

        // Only the first tap per second reaches the presenter; the subscription is registered with
        // the presenter and tied to the dialog's lifecycle.
        RxView.clicks(mRootView.findViewById(R.id.tv_cancel))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .doOnSubscribe(disposable -> mPresenter.addDisposable(disposable))
                .subscribe(o -> {
                    // Submits the order; the dialog stays open until the presenter calls
                    // submitOrderSuccess.
                    mPresenter.getSubmitOrder(submitSkuId, sbSubmitCount, activityId, money, moneyOriginal, cardCode, deleteSkuIds);
                });

        RxView.clicks(commitTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .doOnSubscribe(disposable -> mPresenter.addDisposable(disposable))
                .subscribe(o ->{
                    // With no listener set, tapping confirm only closes the dialog.
                    if (mFullPaymentListener != null) {
                        mFullPaymentListener.onPayClick();
                    }
                    dismiss();
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        getDialog().setCanceledOnTouchOutside(true);
        // Width is 80% of the screen, truncated to an int: a 1080-pixel-wide screen gives 864
        // pixels.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.CENTER,
                (int) (ScreenUtils.getScreenWidth() * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void getData() {
        // Formats count, original price, deposit and down payment into the message. replace
        // removes literal backslash-n pairs before the text is parsed as HTML.
        tvDescribe.setText(Html.fromHtml(getString(R.string.cart_common_pay_dialog_message,
                String.valueOf(submitCount),
                PriceFormatter.INSTANCE.forDecimal(moneyOriginal),
                PriceFormatter.INSTANCE.subZeroAndDot(paymentDeposit),
                PriceFormatter.INSTANCE.forDecimal(downPayment)
        ).replace("\\n", "")));
    }

    @Override
    public void submitOrderSuccess(String oid) {
        // Opens the cashier for the returned order id before closing, so the user lands on
        // payment.
        PayCashierActivity.Companion.lunchPayId(this, oid);
        dismiss();
    }
}
