/*
 * Shows an account's company details in read-only text views. newInstance stores the
 * AuthAccountBean in the arguments under "data". createPresenter reads it back into
 * mAuthAccountBean and builds no presenter. initViews then copies the bean's company fields into
 * the bound views, so initViews depends on createPresenter having run first.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseFragment;

public class AccountCompanyFragment extends BaseFragment {

    @BindView(R.id.tv_company_name)
    TextView companyNameTv;
    @BindView(R.id.tv_user_company_corporation)
    TextView companyCorTv;
    @BindView(R.id.tv_company_address)
    TextView companyAddressTv;
    @BindView(R.id.tv_user_company_address_deails)
    TextView companyAddressDetailTv;
    @BindView(R.id.tv_user_company_type_name)
    TextView companyTypeTv;
    @BindView(R.id.tv_user_company_comment)
    TextView companyCommentTv;

    /**
     * Set only by createPresenter from the "data" argument; a fragment created without newInstance
     * has no arguments to read it from.
     */
    private AuthAccountBean mAuthAccountBean;

    /**
     * Keeping the bean in the arguments Bundle rather than in a field lets it survive recreation,
     * because Android restores a fragment's arguments with it.
     */
    public static AccountCompanyFragment newInstance(AuthAccountBean authAccountBean){
        Bundle args = new Bundle();
        args.putSerializable("data",authAccountBean);
        AccountCompanyFragment f = new AccountCompanyFragment();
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
        return R.layout.fragment_account_company;
    }

    @Override
    protected void initViews() {

        companyNameTv.setText(mAuthAccountBean.getUser_company_name());
        companyCorTv.setText(mAuthAccountBean.getUser_company_corporation());
        // Joins province, city and county with no separator: "A", "B" and "C" give "ABC". A null
        // part prints as the text null.
        companyAddressTv.setText(String.format("%1$s%2$s%3$s",
                mAuthAccountBean.getCompany_province_name(),
                mAuthAccountBean.getCompany_city_name(),
                mAuthAccountBean.getCompany_county_name()));
        companyAddressDetailTv.setText(mAuthAccountBean.getUser_company_address_deails());
        companyTypeTv.setText(mAuthAccountBean.getUser_company_type_name());
        companyCommentTv.setText(mAuthAccountBean.getUser_company_comment());
    }

    @Override
    protected void getData() {

    }
}
