/*
 * Shows an account's personal details in read-only text views: login name, name, ID card, phones,
 * address and contact handles. newInstance stores the AuthAccountBean under "data".
 * createPresenter reads it into mAuthAccountBean and returns no presenter. initViews copies one
 * bean field into each bound view, so it depends on createPresenter having run first.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseFragment;

public class AccountUserFragment extends BaseFragment {

    @BindView(R.id.tv_user_name)
    TextView nameUserTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_idcard_number)
    TextView idcardTv;
    @BindView(R.id.tv_user_phone)
    TextView phoneTv;
    @BindView(R.id.tv_user_tele_phone)
    TextView teltPhoneTv;
    @BindView(R.id.tv_user_address)
    TextView addressTv;
    @BindView(R.id.tv_user_qq)
    TextView qqTv;
    @BindView(R.id.tv_user_wx)
    TextView wxTv;
    @BindView(R.id.tv_user_email)
    TextView emailTv;

    /**
     * Null until createPresenter runs and used only by initViews.
     */
    private AuthAccountBean mAuthAccountBean;

    /**
     * Uses the same "data" key that createPresenter reads, and the two must stay in step.
     */
    public static AccountUserFragment newInstance(AuthAccountBean authAccountBean){
        Bundle args = new Bundle();
        args.putSerializable("data",authAccountBean);
        AccountUserFragment f = new AccountUserFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    protected IBasePresenter createPresenter() {
        mAuthAccountBean = (AuthAccountBean) getArguments().getSerializable("data");
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_account_user;
    }

    @Override
    protected void initViews() {

        // Each view gets exactly one bean field; a null field passed to setText leaves that view
        // empty.
        nameUserTv.setText(mAuthAccountBean.getLogin_name());
        nameTv.setText(mAuthAccountBean.getUser_manage_name());
        idcardTv.setText(mAuthAccountBean.getUser_manage_cardid());
        phoneTv.setText(mAuthAccountBean.getUser_manage_mobilephone());
        teltPhoneTv.setText(mAuthAccountBean.getUser_manage_telephone());
        addressTv.setText(mAuthAccountBean.getUser_manage_current_address());
        qqTv.setText(mAuthAccountBean.getUser_manage_qq());
        wxTv.setText(mAuthAccountBean.getUser_manage_weixin());
        emailTv.setText(mAuthAccountBean.getUser_manage_email());
    }

    @Override
    protected void getData() {

    }
}
