/*
 * Shows the withdrawal-success screen with two actions. Return just finishes; history opens
 * FundWithdrawActivity and then finishes. The screen has no presenter and loads no data.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.utils.StatusBarUtil;

/**
 * @ Describe  提现成功
 */
public class WithdrawSuccessActivity extends BaseActivity {

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, WithdrawSuccessActivity.class));
    }

    @OnClick(R.id.tv_withdraw_s_return)
    void close() {
        finish();
    }

    @OnClick(R.id.tv_withdraw_s_his)
    void openwithHis() {
        FundWithdrawActivity.lunch(this);
        finish();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter, since the screen only reacts to clicks.
        return null;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账户提现");
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
    }
}
