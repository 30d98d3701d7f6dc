/*
 * Runs the cashier screen, where the user pays for one or more orders, or for a recharge, using
 * account balance, monthly credit or one external channel through DorleTecPay. onCreate copies the
 * pay id and recharge flag from the arguments into an activity-scoped PayViewModel. onViewCreated
 * binds the views, subscribes to that model's LiveData and then asks it to load either local
 * recharge info or order info. The order list and balance updates decide which payment rows are
 * shown and enabled, and the checkbox listeners keep the choices consistent. Between onResume and
 * onPause, throttled pay-button clicks run payConfirmDialog, which checks the amounts and either
 * asks for an SMS code or requests payment directly. payResultObserver then resets the button and
 * moves on to the result screen.
 */
package com.vallevel.platform.module.pay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.apkfuns.logutils.LogUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.LabelColorUtil;
import com.vallevel.platform.v2.ui.common.TkAppFragment;
import com.vallevel.platform.v2.utils.ProgressUtil;
import com.vallevel.platform.widgets.dialog.EarnestDialog;
import com.vallevel.platform.widgets.dialog.FinialPayDialog;
import com.vallevel.platform.widgets.dialog.OrderNumberDialog;
import com.dorletec.payment.PayResult;
import com.dorletec.payment.PaymentType;
import com.dorletec.payment.DorleTecPay;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Holds the current order list, the selected payment checkboxes and the initPayData gate, which
 * together decide the amounts sent to DorleTecPay.
 */
public class PayFragment extends TkAppFragment {

    private Button payBtn;
    private TextView totalMoneyTv;
    private TextView nowMoneyTv;
    private TextView monthMoneyTv;
    private TextView totalOrderCountTv;
    private TextView enarnestTv;
    private TextView tailPayTagTv;
    private View payDetailTitle;
    private View payDetailTitle2;
    private View monthAccountLayout;
    private CheckBox nowCheckbox;
    private CheckBox monthCheckbox;
    private CheckBox wechatCheckbox;
    private CheckBox alipayChk;
    private CheckBox bankPayChk;//银行卡
    /**
     * Starts as an empty list in onViewCreated and is replaced by each order-list update, so
     * totals computed before data arrives are over an empty list.
     */
    private List<PayOrderBean> payOrderList;

    /**
     * Created in initViews; every amount comparison in this class uses its getTotalFree over
     * payOrderList, and it also builds the detail data for the earnest and tail-payment dialogs.
     */
    private OrderPayLogic mOrderPayLogic;

    /**
     * Values compared against the parsed order_type of a single order; a multi-order payment is
     * always treated as PAY_NORMAL_ORDER.
     */
    public static final int PAY_PREORDER = 1;//定金
    public static final int PAY_PREORDER_TAILING = 2;//尾款
    public static final int PAY_NORMAL_ORDER = 3;//正常
    /**
     * Set by payViewCheck on every order-list update and read by openPayOrderDetail to pick the
     * dialog.
     */
    private int orderType;
    private PayViewModel viewModel;
    /**
     * Mirrors the view model's pay-request state; while false, the checkbox listeners still clear
     * conflicting boxes but skip the balance checks, and checkCanPay leaves the pay button
     * unchanged.
     */
    private boolean initPayData = false;
    /**
     * Empty string when no id was passed; forwarded to getOrderInfo, every DorleTecPay.requestPay
     * call and the result screen.
     */
    private String payId;
    private View aliPayLayout;
    private View otherPayView;
    private View bankView;
    private View accountPayView;
    private View weChatView;
    /**
     * Pay-button click subscription that lives only from onResume to onPause.
     */
    private Disposable clickDisposable = null;

