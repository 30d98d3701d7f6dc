/*
 * Lets the user type a new password twice and sends both entries to the presenter. The type extra
 * in the launching intent decides whether the login-password or payment-password call is used. The
 * same type also picks the toolbar title. When the presenter reports success, the type is passed
 * on to the success screen and this screen finishes.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.security.pwd.ChangePwdContract;
import com.vallevel.platform.module.main.my.security.pwd.presenter.ChangePwdPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

public class ChangePwdActivity extends BaseActivity<ChangePwdContract.Presenter>
        implements ChangePwdContract.View{

    @BindView(R.id.edt_new_pwd_1)
    EditText newPwd1Edt;
    @BindView(R.id.edt_new_pwd_2)
    EditText newPwd2Edt;

    /**
     * Defaults to the login type, but initViews overwrites it from the intent before any click can
     * arrive.
     */
    private int changeType = ChangePwdCodeActivity.CHANGE_LOGIN_PASSWORD;

    /**
     * Starts this screen with the type stored under the key that ChangePwdCodeActivity defines.
     * The type should be CHANGE_LOGIN_PASSWORD or CHANGE_PAY_PASSWORD.
     */
    public static void lunch(Context context, int type) {
        Intent intent = new Intent(context, ChangePwdActivity.class);
        intent.putExtra(ChangePwdCodeActivity.CHANGE_PWD_TYPE, type);
        context.startActivity(intent);
    }


    @Override
    protected ChangePwdContract.Presenter createPresenter() {
        return new ChangePwdPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initViews() {
        // A missing extra reads as 0, which equals CHANGE_LOGIN_PASSWORD, so any value other than
        // 0 is treated as the payment password.
        changeType = getIntent().getIntExtra(ChangePwdCodeActivity.CHANGE_PWD_TYPE, 0);
        if(changeType == ChangePwdCodeActivity.CHANGE_LOGIN_PASSWORD) {
            initToolBar(toolbar, true, "重置登录密码");
        } else {
            initToolBar(toolbar, true, "重置支付密码");
        }

        StatusBarUtil.darkModeToolbar(this, toolbar);
    }

    @Override
    protected void getData() {

    }

    @OnClick(R.id.tv_commit)
    void commitnewPwd() {
        // Both field texts go to the presenter as typed, without trimming; this method does no
        // comparison or validation of its own.
        if(changeType == ChangePwdCodeActivity.CHANGE_LOGIN_PASSWORD) {
            mPresenter.changePwd(newPwd1Edt.getText().toString(), newPwd2Edt.getText().toString());
        } else {
            mPresenter.changePayPwd(newPwd1Edt.getText().toString(), newPwd2Edt.getText().toString());
        }

    }

    @Override
    public void changePwdSuccess() {
        ChangePwdSuccessActivity.lunch(this, changeType);
        finish();
    }
}
