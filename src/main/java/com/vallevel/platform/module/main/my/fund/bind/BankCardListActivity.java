/*
 * Keeps all screen state in BankCardListViewModel. The activity only observes its LiveData and
 * turns each value into an update: the card list, the auth result, the unbind result, toast text
 * and the loading flag. The list is reloaded after a successful unbind and on every resume except
 * the first. Binding takes two steps: the chosen card type is remembered and an auth check is
 * requested. The answer, delivered to onAuthChecked, then opens either the bind form with that
 * type or the account auth page.
 */
package com.vallevel.platform.module.main.my.fund.bind;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.fund.BankCardAdapter;
import com.vallevel.platform.bean.main.my.fund.AuthAccountInfo;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.account.view.AccountInfoActivity;
import com.vallevel.platform.module.main.my.fund.viewmodel.BankCardListViewModel;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡：列出已绑定的卡，解绑（短信验证），并从这里开始绑定个人卡或企业卡。
 * 绑卡前先确认账户已实名认证（认证结果 "3"），未认证时转到账号信息的认证页。
 */
public class BankCardListActivity extends BaseActivity<IBasePresenter> {

    /**
     * The only list the adapter sees; the list observer clears and refills it in place instead of
     * replacing it.
     */
    private final List<BankCardBean> mCards = new ArrayList<>();
    private BankCardListViewModel viewModel;
    private BankCardAdapter mAdapter;
    private RecyclerView mRv;
    /** 认证检查返回后要打开的绑卡类型 */
    private int pendingBindType = BindBankCardFragment.PERSONAL_TYPE;
    /**
     * Makes only the first onResume skip the reload; every later resume reloads.
     */
    private boolean isFirstResume = true;

    public static void lunch(Context context) {
        context.startActivity(new Intent(context, BankCardListActivity.class));
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is used; every request goes through the ViewModel.
        return null;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_bank_card_list;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "我的银行卡");
        // The ViewModel is scoped to this activity, so it and its LiveData outlive a configuration
        // change.
        viewModel = new ViewModelProvider(this).get(BankCardListViewModel.class);

        mRv = findViewById(R.id.rvBankCard);
        mAdapter = new BankCardAdapter(mCards);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Attaches the adapter to mRv; the empty view below is inflated with mRv as its parent.
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Positions outside mCards, such as -1, are ignored instead of throwing.
            if (position < 0 || position >= mCards.size()) {
                return;
            }
            BankCardBean card = mCards.get(position);
            if (view.getId() == R.id.tv_unbind_card) {
                showUnbindDialog(card);
            } else if (view.getId() == R.id.ivTipContent) {
                // A card without its own tip text shows the fixed invalid-card message instead.
                showMessage(StringUtils.isEmpty(card.getTip_content()) ? "银行卡无效，请删除后重新绑定" : card.getTip_content());
            }
        });

        findViewById(R.id.tvAddPersonalCard).setOnClickListener(v -> startBind(BindBankCardFragment.PERSONAL_TYPE));
        findViewById(R.id.tvAddCompanyCard).setOnClickListener(v -> startBind(BindBankCardFragment.COMPANY_TYPE));

        viewModel.getBankCardListLiveData().observe(this, list -> {
            // A null list from the ViewModel is treated as no cards. Example: null clears mCards,
            // and the no-card empty view is set.
            mCards.clear();
            if (list != null) {
                mCards.addAll(list);
            }
            mAdapter.setNewData(mCards);
            // The empty view is set only when the refill leaves no cards.
            if (mCards.isEmpty()) {
                mAdapter.setEmptyView(R.layout.p11_empty_no_bank_card, mRv);
            }
        });
        viewModel.getAccountAuthLiveData().observe(this, this::onAuthChecked);
        viewModel.getUnbindBandCardLiveData().observe(this, success -> {
            // Boolean.TRUE.equals treats null and false alike, so only a confirmed unbind reloads.
            if (Boolean.TRUE.equals(success)) {
                getData();
            }
        });
        viewModel.getToastMessageLiveData().observe(this, this::showMessage);
        viewModel.getLoadingState().observe(this, loading -> {
            // Null or false hides the progress, so a missing value never leaves it showing.
            if (Boolean.TRUE.equals(loading)) {
                showProgress();
            } else {
                hideProgress();
            }
        });

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);
    }

    @Override
    protected void getData() {
        viewModel.getData();
    }

    /**
     * 从绑卡流程回来时重新加载列表。
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Example: opening the screen runs onResume once and nothing reloads. Returning from the
        // bind form or the auth page runs it again, and getData is called.
        if (isFirstResume) {
            isFirstResume = false;
        } else if (viewModel != null) {
            getData();
        }
    }

    private void startBind(int bindType) {
        // Must be stored before the check, since onAuthChecked reads it when the answer arrives.
        // Tapping the other button before then replaces the pending type.
        pendingBindType = bindType;
        viewModel.checkAccountAuth();
    }

    private void onAuthChecked(AuthAccountInfo info) {
        // A null answer opens nothing and shows nothing.
        if (info == null) {
            return;
        }
        if (info.isAuthSuccess()) {
            // Any type other than COMPANY_TYPE gets the personal-card title.
            String title = pendingBindType == BindBankCardFragment.COMPANY_TYPE ? "添加企业银行卡" : "添加个人银行卡";
            // The bind form receives both the pending type and the account info from the auth
            // answer.
            UnContentActivity.Companion.intentFor(this, BindBankCardFragment.class,
                    BindBankCardFragment.Companion.getBindArgs(pendingBindType, info.getAccountInfo()), title, null);
        } else {
            showMessage("请先完成实名认证");
            // Opens the account info screen on its auth page (AUTH_INDEX).
            AccountInfoActivity.lunch(this, AccountInfoActivity.AUTH_INDEX);
        }
    }

    private void showUnbindDialog(BankCardBean card) {
        // The dialog is built from the card's bank_card value only.
        UnBindBankCardDialog dialog = UnBindBankCardDialog.Companion.newInstance(card.getBank_card());
        // The dialog returns the card and the typed verification code. A successful unbind then
        // reaches the unbind observer above, which reloads the list.
        dialog.setOnUnBindBankCardListener((bankCard, verifyCode) -> viewModel.unBindingBankCard(bankCard, verifyCode));
        dialog.show(getSupportFragmentManager(), "unbindBankCard");
    }
}