    /**
     * rechargeData is stored only when isRecharge is true, and onCreate then requires it to be
     * non-null, so a recharge instance must carry its data.
     */
    public static PayFragment newInstance(String id, boolean isRecharge, ChargeInitBean rechargeData) {
        Bundle args = new Bundle();
        args.putString("com.vallevel.platform.module.pay.pay_id", id);
        args.putBoolean("com.vallevel.platform.module.pay.is_recharge", isRecharge);
        if (isRecharge) {
            args.putParcelable("com.vallevel.platform.module.pay.rechargeData", rechargeData);
        }
        PayFragment fragment = new PayFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // payId falls back to an empty string when there are no arguments or no id key.
        if (getArguments() != null) {
            payId = getArguments().getString("com.vallevel.platform.module.pay.pay_id", "");
        } else {
            payId = "";
        }
        // Scoped to the hosting activity rather than this fragment, so any fragment of the same
        // activity that asks for PayViewModel this way gets this instance and its LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(PayViewModel.class);

        // The recharge flag is stored in the view model before any view is built, because
        // initViews, payViewCheck, getData and payConfirmDialog all read it from there.
        boolean isRecharge = requireArguments().getBoolean("com.vallevel.platform.module.pay.is_recharge", false);
        viewModel.setRechargeFlag(isRecharge);
        if (isRecharge) {
            viewModel.setRechargeInitData(
                    Objects.requireNonNull(requireArguments().getParcelable("com.vallevel.platform.module.pay.rechargeData"))
            );
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pay;
    }

    /**
     * Left empty; all view setup happens in onViewCreated through initViews.
     */
    @Override
    public void onCreateView(@NonNull View view) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before the observers are attached because the observers write to them,
        // and the observers are attached before getData so the loaded results reach this screen.
        payOrderList = new ArrayList<>();
        initViews();
        initViewModel();
        getData();
    }

