/*
 * Collects an SMS code and a payment password in a dialog and hands both to a
 * PayCodeOnClickListener. Tapping the timer text disables it and asks the listener to send a code.
 * The listener must then report back with sendCodeSuccess, which starts a 60-second countdown, or
 * with sendCodeFail, which re-enables the text for a retry. The pay button checks that both fields
 * are filled before calling callBackPayPassword, and setCanPay toggles that button along with a
 * message that opens ChangePwdCodeActivity. PayDialog_ViewBinding injects the views and delivers
 * the timer and close clicks.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdCodeActivity;
import com.vallevel.platform.utils.AntiShakeUtils;

public class PayDialog extends BaseDialog {
    @BindView(R.id.edt_dialog_code)
    EditText codeEdt;
    @BindView(R.id.tv_item_pay_message)
    TextView noPwdTv;
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView titleTv;
    @BindView(R.id.btn_dialog_pay)
    Button payBtn;
    @BindView(R.id.tv_dialog_timer)
    TextView timerTv;
    @BindView(R.id.edt_dialog_pwd)
    EditText pwdEdt;

    /**
     * Optional, and every caller checks it for null; with no listener set, taps still validate
     * input and disable the timer, but nothing is sent.
     */
    private PayCodeOnClickListener onPayCodeOnClickListener;

    private MyCountDownTimer mMyCountDownTimer;

    public void setOnPayCodeOnClickListener(PayCodeOnClickListener onPayCodeOnClickListener) {
        this.onPayCodeOnClickListener = onPayCodeOnClickListener;
    }

    /**
     * Requires initView to have run first, because mMyCountDownTimer is only created there and is
     * null before that.
     */
    public void sendCodeSuccess() {
        mMyCountDownTimer.start();
    }

    /**
     * Counterpart to sendCodeSuccess: it undoes the disabling done in sendSmsCode so the user can
     * tap again, and shows resend text.
     */
    public void sendCodeFail() {
        timerTv.setEnabled(true);
        timerTv.setText("重新发送");
    }

    public interface PayCodeOnClickListener {
        void sendCode();

        void callBackPayPassword(String code, String pwd);
    }

    public PayDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initWindowConfig(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initView() {
        // 60000 ms total with 1000 ms steps gives roughly sixty onTick calls before onFinish.
        mMyCountDownTimer = new MyCountDownTimer(60000, 1000);
        // Stops the window from resizing or panning when the keyboard opens, so the dialog layout
        // stays where it is.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        titleTv.setText("支付验证");

        noPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到密码更改界面
                ChangePwdCodeActivity.lunch(getContext(), 1);
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogPay(v);
            }
        });

    }

    private void dialogPay(View v) {
        // Returns before any keyboard or validation work when AntiShakeUtils reports the tap as
        // invalid.
        if (AntiShakeUtils.isInvalidClick(v)) {
            return;
        }
        //隐藏键盘
        KeyboardUtils.hideSoftInput(pwdEdt);
        KeyboardUtils.hideSoftInput(codeEdt);
        // The code is checked before the password, so when both fields are empty only the SMS-code
        // toast appears.
        if (StringUtils.isEmpty(codeEdt.getText().toString())) {
            ToastUtils.showShort("请输入短信验证码");
            return;
        }
        if (StringUtils.isEmpty(pwdEdt.getText().toString())) {
            ToastUtils.showShort("请输入支付密码");
            return;
        }
        if (onPayCodeOnClickListener != null) {
            onPayCodeOnClickListener.callBackPayPassword(codeEdt.getText().toString(), pwdEdt.getText().toString());
        }
    }

    @OnClick(R.id.tv_dialog_timer)
    void sendSmsCode() {
        // The timer is disabled before the listener is called, so repeat taps do nothing until the
        // countdown ends or sendCodeFail re-enables it.
        timerTv.setEnabled(false);
        if (onPayCodeOnClickListener != null) {
            onPayCodeOnClickListener.sendCode();
        }
    }

    /**
     * Passing false disables paying and shows the HTML-formatted alert message; passing true hides
     * that message again.
     */
    public void setCanPay(boolean canPay) {
        payBtn.setEnabled(canPay);
        if (canPay) {
            noPwdTv.setVisibility(View.GONE);
        } else {
            noPwdTv.setText(Html.fromHtml(getContext().getString(R.string.pay_alert_message)));
            noPwdTv.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void close() {
        KeyboardUtils.hideSoftInput(pwdEdt);
        KeyboardUtils.hideSoftInput(codeEdt);
        dismiss();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_pay_code;
    }


    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timerTv.setEnabled(false);
            // Integer division truncates, so 45300 ms left shows "45s".
            timerTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            // Re-enables the timer text so a new code can be requested.
            timerTv.setEnabled(true);
            timerTv.setText("重新获取");
        }
    }
}
