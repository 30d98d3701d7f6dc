/*
 * Hosts three tabbed pages of account information in a ViewPager linked to a TabLayout: user
 * details, company details and auth status. initViews gives the adapter the tab titles but no
 * pages, and subscribes to AccountEvent on the presenter's bus. getData asks the presenter to
 * check auth, and it runs again on every AccountEvent. authSuccess builds the pages from the
 * returned bean and status, then selects the page that lunch requested.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.adapter.BaseFragmentAdapter;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.account.AuthContract;
import com.vallevel.platform.module.main.my.account.presenter.AuthPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.AccountEvent;
import com.syvador.platform.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AccountInfoActivity extends BaseActivity<AuthContract.Presenter> implements AuthContract.View {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(com.vallevel.platform.R.id.vp)
    ViewPager mVp;

    /**
     * Page positions for lunch. They match the order in which authSuccess adds pages: user 0,
     * company 1, auth 2.
     */
    public static final int COMPANY_INDEX = 1;
    public static final int AUTH_INDEX = 2;
    public static final int USER_INDEX = 0;
    /**
     * Filled once from the account_array resource; its order must line up with the page order used
     * in authSuccess.
     */
    private List<String> mTitle = new ArrayList<>();
    /**
     * Shared with the adapter and empty until authSuccess fills it.
     */
    private List<Fragment> mFragement = new ArrayList<>();
    private BaseFragmentAdapter mFragmentAdapter;

    /**
     * The index is read only in authSuccess, so the requested page is selected after the data
     * arrives, not when the screen opens.
     */
    public static void lunch(Context context,int index){
        Intent intent = new Intent(context, AccountInfoActivity.class);
        intent.putExtra("index",index);
        context.startActivity(intent);
    }

    @Override
    protected AuthContract.Presenter createPresenter() {
        return new AuthPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_account_info;
    }

    @Override
    protected void initViews() {

        initToolBar(toolbar, true, "个人信息");
        mTitle.addAll(Arrays.asList(getResources().getStringArray(com.vallevel.platform.R.array.account_array)));
        mFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), mFragement, mTitle);
        mVp.setAdapter(mFragmentAdapter);
        mTabLayout.setupWithViewPager(mVp);
        // Any AccountEvent reloads the auth data, which rebuilds all pages.
        mPresenter.registerRxBus(AccountEvent.class, new Consumer<AccountEvent>() {
            @Override
            public void accept(AccountEvent accountEvent) throws Exception {
                getData();
            }
        });

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    }

    @Override
    protected void getData() {

        mPresenter.checkAuth();
    }


    @Override
    protected void onDestroy() {
        // Ends the bus subscription made in initViews before the activity is torn down.
        mPresenter.unregisterRxBus();
        super.onDestroy();
    }

    @Override
    public void authSuccess(AuthAccountBean authAccountBean, int status) {

        // Clearing first keeps exactly three pages when authSuccess runs again after an
        // AccountEvent.
        mFragement.clear();
        mFragement.add(AccountUserFragment.newInstance(authAccountBean));
        mFragement.add(AccountCompanyFragment.newInstance(authAccountBean));
        mFragement.add(AuthFragment.newInstance(status));
        mFragmentAdapter.setNewData(mFragement, mTitle);
        // A limit equal to the page count (3) keeps every page alive, so switching tabs does not
        // recreate their views.
        mVp.setOffscreenPageLimit(mFragement.size());
        // Falls back to the user page (0) when no index extra was passed.
        mVp.setCurrentItem(getIntent().getIntExtra("index",0));
    }
}
