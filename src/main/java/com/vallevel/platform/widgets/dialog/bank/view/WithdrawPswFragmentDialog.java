/*
 * Shows a bottom dialog that collects an SMS verification code to confirm a withdrawal to the bank
 * card passed in at creation. Tapping the send-code text disables it and asks the presenter to
 * send a code. The presenter then calls sendCodeSuccess, which starts a 60-step countdown on that
 * text, or sendCodeFaild, which re-enables it. A text watcher enables the confirm button only once
 * at least six characters are typed. Confirming hands the card, an empty amount and the typed code
 * to the registered OnWithdrawCashListener and then dismisses.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdCodeActivity;
import com.vallevel.platform.utils.rx.RxHelper;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.bank.WithdrawPswContract;
import com.vallevel.platform.widgets.dialog.bank.presenter.WithdrawCashPswPresenterImpl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class WithdrawPswFragmentDialog extends BaseDialogFragment<WithdrawPswContract.Presenter> implements WithdrawPswContract.View {

    @BindView(R.id.edt_sms_code)
    EditText smsCodeEdt;
    @BindView(R.id.tv_sms_code_title)
    TextView smscodeTitleTv;
    /**
     * Optional; when it is unset, confirming just dismisses the dialog without reporting the code.
     */
    private OnWithdrawCashListener onWithdrawCashListener;
    /**
     * Read from the "data" argument in initViews and passed back unchanged as the id argument of
     * withdrawPsw.
     */
    private String bankCard;
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView titleTv;
    @BindView(R.id.tv_get_sms_code)
    TextView sendSmsCodeTv;
    /**
     * The layout's unbind-card view is relabelled in initViews and used as the confirm button; the
     * text watcher toggles its enabled state.
     */
    @BindView(R.id.tv_unbind_card)
    TextView unbindTv;

    /**
     * Called by the presenter after a code is sent. The countdown starts first, so the send button
     * keeps counting even if formatting the title fails; s is logged and inserted into the
     * sms_code_withdraw_cash string.
     */
    @Override
    public void sendCodeSuccess(String s) {
        countdownSkip();
        LogUtils.d(s);
        ToastUtils.showShort("发送短信验证码成功");
        smscodeTitleTv.setText(this.getString(R.string.sms_code_withdraw_cash, s));
    }

    /**
     * Undoes the disable done in the click handler, so the user can request another code straight
     * away.
     */
    @Override
    public void sendCodeFaild(String s) {
        LogUtils.e(s);
        ToastUtils.showShort(s);
        sendSmsCodeTv.setText("重新获取");
        sendSmsCodeTv.setEnabled(true);
    }

    /**
     * Arguments are the only channel for card and title: initViews reads "data" and "title" back,
     * so dialogs built without this factory have null arguments and fail there.
     */
    public static WithdrawPswFragmentDialog newInstance(String data, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        bundle.putString("title", title);
        WithdrawPswFragmentDialog fragment = new WithdrawPswFragmentDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected WithdrawPswContract.Presenter createPresenter() {
        return new WithdrawCashPswPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_fragment_withdraw_cash;
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        bankCard = getArguments().getString("data");
        LogUtils.d(bankCard);
        // Taps outside the dialog no longer close it; only the close icon or confirming does.
        getDialog().setCanceledOnTouchOutside(false);
        titleTv.setText(getArguments().getString("title"));
        unbindTv.setText("确认提现");
        smscodeTitleTv.setText("短信验证码");
        // Until the user edits the field the confirm button keeps its layout state, because the
        // watcher only runs on text changes.
        smsCodeEdt.addTextChangedListener(myTextWatcher);

        // throttleFirst lets the first tap in each one-second window through and ignores the rest;
        // the subscription is both registered with the presenter and bound to the dialog's
        // lifecycle.
        mPresenter.addDisposable(RxView.clicks(sendSmsCodeTv)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLife())
                .subscribe(o -> {
                    // Disabled before the request so repeated taps can't send several codes;
                    // sendCodeFaild or the end of the countdown turns it back on.
                    sendSmsCodeTv.setEnabled(false);
                    mPresenter.sendSmsCode();
                }));


    }

    /**
     * Bound to the dialog's lifecycle like its other streams, so the ticks end when the dialog
     * closes, before its views are unbound.
     */
    private void countdownSkip() {
        RxHelper.countdown(60).compose(this.<Integer>bindToLife()).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                // Each emitted number is shown with a seconds suffix, replacing the send-code
                // label while the countdown runs.
                sendSmsCodeTv.setText(integer + "秒");
            }

            @Override
            public void onError(Throwable e) {
                // Error and completion reset the button the same way, so an interrupted countdown
                // still leaves the user able to request a new code.
                sendSmsCodeTv.setEnabled(true);
                sendSmsCodeTv.setText("重新获取");
            }

            @Override
            public void onComplete() {
                sendSmsCodeTv.setEnabled(true);
                sendSmsCodeTv.setText("重新获取");
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, placing the window at the bottom with full width and height sized
        // to its content.
        Window window = getDialog().getWindow();
        //调整dialog背景大小
        DialogWindowHelper.initWindows(window, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the field fires the text watcher with empty text, which disables the confirm
        // button before the dialog closes.
        smsCodeEdt.setText("");
        super.onDismiss(dialog);
    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void closeDialog() {
        this.dismiss();
    }

    @OnClick(R.id.tv_lost_pay_psw)
    void goToLosePayPSw() {
        ChangePwdCodeActivity.lunch(getContext(), 1);
    }

    public void setOnWithdrawCashListener(OnWithdrawCashListener onWithdrawCashListener) {
        this.onWithdrawCashListener = onWithdrawCashListener;
    }

    @OnClick(R.id.tv_unbind_card)
    void unbindCardMethod() {
        if (onWithdrawCashListener != null) {
            // The listener receives the SMS code as its payPassword argument and an empty string
            // as the amount; a blank card from missing arguments is passed through as is.
            onWithdrawCashListener.withdrawPsw(bankCard, "", smsCodeEdt.getText().toString());
        }
        // Dismisses whether or not a listener is set; onDismiss then clears the code.
        this.dismiss();
    }

    public interface OnWithdrawCashListener {
        void withdrawPsw(String id, String amount, String payPassword);
    }

    public TextWatcher myTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Confirm is enabled only for codes of six or more characters: "12345" (length 5)
            // disables it, "123456" enables it, and an empty field disables it.
            if (StringUtils.isEmpty(smsCodeEdt.getText().toString())
                    || smsCodeEdt.getText().length() < 6) {
                unbindTv.setEnabled(false);
            } else {
                unbindTv.setEnabled(true);
            }
        }
    };

}
