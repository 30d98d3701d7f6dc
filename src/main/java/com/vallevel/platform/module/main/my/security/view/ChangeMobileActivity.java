/*
 * Drives the two steps with the newPhoneStep flag. sendVerifyCode and next branch on it to call
 * the presenter for the current or the new mobile. changeSuccess either switches the screen to the
 * second step or saves the new number and closes. The send-code button is disabled when a request
 * starts and enabled again by the countdown's end, a failed send, or the step switch. The new
 * number reaches the cached user info only after the bind succeeds, so SecurityManagerActivity
 * shows it on return.
 */
package com.vallevel.platform.module.main.my.security.view;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.security.contract.ChangeMobileContract;
import com.vallevel.platform.module.main.my.security.presenter.ChangeMobilePresenterImpl;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.StatusBarUtil;

/**
 * Changing the bound mobile in two steps on one screen: a code sent to the current mobile and
 * checked, then the new mobile bound with the code sent to it. The presenter reports a passed
 * check and a finished bind alike through changeSuccess, so the step tells them apart.
 */
public class ChangeMobileActivity extends BaseActivity<ChangeMobileContract.Presenter>
        implements ChangeMobileContract.View {

    private TextView nowPhoneTv;
    private EditText newPhoneEdt;
    private EditText verifyEdt;
    private TextView sendCodeTv;
    private TextView nextTv;

    /** False while the current mobile is checked, true once the new one is asked for. */
    private boolean newPhoneStep;

    /**
     * Counts down 60 s in 1 s ticks, and integer division truncates: about 60000 ms left shows
     * 60s, and 59400 shows 59s. onFinish makes the button clickable again.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sendCodeTv.setEnabled(false);
            sendCodeTv.setText((millisUntilFinished / 1000) + "s");
        }

        @Override
        public void onFinish() {
            sendCodeTv.setText("重新获取");
            sendCodeTv.setEnabled(true);
        }
    };

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, ChangeMobileActivity.class));
    }

    @Override
    protected ChangeMobileContract.Presenter createPresenter() {
        return new ChangeMobilePresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_mobile;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "更换手机号");
        StatusBarUtil.darkModeToolbar(this, toolbar);
        nowPhoneTv = findViewById(R.id.tv_now_phone);
        newPhoneEdt = findViewById(R.id.edt_new_phone);
        verifyEdt = findViewById(R.id.edt_verify_code);
        sendCodeTv = findViewById(R.id.tv_verify_code);
        nextTv = findViewById(R.id.btnNext);
        // This screen expects a logged-in user in the cache, since getUserInfo is used directly.
        String mobile = CommonUtil.getInstance().getUserInfo().getUser_manage_mobilephone();
        if (RegexUtils.isMobileExact(mobile)) {
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        nowPhoneTv.setText(getString(R.string.now_change_mobile, mobile));
        sendCodeTv.setOnClickListener(v -> sendVerifyCode());
        nextTv.setOnClickListener(v -> next());
    }

    @Override
    protected void getData() {
    }

    private void sendVerifyCode() {
        String newPhone = newPhoneEdt.getText().toString().trim();
        // The number is checked only in the second step; in the first step the field's text is
        // ignored.
        if (newPhoneStep && !RegexUtils.isMobileExact(newPhone)) {
            showMessage("请输入正确的手机号");
            return;
        }
        // Disabled at once so repeated taps send no second request. sendCodeSuccess keeps it
        // disabled through the countdown, and sendCodeFaild enables it again.
        sendCodeTv.setEnabled(false);
        // No number: the code goes to the current mobile.
        mPresenter.getVerifyCode(newPhoneStep ? newPhone : null);
    }

    private void next() {
        String code = verifyEdt.getText().toString().trim();
        if (newPhoneStep) {
            // The number is read again on confirm, so a number edited after the code was sent is
            // the one bound.
            mPresenter.bindNewMobilePhone(newPhoneEdt.getText().toString().trim(), code);
        } else {
            mPresenter.checkVerifyCode(code);
        }
    }

    @Override
    public void sendCodeSuccess() {
        countDownTimer.start();
        showMessage("发送验证码成功");
    }

    @Override
    public void sendCodeFaild() {
        sendCodeTv.setEnabled(true);
        sendCodeTv.setText("发送失败");
    }

    @Override
    public void changeSuccess() {
        if (!newPhoneStep) {
            // The current mobile is checked: the same fields now take the new mobile and its code.
            newPhoneStep = true;
            // Stops the first step's countdown so the new mobile's code can be requested at once,
            // and clears the old code.
            countDownTimer.cancel();
            sendCodeTv.setText("获取验证码");
            sendCodeTv.setEnabled(true);
            verifyEdt.setText("");
            nowPhoneTv.setText("请输入新的手机号");
            newPhoneEdt.setVisibility(View.VISIBLE);
            nextTv.setText("确定");
            return;
        }
        // Second success: the bind went through, so the number in the field is stored as the
        // cached user's mobile.
        UserBean user = CommonUtil.getInstance().getUserInfo();
        user.setUser_manage_mobilephone(newPhoneEdt.getText().toString().trim());
        CommonUtil.getInstance().saveUserInfo(user);
        showMessage("修改成功");
        finish();
    }

    @Override
    public void changeFaild() {
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no pending tick touches the views of a finished activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
