/*
 * First step of password recovery. The user types a phone number, the next button is enabled only
 * at exactly 11 characters, and a click asks LosePwdContract.Presenter to send an SMS. When the
 * presenter calls loadSendSMS, the screen opens ResetLoginPwdCodeActivity with the typed number
 * and closes. It also closes itself on any LosePwdEvent from the event bus, registering in
 * initViews and unregistering in onDestroy.
 */
package com.vallevel.platform.module.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.contract.LosePwdContract;
import com.vallevel.platform.module.login.presenter.LosePwdPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.LosePwdEvent;
import com.syvador.platform.R;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmStatic;

public class LosePwdActivity extends BaseActivity<LosePwdContract.Presenter> implements LosePwdContract.View {


    @BindView(com.vallevel.platform.R.id.edt_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;

    @JvmStatic
    public static void lunch(Context context) {
        Intent intent = new Intent(context, LosePwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_lose_pwd;
    }

    @Override
    protected LosePwdContract.Presenter createPresenter() {
        return new LosePwdPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this,toolbar);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked, not whether the text is digits. For example, 10
                // characters keep the button disabled, 11 enable it, and 12 disable it again.
                btnNext.setEnabled(s.toString().length() == 11);
            }
        });
        // throttleFirst passes the first click and drops any others within the next 2 seconds, so
        // a double tap sends one SMS request. The subscription is handed to the presenter instead
        // of being kept here.
        mPresenter.addDisposable(
                RxView.clicks(btnNext).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) {
                        mPresenter.getSMS(etPhone.getText().toString());

                    }
                }));
        mPresenter.registerRxBus(LosePwdEvent.class, new Consumer<LosePwdEvent>() {
            @Override
            public void accept(LosePwdEvent losePwdEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        KeyboardUtils.hideSoftInput(this);
        super.onPause();
    }

    @Override
    public void loadSendSMS(String phone) {
        // The number is read again from the field rather than taken from the phone argument.
        ResetLoginPwdCodeActivity.Companion.lunch(this,etPhone.getText().toString());
        finish();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onDestroy() {
        // Unregistering before super removes the bus subscription, so no LosePwdEvent reaches this
        // screen after it is destroyed.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }
}