    protected void initViews() {
        payBtn = mRootView.findViewById(R.id.btn_pay);
        nowCheckbox = mRootView.findViewById(R.id.chx_account_now);
        monthCheckbox = mRootView.findViewById(R.id.chx_account_month);
        wechatCheckbox = mRootView.findViewById(R.id.chx_account_wechat);
        totalMoneyTv = mRootView.findViewById(R.id.tv_pay_money);
        nowMoneyTv = mRootView.findViewById(R.id.tv_pay_account_now_money);
        monthMoneyTv = mRootView.findViewById(R.id.tv_pay_account_month_money);
        monthAccountLayout = mRootView.findViewById(R.id.rl_pay_month_account);
        totalOrderCountTv = mRootView.findViewById(R.id.tv_pay_order_count);
        otherPayView = mRootView.findViewById(R.id.ll_other_pay_view);
        enarnestTv = mRootView.findViewById(R.id.tv_pay_earnest);
        tailPayTagTv = mRootView.findViewById(R.id.tv_pay_tail_tag);
        aliPayLayout = mRootView.findViewById(R.id.rl_pay_alipay);
        alipayChk = mRootView.findViewById(R.id.chx_account_alipay);
        bankPayChk = mRootView.findViewById(R.id.chx_account_bank_pay);
        payDetailTitle = mRootView.findViewById(R.id.tv_pay_money_title);
        payDetailTitle2 = mRootView.findViewById(R.id.tv_pay_money_title_2);
        View normalView = mRootView.findViewById(R.id.ll_pay_normal_view);
        // Recharge mode hides the order-specific section of the layout.
        if (viewModel.isRechargeFlag()) {
            normalView.setVisibility(View.GONE);
        } else {
            normalView.setVisibility(View.VISIBLE);
        }
        accountPayView = mRootView.findViewById(R.id.rl_pay_account);

        // Each row forwards a tap to its checkbox only while that checkbox is enabled, and
        // performClick also runs the checkbox's own listener, so a row tap follows the same
        // exclusivity rules as tapping the box.
        accountPayView.setOnClickListener((v) -> {
            if (nowCheckbox.isEnabled()) {
                nowCheckbox.performClick();
            }
        });
        monthAccountLayout.setOnClickListener((v) -> {
            if (monthCheckbox.isEnabled()) {
                monthCheckbox.performClick();
            }
        });
        aliPayLayout.setOnClickListener((v) -> {
            if (alipayChk.isEnabled()) {
                alipayChk.performClick();
            }
        });
        weChatView = mRootView.findViewById(R.id.rl_pay_wechat);
        weChatView.setOnClickListener((v) -> {
            if (wechatCheckbox.isEnabled()) {
                wechatCheckbox.performClick();
            }
        });
        bankView = mRootView.findViewById(R.id.rl_pay_bank_pay);
        bankView.setOnClickListener((v) -> {
            if (bankPayChk.isEnabled()) {
                bankPayChk.performClick();
            }
        });


        mOrderPayLogic = new OrderPayLogic();

        // The monthly-credit row stays hidden until the order's pay types or the month-account
        // LiveData turn it on.
        monthAccountLayout.setVisibility(View.GONE);

        // Shows a zero amount in all three money fields until the balance and order data arrive.
        totalMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(String.valueOf(0))));
        nowMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(String.valueOf(0))));
        monthMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(String.valueOf(0))));


        // Every option starts unchecked and the pay button disabled, so the user must pick a
        // source first.
        nowCheckbox.setChecked(false);
        monthCheckbox.setChecked(false);
        wechatCheckbox.setChecked(false);
        alipayChk.setChecked(false);
        bankPayChk.setChecked(false);
        payBtn.setEnabled(false);
        // Balance and monthly credit exclude each other. When the balance alone is greater than
        // the total, checking the balance clears the external channels, for example balance 150
        // against a total of 100; with balance 40 against 100, a checked external channel stays
        // selected and is combined with the balance.
        nowCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked())
                    monthCheckbox.setChecked(false);

                if (!initPayData)
                    return;

                // The view model's balance string is parsed as a double here, so it has to be
                // numeric once initPayData is true.
                double accountBalance = Double.parseDouble(viewModel.getAccountBalanceStr());
                if (accountBalance > mOrderPayLogic.getTotalFree(payOrderList).doubleValue()) {
                    BigDecimal accountStr = new BigDecimal(accountBalance);// 余额
                    if (accountStr.compareTo(BigDecimal.ZERO) > 0) {
                        wechatCheckbox.setChecked(false);
                        alipayChk.setChecked(false);
                        bankPayChk.setChecked(false);
                    }
                }

                checkCanPay();
            }
        });
        // Monthly credit is used on its own, so checking it clears the balance and all three
        // external channels.
        monthCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowCheckbox.isChecked())
                    nowCheckbox.setChecked(false);
                if (wechatCheckbox.isChecked())
                    wechatCheckbox.setChecked(false);
                if (alipayChk.isChecked())
                    alipayChk.setChecked(false);
                if (bankPayChk.isChecked())
                    bankPayChk.setChecked(false);

                if (!initPayData)
                    return;

                checkCanPay();
            }
        });
        // The three external channels and monthly credit exclude each other; mergePayStateCheck
        // then decides whether the balance can stay checked as well.
        wechatCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked())
                    monthCheckbox.setChecked(false);
                if (alipayChk.isChecked())
                    alipayChk.setChecked(false);
                if (bankPayChk.isChecked())
                    bankPayChk.setChecked(false);

                if (!initPayData)
                    return;
                mergePayStateCheck();
            }
        });
        alipayChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked())
                    monthCheckbox.setChecked(false);
                if (wechatCheckbox.isChecked())
                    wechatCheckbox.setChecked(false);
                if (bankPayChk.isChecked())
                    bankPayChk.setChecked(false);

                if (!initPayData)
                    return;
                mergePayStateCheck();
            }
        });
        bankPayChk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (monthCheckbox.isChecked())
                    monthCheckbox.setChecked(false);
                if (wechatCheckbox.isChecked())
                    wechatCheckbox.setChecked(false);
                if (alipayChk.isChecked())
                    alipayChk.setChecked(false);

                if (!initPayData)
                    return;
                mergePayStateCheck();
            }
        });
    }

    /**
     * Applies the balance rule from the external side: if the balance alone is greater than the
     * order total (for example 150 against 100), checking an external channel unchecks the
     * balance; otherwise the two stay combined.
     */
    private void mergePayStateCheck() {
        double accountBalance = Double.parseDouble(viewModel.getAccountBalanceStr());
        if (accountBalance > mOrderPayLogic.getTotalFree(payOrderList).doubleValue()) {
            BigDecimal accountStr = new BigDecimal(accountBalance);// 余额
            if (accountStr.compareTo(BigDecimal.ZERO) > 0)
                nowCheckbox.setChecked(false);
        }
        checkCanPay();
    }


    private void initViewModel() {

        // Updates that arrive while the view is not RESUMED are dropped, so initPayData keeps its
        // previous value.
        viewModel.getPayRequestStateLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            initPayData = aBoolean;
        });

        // Shows or hides the shared progress dialog, with this fragment passed as the owner of
        // that dialog.
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                ProgressUtil.Companion.showProgressDialog(requireContext(),
                        this,
                        this);
            } else {
                ProgressUtil.Companion.hideProgress(this);
            }
        });

        viewModel.getToastMessageLiveData().observe(getViewLifecycleOwner(), message -> {
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
        });

        // Also sets the monthly row's visibility, which loadOrderInfo sets from the pay types;
        // whichever update runs last decides what is shown.
        viewModel.getMonthAccountLiveData().observe(getViewLifecycleOwner(), aBoolean -> {
            if (aBoolean) {
                monthAccountLayout.setVisibility(View.VISIBLE);
            } else {
                monthAccountLayout.setVisibility(View.GONE);
            }
        });

        viewModel.getAccountBalanceInfoLiveData().observe(getViewLifecycleOwner(), this::loadBalanceInfo);

        viewModel.getPayOrderListDataLiveData().observe(getViewLifecycleOwner(), this::loadOrderInfo);

        // A non-null code received while resumed starts the balance or credit payment with that
        // SMS code.
        viewModel.getSmsCodeCheckLiveData().observe(getViewLifecycleOwner(), string -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() != Lifecycle.State.RESUMED) {
                return;
            }
            if (string != null) {
                requestPay(string);
            }
        });
    }

    /**
     * Disabled with the "正在支付..." label while a payment is in progress, and enabled with "立即支付"
     * again once it ends.
     */
    private void _initPatButtonState(boolean enable) {
        payBtn.setEnabled(enable);
        if (enable) {
            payBtn.setText("立即支付");
        } else {
            payBtn.setText("正在支付...");
        }
    }

    /**
     * Any checked option makes payment possible, but nothing changes until initPayData is true, so
     * the button keeps whatever state it had before.
     */
    private void checkCanPay() {
        boolean canPay = nowCheckbox.isChecked();
        if (monthCheckbox.isChecked()) {
            canPay = true;
        }
        if (wechatCheckbox.isChecked()) {
            canPay = true;
        }
        if (alipayChk.isChecked()) {
            canPay = true;
        }
        if (bankPayChk.isChecked()) {
            canPay = true;
        }
        if (!initPayData)
            return;
        payBtn.setEnabled(canPay);
    }

    /**
     * Recharge mode reads recharge info kept locally by the view model; otherwise order info is
     * requested for payId, and the result arrives through the order-list and balance observers.
     */
    private void getData() {
        if (viewModel.isRechargeFlag()) {
            viewModel.getLocalRechargeInfo();
        } else {
            viewModel.getOrderInfo(payId);
        }
    }

    /**
     * Success opens the result screen and re-enables the button, Progress disables it, and Failed
     * re-enables it and shows the failure reason; any other result type is ignored.
     */
    private final Observer<PayResult> payResultObserver = result -> {
        if (result instanceof PayResult.Success) {
            paySuccess();
            onPayComplete();
        } else if (result instanceof PayResult.Progress) {
            onPayStart();
        } else if (result instanceof PayResult.Failed) {
            onPayComplete();
            FlexibleToast.Companion.showCustomToast(requireContext(), ((PayResult.Failed) result).getReason());
        }
    };

    /**
     * Navigates only when the host is PayCashierActivity, passing the recharge flag and payId.
     */
    public void paySuccess() {
        if (requireActivity() instanceof PayCashierActivity) {
            ((PayCashierActivity) requireActivity()).jumpResult(viewModel.isRechargeFlag(), payId);
        }
    }

    /**
     * For a single order, orderType is parsed from its order_type, so a non-integer value throws,
     * and the clickable detail title appears for any type other than normal. For several orders
     * the count is shown and the order is treated as normal with a clickable title; for example, 3
     * orders show the count text with "3" and set orderType to 3.
     */
    private void payViewCheck(List<PayOrderBean> orderList) {
        boolean hasTitle;
        if (!viewModel.isRechargeFlag()) {
            if (orderList.size() == 1) {
                totalOrderCountTv.setText("");
                orderType = Integer.parseInt(orderList.get(0).getOrder_type());
                if (PAY_NORMAL_ORDER == orderType) {
                    hasTitle = false;
                } else {
                    hasTitle = true;
                }
            } else {
                totalOrderCountTv.setText(
                        getString(R.string.tk_pay_order_count_str, String.valueOf(orderList.size()))
                );
                orderType = PAY_NORMAL_ORDER;
                hasTitle = true;
            }

            if (hasTitle) {
                payDetailTitle.setVisibility(View.VISIBLE);
                payDetailTitle2.setVisibility(View.INVISIBLE);

                // Re-attached on every order-list update; openPayOrderDetail picks the dialog from
                // the list size and orderType.
                payDetailTitle.setOnClickListener((v) -> {
                    openPayOrderDetail();
                });
            } else {
                payDetailTitle2.setVisibility(View.VISIBLE);
                payDetailTitle.setVisibility(View.INVISIBLE);
            }

            if (orderType == PAY_PREORDER) {
                enarnestTv.setVisibility(View.VISIBLE);
            } else {
                enarnestTv.setVisibility(View.GONE);
            }
            if (orderType == PAY_PREORDER_TAILING) {
                tailPayTagTv.setVisibility(View.VISIBLE);
            } else {
                tailPayTagTv.setVisibility(View.GONE);
            }

            // The recharge tag appears only in recharge mode.
            View rechargeTag = mRootView.findViewById(R.id.tv_pay_recharge_tag);
            rechargeTag.setVisibility(View.GONE);
        } else {
            View rechargeTag = mRootView.findViewById(R.id.tv_pay_recharge_tag);
            rechargeTag.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each order-list update replaces payOrderList, refreshes the header and total, and then
     * shows, hides and enables each payment row from the pay-type codes the server allows.
     */
    private void loadOrderInfo(@NonNull PayOrderListData data) {
        payOrderList = data.getOrderList();

        payViewCheck(payOrderList);

        BigDecimal totalFree = mOrderPayLogic.getTotalFree(payOrderList);
        totalMoneyTv.setText(LabelColorUtil.INSTANCE.formatPriceTextColorSpannable(requireContext(), PriceFormatter.INSTANCE.forDecimal(totalFree.doubleValue()), 18, 30));

        // Both the balance and the credit strings are parsed as doubles, so the view model must
        // already hold numeric values for them.
        double arrBalanceS = Double.parseDouble(viewModel.getAccountBalanceStr());
        double absDouble = Double.parseDouble(viewModel.getCreditBalance());
        // 遍历支付类型
        List<Integer> payTypeList = data.getPay_type();
        boolean isOneKey = false;
        boolean isAccountPay = false;
        boolean isWeixin = false;
        boolean isAlipay = false;
        boolean isBankPay = false;

        if (payTypeList != null) {
            // Codes not listed here are ignored, and a repeated code just sets the same flag
            // again.
            for (Integer i : payTypeList) {
                if (i == 12) {//月结
                    isOneKey = true;
                }
                if (i == 11) {//账户余额
                    isAccountPay = true;
                }
                if (i == 1) {//微信
                    isWeixin = true;
                }
                if (i == 2) {//银行卡
                    isBankPay = true;
                }
                if (i == 4) {//支付宝
                    isAlipay = true;
                }
            }
        }


        //隐藏账户余额支付样式
        if (isAccountPay) {
            accountPayView.setVisibility(View.VISIBLE);
        } else {
            accountPayView.setVisibility(View.GONE);
        }
        //隐藏月结支付样式

        if (isOneKey) {
            monthAccountLayout.setVisibility(View.VISIBLE);
        } else {
            monthAccountLayout.setVisibility(View.GONE);
        }

        // 其他支付方式区域只在支付宝、微信、银行卡三种都可用时显示
        int otherPayTypeCount = 0;
        //支付宝
        if (isAlipay) {
            // Counts the external channels offered; the shared external-payment container appears
            // only when this count reaches 3.
            otherPayTypeCount++;
            aliPayLayout.setVisibility(View.VISIBLE);
        } else {
            aliPayLayout.setVisibility(View.GONE);
        }
        //微信支付
        if (isWeixin) {
            otherPayTypeCount++;
            weChatView.setVisibility(View.VISIBLE);

        } else {
            wechatCheckbox.setVisibility(View.GONE);
        }
        //银行卡支付
        if (isBankPay) {
            otherPayTypeCount++;
            bankView.setVisibility(View.VISIBLE);
        } else {
            bankView.setVisibility(View.GONE);
        }
        if (otherPayTypeCount == 3) {
            otherPayView.setVisibility(View.VISIBLE);
        } else {
            otherPayView.setVisibility(View.GONE);
        }

        // Can only narrow the enabled state: if loadBalanceInfo already disabled the balance
        // option for a non-positive balance, it stays disabled even when code 11 is offered.
        if (nowCheckbox.isEnabled()) {
            nowCheckbox.setEnabled(isAccountPay);
        }
        wechatCheckbox.setEnabled(isWeixin);
        alipayChk.setEnabled(isAlipay);
        bankPayChk.setEnabled(isBankPay);
        // When balance payment is offered, monthly credit is disabled if the balance alone is
        // greater than the total or the credit is less than it. With a total of 100, a balance of
        // 120 disables it and a balance of 50 with credit 80 disables it, while a balance of 50
        // with credit 200 enables it when code 12 is offered.
        if (isAccountPay) {//有账户支付
            if (arrBalanceS > totalFree.doubleValue() || absDouble < totalFree.doubleValue()) {
                monthCheckbox.setEnabled(false);
            } else {
                monthCheckbox.setEnabled(isOneKey);
            }
        } else {//没有账户支付
            monthCheckbox.setEnabled(isOneKey);
        }
    }

    /**
     * 打开支付详情
     */
    void openPayOrderDetail() {
        // Several orders open the order-number list. A single order opens the earnest or
        // tail-payment breakdown according to orderType, while a normal single order or an empty
        // list opens nothing.
        if (payOrderList.size() > 0) {
            if (payOrderList.size() > 1) {
                LogUtils.d(payOrderList);
                OrderNumberDialog
                        .newInstance(payOrderList)
                        .show(getChildFragmentManager(), "OrderNumberDialog");
            } else {
                if (orderType == PAY_PREORDER) {
                    new EarnestDialog(requireContext(), mOrderPayLogic.getPayInfo(payOrderList)).show();
                } else if (orderType == PAY_PREORDER_TAILING) {
                    new FinialPayDialog(requireContext(), mOrderPayLogic.getFinialPayInfo(payOrderList)).show();
                }
            }

        }
    }

    /**
     * The AccountBean argument is not read; both values come from the view model as strings, and
     * the balance option is enabled only when the balance parses to more than zero, so a
     * non-numeric value throws here.
     */
    public void loadBalanceInfo(AccountBean accountBean) {
        String accountBalance = viewModel.getAccountBalanceStr();
        String monthCreditBalance = viewModel.getCreditBalance();
        nowMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(accountBalance)));
        BigDecimal accountStr = new BigDecimal(accountBalance);
        nowCheckbox.setEnabled(accountStr.compareTo(BigDecimal.ZERO) > 0);// 金额 >0才会变true

        monthMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(monthCreditBalance)));
    }

    /**
     * Sends a payment that includes balance and/or monthly credit. Each part is capped at the
     * total: with a total of 100 and a balance of 40 it sends "40", and with a balance of 150 it
     * sends "100". Any unchecked part is sent as "0.00", and the external channel is null when
     * none is checked.
     */
    private void requestPay(String smsCode) {
        BigDecimal totalFree = mOrderPayLogic.getTotalFree(payOrderList);
        PaymentType paymentType = null;
        if (alipayChk.isChecked()) {
            paymentType = PaymentType.AliPay;
        } else if (wechatCheckbox.isChecked()) {
            paymentType = PaymentType.WeChat;
        } else if (bankPayChk.isChecked()) {
            paymentType = PaymentType.UniPay;
        }

        String nowBalance;
        if (nowCheckbox.isChecked()) {
            BigDecimal accountStr = new BigDecimal(viewModel.getAccountBalanceStr());//余额
            if (accountStr.compareTo(totalFree) >= 0) {
                nowBalance = totalFree.toString();
            } else {
                nowBalance = viewModel.getAccountBalanceStr();
            }
        } else {
            nowBalance = "0.00";
        }
        String monthBalance;
        if (monthCheckbox.isChecked()) {
            String monthCreditBalance = viewModel.getCreditBalance();
            BigDecimal absBalance = new BigDecimal(monthCreditBalance);
            if (absBalance.compareTo(totalFree) >= 0) {
                monthBalance = totalFree.toString();
            } else {
                monthBalance = monthCreditBalance;
            }
        } else {
            monthBalance = "0.00";
        }
        // Guards against empty strings from the view model getters, so the call never sends an
        // empty amount.
        if (TextUtils.isEmpty(nowBalance)) {
            nowBalance = "0.00";
        }
        if (TextUtils.isEmpty(monthBalance)) {
            monthBalance = "0.00";
        }

        // The pay-way value is fixed at 1 and no remark is passed; results are observed with the
        // view lifecycle, so they stop arriving once the view is destroyed.
        DorleTecPay.requestPay(
                        payId,
                        totalFree.toString(),
                        1,
                        paymentType,
                        null,
                        nowBalance,
                        monthBalance,
                        null,
                        smsCode)
                .observe(getViewLifecycleOwner(), payResultObserver);
    }

    /**
     * 确认支付
     */
    private void payConfirmDialog() {
        // 支付金额
        BigDecimal money = mOrderPayLogic.getTotalFree(payOrderList);
        // Monthly credit is rejected when the total exceeds the credit, and the balance is
        // rejected when it is used alone and the total exceeds it. With a total of 100 and only a
        // balance of 40 checked, the user gets the shortage toast and nothing is sent.
        if (monthCheckbox.isChecked() || nowCheckbox.isChecked()) {
            if (monthCheckbox.isChecked()) {//月结支付
                String monthCreditBalance = viewModel.getCreditBalance();
                BigDecimal absBalance = new BigDecimal(monthCreditBalance);// 信用余额
                if (money.compareTo(absBalance) > 0) {// 支付金额大于余额时提示
                    FlexibleToast.Companion.showCustomToast(requireContext(), getString(R.string.pay_less_message));
                    return;
                }
            }
            if (nowCheckbox.isChecked() && !isOtherChecked()) {//是否选中账户余额支付
                BigDecimal accountStr = new BigDecimal(viewModel.getAccountBalanceStr());// 余额
                if (money.compareTo(accountStr) > 0) {// 支付金额大于余额时提示
                    FlexibleToast.Companion.showCustomToast(requireContext(), getString(R.string.pay_less_message));
                    return;
                }
            }
            // A balance combined with an external channel is sent at once without an SMS code; a
            // balance or credit used alone first shows the SMS-code dialog, and requestPay runs
            // when getSmsCodeCheckLiveData emits a code.
            if (isOtherChecked()) {
                requestPay(null);
            } else {
                new PaySmsCodeFragment().show(getChildFragmentManager(), null);
            }
        } else {
            // 其他支付方式
            if (isOtherChecked()) {
                // 支付类型
                PaymentType paymentType = null;
                // Reached only when neither the balance nor the credit is checked; with no option
                // checked at all, the click does nothing.
                if (wechatCheckbox.isChecked()) {//微信
                    paymentType = PaymentType.WeChat;
                } else if (alipayChk.isChecked()) {//支付宝
                    paymentType = PaymentType.AliPay;
                } else if (bankPayChk.isChecked()) {//银行卡
                    paymentType = PaymentType.UniPay;
                }
                int payWay;
                // The pay-way value is 2 for a recharge and 1 for an order payment; only this path
                // sends the view model's remark, and both internal amounts are "0.00".
                if (viewModel.isRechargeFlag()) {
                    payWay = 2;
                } else {
                    payWay = 1;
                }
                DorleTecPay.requestPay(
                                payId,
                                money.toString(),
                                payWay,
                                paymentType,
                                null,
                                "0.00",
                                "0.00",
                                viewModel.getRemark(),
                                null)
                        .observe(this, payResultObserver);
            }
        }
    }

    private void onPayStart() {
        _initPatButtonState(false);
    }

    private void onPayComplete() {
        _initPatButtonState(true);
    }

    /**
     * True when any of the three external channels is checked.
     */
    private boolean isOtherChecked() {
        return wechatCheckbox.isChecked() || alipayChk.isChecked() || bankPayChk.isChecked();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-subscribed on every resume; throttleFirst handles the first tap and ignores further
        // taps within the next 2 seconds, which guards against double submission.
        clickDisposable = RxView.clicks(payBtn).throttleFirst(2, TimeUnit.SECONDS).subscribe((v) -> payConfirmDialog());
    }

    @Override
    public void onPause() {
        // Disposed on pause so that clicks are not handled while the screen is not resumed and the
        // next onResume does not stack a second subscription.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        super.onPause();
    }
}
