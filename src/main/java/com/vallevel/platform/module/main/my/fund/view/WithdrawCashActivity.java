/*
 * Runs the account-withdrawal screen, which collects an amount and a remark and sends them with
 * the first bound bank card. The presenter loads data and calls back loadWithCashData and
 * loadBankCardData. A text watcher on the amount field enables the submit button only when the
 * loaded balance allows withdrawing and the entered amount is above zero. Submitting opens a
 * password dialog, and its callback passes the form to the presenter's withdrawCash.
 * withdrawCashSuccess then moves to the success screen. If no card is bound, a message dialog
 * appears instead, and every way of closing it ends this activity.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.fund.bind.BankCardListActivity;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawCashContract;
import com.vallevel.platform.module.main.my.fund.presenter.WithdrawCashPresenterImpl;
import com.vallevel.platform.utils.EditTextPointUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.dialog.bank.view.WithdrawPswFragmentDialog;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;

/**
 * @ Describe 提现
 */
public class WithdrawCashActivity extends BaseActivity<WithdrawCashContract.Presenter> implements WithdrawCashContract.View {

    @BindView(R.id.tv_bank_card)
    TextView bankcardTv;
    @BindView(R.id.edt_cash_money)
    EditText cashMoneyEdt;
    @BindView(R.id.tv_withdraw)
    TextView cashWithdrawTv;
    @BindView(R.id.edt_remark)
    EditText remarkEdt;

    /**
     * Zero baseline used both for the loaded balance and for the typed amount.
     */
    private BigDecimal zeroCash = new BigDecimal(0);
    /**
     * Set only in loadWithCashData and read only by the text watcher, so a new value takes effect
     * at the next edit of the amount field.
     */
    private boolean isCanWithdraw = false;
    /**
     * Null until loadWithCashData runs; withdrawAllMoney ignores clicks while it is null.
     */
    private AccountBean mAccountBean;
    /**
     * First card of the loaded list; openPswDialog reads its bind type and card number.
     */
    private BankCardBean mBankCardBean;
    /**
     * Shown only from loadBankCardData when the card list is null or empty.
     */
    private MessageAlertDialog dialog;


    /**
     * Starts the screen with no extras; all data comes from the presenter.
     */
    public static void lunch(Context context) {
        context.startActivity(new Intent(context, WithdrawCashActivity.class));
    }

    @OnClick(R.id.tv_money_all_withdraw)
    void withdrawAllMoney() {
        if (mAccountBean != null) {
            // Setting the text fires the amount watcher, so the submit button updates just as it
            // would after typing.
            cashMoneyEdt.setText(mAccountBean.getWithdraw_balance());
        }
    }

    @OnClick(R.id.tv_withdraw)
    void openPswDialog() {
        // A new dialog is built on every click; only the code and type from its callback reach the
        // presenter.
        WithdrawPswFragmentDialog dialog = WithdrawPswFragmentDialog.newInstance("", "账户提现");
        dialog.setOnWithdrawCashListener(new WithdrawPswFragmentDialog.OnWithdrawCashListener() {
            @Override
            public void withdrawPsw(String psd, String code, String type) {
                // Amount and remark are sent as raw field text, and the card's bind type is parsed
                // to an int here.
                mPresenter.withdrawCash(cashMoneyEdt.getText().toString(), Integer.parseInt(mBankCardBean.getBind_type()),mBankCardBean.getBank_card(),code,type, remarkEdt.getText().toString());
            }
        });
        dialog.show(getSupportFragmentManager(), "withdrawPswDialog");

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_withdraw_cash;
    }

    @Override
    protected void getData() {
        mPresenter.getData();
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "账户提现");
        // Placeholder hint with a formatted zero until loadWithCashData replaces it with the real
        // balance.
        cashMoneyEdt.setHint(getString(R.string.fund_withdraw_cash_left, PriceFormatter.INSTANCE.forDecimal("0")));
        EditTextPointUtil.setPricePoint(cashMoneyEdt);
        // The subscription is handed to the presenter through addDisposable. Example: with a
        // positive balance, typing "5" enables submit, while "0.00" compares equal to zero and
        // disables it.
        mPresenter.addDisposable(RxTextView.afterTextChangeEvents(cashMoneyEdt).subscribe(new Consumer<TextViewAfterTextChangeEvent>() {
            @Override
            public void accept(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
                if (isCanWithdraw) {
                    // Null or empty text disables submit before any BigDecimal parsing is
                    // attempted.
                    if (textViewAfterTextChangeEvent.editable() != null && !StringUtils.isEmpty(textViewAfterTextChangeEvent.editable().toString())) {
                        if (new BigDecimal(textViewAfterTextChangeEvent.editable().toString()).compareTo(zeroCash) > 0) {
                            cashWithdrawTv.setEnabled(true);
                        } else {
                            cashWithdrawTv.setEnabled(false);
                        }
                    } else {
                        cashWithdrawTv.setEnabled(false);
                    }
                } else {
                    cashWithdrawTv.setEnabled(false);
                }
            }
        }));
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_top_view));
        dialog = new MessageAlertDialog(this);
        dialog.setMessage("请先绑定银行卡");
        // Dismissing the prompt, cancelling it and confirming it all finish the activity, so the
        // form cannot be used without a card.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        dialog.setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                finish();
            }
        });
        dialog.setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                // Confirm opens the card list first and then closes this screen.
                BankCardListActivity.lunch(WithdrawCashActivity.this);
                finish();
            }
        });

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public void loadWithCashData(AccountBean accountBean) {
        this.mAccountBean = accountBean;
        if (accountBean != null) {
            // The hint shows the balance string as received, unformatted. A balance of "0.00"
            // compares equal to zero and leaves withdrawing disabled.
            cashMoneyEdt.setHint(getString(R.string.fund_withdraw_cash_left, accountBean.getWithdraw_balance()));
            if (new BigDecimal(accountBean.getWithdraw_balance()).compareTo(zeroCash) > 0) {
                isCanWithdraw = true;

            } else {
                isCanWithdraw = false;
            }
        } else {
            // With no account data, withdrawing stays disabled and the hint falls back to zero.
            isCanWithdraw = false;
            cashMoneyEdt.setHint(getString(R.string.fund_withdraw_cash_left, "0"));
        }
    }

    @Override
    public void loadBankCardData(List<BankCardBean> bankCardBeanList) {
        if (bankCardBeanList != null && bankCardBeanList.size() > 0) {
            // Only the first card is used. The label shows the bank name and the last four
            // characters of the card number, e.g. "6222001234" gives "1234".
            mBankCardBean = bankCardBeanList.get(0);
            bankcardTv.setText(getString(R.string.fund_withdraw_bankcard, mBankCardBean.getBank_name(), mBankCardBean.getBank_card().substring(mBankCardBean.getBank_card().length() - 4)));
        } else
        {
            bankcardTv.setText("暂无银行卡");
            // With no card, the bind-card prompt takes over the screen.
            dialog.show();
        }
    }

    @Override
    public void withdrawCashSuccess() {
        // The success screen replaces this one, so going back from it does not return to the
        // filled form.
        WithdrawSuccessActivity.lunch(this);
        finish();
    }

    @Override
    protected WithdrawCashContract.Presenter createPresenter() {
        return new WithdrawCashPresenterImpl(this);
    }
}
