/*
 * Shows that the login or payment password was reset, with the wording chosen by the type extra.
 * It sends the user back to the security manager screen from four places: the return view, the
 * toolbar's navigation icon, the back key and the back press callback. Each of these calls
 * backToManager, which also finishes this screen.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.security.SecurityManagerActivity;
import com.vallevel.platform.utils.StatusBarUtil;

public class ChangePwdSuccessActivity extends BaseActivity{

    @BindView(R.id.tv_change_pwd_success)
    TextView changeTypeMsgTv;

    public static void lunch(Context context, int type) {
        Intent intent = new Intent(context, ChangePwdSuccessActivity.class);
        intent.putExtra(ChangePwdCodeActivity.CHANGE_PWD_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * No presenter is needed because this screen makes no requests.
     */
    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_pwd_success;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, the login type; any other value shows the payment-password
        // title and message.
        if(getIntent().getIntExtra(ChangePwdCodeActivity.CHANGE_PWD_TYPE,0) == ChangePwdCodeActivity.CHANGE_LOGIN_PASSWORD) {
            initToolBar(toolbar, true, "修改登录密码");
            changeTypeMsgTv.setText("重置登录密码成功");
        } else {
            initToolBar(toolbar, true, "修改支付密码");
            changeTypeMsgTv.setText("重置支付密码成功");
        }

        StatusBarUtil.darkModeToolbar(this, toolbar);
        // Makes the toolbar arrow lead to the manager screen, the same as the return view.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backToManager();
            }
        });
    }


    @Override
    protected void getData() {

    }

    @OnClick(R.id.tv_return_finish)
    void backToManager() {
        // Brings the security manager screen forward, then finishes this screen and replaces the
        // default transition with a fade.
        SecurityManagerActivity.lunchTop(this);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

    }


    @Override
    public void onBackPressedSupport() {
        // backToManager finishes this activity before the default back handling runs.
        backToManager();
        super.onBackPressedSupport();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default handling does not run for it, and
        // navigation goes through backToManager instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToManager();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
