/*
 * Screen for the SMS code check during login, started for a result with the user name and a
 * message. It starts a 60-second resend countdown and sends resend and check requests through
 * VerifyContract.Presenter. The presenter answers through resetCodeSuccess, resetCodeError and
 * checkSuccess, which restart the countdown, re-enable the resend label, or return
 * CodeVerifySuccess to the caller and close the screen.
 */
package com.vallevel.platform.module.login;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Html;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.contract.VerifyContract;
import com.vallevel.platform.module.login.presenter.VerifyPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

public class CodeVerifyActivity extends BaseActivity<VerifyContract.Presenter> implements VerifyContract.View {


    /**
     * The caller matches this request code in onActivityResult and expects CodeVerifySuccess as
     * the result code.
     */
    public static int RequestCode = 10000;
    public static int CodeVerifySuccess = 99;

    @BindView(R.id.edt_sms_code)
    EditText codeEdt;
    @BindView(R.id.tv_verify_code)
    TextView msgTv;
    @BindView(R.id.tv_send_code)
    TextView sendCodeTv;

    private MyCountDownTimer myCountDownTimer;

    private String msgObj = "";
    private String login_user;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_code_verify;
    }

    @Override
    protected VerifyContract.Presenter createPresenter() {
        return new VerifyPresenterImpl(this);
    }

    @Override
    protected void initViews() {

        initToolBar(toolbar, true, "登录验证");
        StatusBarUtil.darkModeToolbar(this, toolbar);
        if (getIntent() != null) {
            msgObj = getIntent().getStringExtra("msg");
            login_user = getIntent().getStringExtra("login_user");
        }

        // If the "msg" extra is absent, msgObj is null, and that null is what gets formatted into
        // the string.
        msgTv.setText(Html.fromHtml(getResources().getString(R.string.sms_code_msg_font, msgObj)));
        // Counts 60000 ms in 1000 ms steps, and the resend label stays disabled until onFinish
        // enables it.
        myCountDownTimer = new MyCountDownTimer(60000, 1000);
        myCountDownTimer.start();
    }

    @Override
    protected void getData() {

    }


    @OnClick(R.id.tv_send_code)
    void resetVerify() {
        // The label is disabled at once, so repeated taps send no extra requests while the
        // presenter call is pending.
        sendCodeTv.setEnabled(false);
        mPresenter.resetVerify(login_user);
    }

    @OnClick(R.id.btn_verify_check)
    void checkVerify() {
        // An empty field shows a prompt and returns before any presenter call.
        if (codeEdt.getText().length() <= 0) {
            showMessage("请输入验证码");
            return;
        }

        mPresenter.checkVerify(login_user, codeEdt.getText().toString());
    }

    @Override
    public void checkSuccess() {
        setResult(CodeVerifySuccess);
        finish();
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // UI updates are skipped once the activity is finishing, since the timer can still
            // fire then.
            if(!isFinishing()){
                sendCodeTv.setEnabled(false);
                // Shows whole seconds with the remainder truncated, so 45300 ms left shows "45s".
                sendCodeTv.setText(millisUntilFinished / 1000 + "s");
            }

        }

        @Override
        public void onFinish() {
            if(!isFinishing()){
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText("重新获取");
            }

        }
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void resetCodeError() {
        sendCodeTv.setEnabled(true);
        sendCodeTv.setText("重新获取");
    }

    @Override
    public void resetCodeSuccess() {
        // Starting the same timer again restarts the full 60-second count.
        myCountDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks from reaching the views of a destroyed activity.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
            myCountDownTimer = null;
        }
        super.onDestroy();
    }

    public static void lunch(Activity activity, String login_user, String msg) {
        Intent intent = new Intent(activity, CodeVerifyActivity.class);
        intent.putExtra("msg", msg);
        intent.putExtra("login_user", login_user);
        activity.startActivityForResult(intent, RequestCode);
    }


}
