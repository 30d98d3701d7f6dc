/*
 * Asks the user to request a verification code, shows it will go to the account's masked phone
 * number, and takes the code before a login or payment password is changed. The type comes from
 * the launching intent. Sending and checking the code go through the presenter, which reports back
 * through sendCodeSuccess, sendCodeFaild and checkCodeSuccess. A 60-second countdown on the send
 * control starts only after a successful send. The next button stays disabled while the code field
 * is empty. When the check passes, the new-password screen opens with the same type and this
 * screen finishes.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdCodeContract;
import com.vallevel.platform.module.main.my.security.pwd.presenter.ChangePwdCodePresenterImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;

public class ChangePwdCodeActivity extends BaseActivity<ChangePwdCodeContract.Presenter>
        implements ChangePwdCodeContract.View {


    /**
     * Type values carried under CHANGE_PWD_TYPE through all three screens; 0 is also the fallback
     * when the extra is missing.
     */
    public static final int CHANGE_LOGIN_PASSWORD = 0;
    public static final int CHANGE_PAY_PASSWORD = 1;

    public static final String CHANGE_PWD_TYPE = "change_password_type";

    @BindView(com.vallevel.platform.R.id.tv_verify_code)
    TextView sendCodeTv;
    @BindView(com.vallevel.platform.R.id.edt_verify_code)
    EditText verifyEdt;
    @BindView(R.id.btnNext)
    Button nextTv;
    @BindView(com.vallevel.platform.R.id.tv_now_phone)
    TextView nowPhoneTv;

    private int changeType = CHANGE_LOGIN_PASSWORD;

    /**
     * Counts down the resend delay on the send-code text. Ticks or a finish that arrive after the
     * activity starts finishing are ignored, so the views are not touched then.
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInTotal, long countDownInterval) {
            super(millisInTotal,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(isFinishing()) {
                return;
            }
            sendCodeTv.setEnabled(false);
            // Shows whole seconds left using integer division, so 59400 ms becomes 59s.
            sendCodeTv.setText((millisUntilFinished/1000) + "s");
        }

        @Override
        public void onFinish() {
            if(isFinishing()) {
                return;
            }
            sendCodeTv.setText("重新获取");
            sendCodeTv.setEnabled(true);
        }
    }

    private MyCountDownTimer myCountDownTimer;

    public static void lunch(Context context, int type) {
        Intent intent = new Intent(context, ChangePwdCodeActivity.class);
        intent.putExtra(CHANGE_PWD_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected ChangePwdCodeContract.Presenter createPresenter() {
        return new ChangePwdCodePresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_old_mobile_code;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, the login type; any other value selects the payment
        // password.
        changeType = getIntent().getIntExtra(CHANGE_PWD_TYPE, 0);
        if(changeType == CHANGE_LOGIN_PASSWORD) {
            initToolBar(toolbar, true, "重置登录密码");
        } else {
            initToolBar(toolbar, true, "重置支付密码");
        }

        StatusBarUtil.darkModeToolbar(this, toolbar);

        // The number comes from the stored tokens. It is shown in both branches below, but it is
        // masked only when it matches the exact mobile pattern.
        String mobile = CommonUtil.getInstance().getTokens().getUser_manage_mobilephone();
        // The mask keeps the first three and last four digits, so 12345678901 becomes 123****8901.
        if (RegexUtils.isMobileExact(mobile)) {
            // hide the middle four digits of the phone number
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            nowPhoneTv.setText(getString(com.vallevel.platform.R.string.now_change_mobile, mobile));
        } else {
            nowPhoneTv.setText(getString(com.vallevel.platform.R.string.now_change_mobile, mobile));
        }
        // Disabled until the watcher below sees text in the code field.
        nextTv.setEnabled(false);
        // 60 000 ms in total with 1 000 ms ticks. The timer is created here but does not start
        // until a send succeeds.
        myCountDownTimer = new MyCountDownTimer(60*1000, 1000);
        verifyEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text enables the button, even spaces alone; the text is trimmed
                // only when it is checked.
                nextTv.setEnabled(!StringUtils.isEmpty(editable));
            }
        });
    }

    @Override
    protected void getData() {

    }

    @OnClick(com.vallevel.platform.R.id.tv_verify_code)
    void sendVerifyCode() {
        // Disabled up front so the request can't be repeated while it is pending. A failed send or
        // the end of the countdown enables it again.
        sendCodeTv.setEnabled(false);
        if(changeType == CHANGE_LOGIN_PASSWORD) {
            mPresenter.getPwdVerifyCode();
        } else {
            mPresenter.getPayPwdVerifyCode();
        }

    }

    @OnClick(R.id.btnNext)
    void checkCode() {
        if(changeType == CHANGE_LOGIN_PASSWORD) {
            // The trimmed code goes to the check that matches the type. A passing check comes back
            // through checkCodeSuccess.
            mPresenter.checkPwdVeriftyCode(verifyEdt.getText().toString().trim());
        } else {
            mPresenter.checkPayPwdVeriftyCode(verifyEdt.getText().toString().trim());
        }

    }

    @Override
    public void sendCodeSuccess() {
        // Each tick keeps the send control disabled until onFinish enables it.
        myCountDownTimer.start();
        showMessage("发送验证码成功");
    }

    @Override
    public void sendCodeFaild() {
        // Enabled again at once so the user can retry without waiting for a countdown.
        sendCodeTv.setEnabled(true);
        sendCodeTv.setText("发送失败");
    }

    @Override
    public void checkCodeSuccess() {
        ChangePwdActivity.lunch(this, changeType);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from reaching the views of a destroyed activity. The null
        // check covers an activity destroyed before initViews ran, and a repeated call.
        if(myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }
}
