/*
 * Acts as a menu with no presenter and no data load. Its three entries start the mobile change and
 * the two password-change flows, and ChangePwdCodeActivity gets a constant that picks the login or
 * the pay password. The mobile is read from the cached user info in onResume, not at creation, so
 * a number changed on a screen above shows as soon as the user returns.
 */
package com.vallevel.platform.module.main.my.security;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.RegexUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.security.pwd.view.ChangePwdCodeActivity;
import com.vallevel.platform.module.main.my.security.view.ChangeMobileActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.StatusBarUtil;

/**
 * Account security: the bound mobile (masked) and its change (ChangeMobileActivity), and the ways to
 * change the login and the pay password, each through an SMS code to that mobile (ChangePwdCodeActivity,
 * then ChangePwdActivity).
 */
public class SecurityManagerActivity extends BaseActivity<IBasePresenter> {

    public static void lunch(Context context) {
        Intent intent = new Intent(context, SecurityManagerActivity.class);
        // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Back to this screen, closing the password screens opened above it. */
    public static void lunchTop(Context context) {
        Intent intent = new Intent(context, SecurityManagerActivity.class);
        // CLEAR_TOP finishes every activity above an existing instance of this screen. SINGLE_TOP
        // then hands the intent to that instance through onNewIntent instead of recreating it.
        // With no instance in the task, a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_security_manager;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账号安全");
        StatusBarUtil.darkModeToolbar(this, toolbar);
        findViewById(R.id.ll_security_mobile).setOnClickListener(v -> ChangeMobileActivity.lunch(this));
        findViewById(R.id.tv_security_login_pwd).setOnClickListener(v ->
                ChangePwdCodeActivity.lunch(this, ChangePwdCodeActivity.CHANGE_LOGIN_PASSWORD));
        findViewById(R.id.tv_security_pay_pwd).setOnClickListener(v ->
                ChangePwdCodeActivity.lunch(this, ChangePwdCodeActivity.CHANGE_PAY_PASSWORD));
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserBean user = CommonUtil.getInstance().getUserInfo();
        // A missing user or a missing number gives an empty string, so the checks below never
        // receive null.
        String mobile = user == null || user.getUser_manage_mobilephone() == null ? "" : user.getUser_manage_mobilephone();
        // Only a number that passes isMobileExact is masked: 13800001234 becomes 138****1234.
        // Anything else is shown as stored.
        if (RegexUtils.isMobileExact(mobile)) {
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        ((TextView) findViewById(R.id.tv_security_mobile)).setText(mobile);
    }
}
