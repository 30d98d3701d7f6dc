/*
 * Shows one order's details and offers the actions its state allows: pay, cancel, confirm receipt,
 * refund and after-sale. initViews reads the order number from the launching intent and wires up
 * the product list. getData then asks the presenter for the order and its latest tracking entry,
 * and the answers come back through loadOrderData and loadLastExpress. loadOrderData stores the
 * order in mDetailBean, which the click handlers read later, so those handlers expect a load to
 * have finished. Cancelling or paying sets RESULT_OK for the caller, and finished actions call
 * getData to redraw the page.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.OrderDetailAdapter;
import com.vallevel.platform.bean.main.my.order.CheckOrderPayStatBack;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.OrderDetailBean;
import com.vallevel.platform.bean.main.my.order.RefundResult;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.order.contract.OrderDetailContract;
import com.vallevel.platform.module.main.my.order.presenter.OrderDetailPresenterImpl;
import com.vallevel.platform.module.main.my.refund.RefundApplyActivity;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.refund.ChooseRefundTypeFragment;
import com.vallevel.platform.utils.ClipboardManagerUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.TimeUtil;
import com.vallevel.platform.v2.utils.NavHelper;
import com.vallevel.platform.v2.utils.OSSUtils;
import com.vallevel.platform.widgets.dialog.CancelOrderDialog;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.vallevel.platform.widgets.dialog.OrderDiscountDialog;
import com.vallevel.ui.dialog.TKCommonDialog;
import com.dorletec.util.formatter.PriceFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Implements the View side of the contract: the presenter built in createPresenter calls back into
 * loadOrderData, loadLastExpress, cancelSuccess, confirmReceiptSuccess and checkPayReturn.
 */
public class OrderDetailActivity extends BaseActivity<OrderDetailContract.Presenter> implements OrderDetailContract.View {
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.iv_discount_logo)
    ImageView dicountLogoImg;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_order_state_type)
    TextView orderTypeTv;
    @BindView(R.id.tv_order_remark)
    TextView orderRemarkTv;
    @BindView(R.id.iv_order_type)
    ImageView orderTypeIv;
    @BindView(R.id.btn_order_pay)
    Button payBtn;
    @BindView(R.id.btn_order_confirm)
    Button confirmBtn;
    @BindView(R.id.btn_cancel_order)
    TextView cancelOrderBtn;
    @BindView(R.id.tv_order_detail_address_info)
    TextView addressTv;
    @BindView(R.id.tv_order_detail_name_phone)
    TextView namePhoneTv;
    @BindView(R.id.tv_order_detail_product_money)
    TextView productMoneyTv;
    @BindView(R.id.tv_order_detail_logistics_money)
    TextView logisticsMoneyTv;
    @BindView(R.id.tv_order_detail_df_money)
    TextView dfMoneyTv;
    @BindView(R.id.tv_order_detail_logistics_name)
    TextView logisticsNameTv;
    @BindView(R.id.tv_order_detail_sale_money)
    TextView discountMoneyTv;
    @BindView(R.id.tv_order_detail_create_date)
    TextView createDateTv;
    @BindView(R.id.tv_order_no_pay_msg)
    TextView mDescribeTv;
    @BindView(R.id.tv_order_detail_warehouse_name)
    TextView warehouseNameTv;
    @BindView(R.id.tv_order_detail_id)
    TextView orderIdTv;

    @BindView(R.id.rl_order_detail_log_info)
    RelativeLayout rlOrderLogLayout;
    @BindView(R.id.tv_order_log_date)
    TextView logisticsTimeTv;
    @BindView(R.id.tv_order_log_info)
    TextView logisticsTv;

    @BindView(R.id.view_df)
    View dfView;
    @BindView(R.id.btn_apply_refund)
    Button btnApplyRefund;
    @BindView(R.id.btn_after_sale_apply)
    Button btnAfterSaleApply;
    /**
     * Rows the item-click handler indexes into; loadOrderData points it at the same list it gives
     * to setNewData, so adapter positions match it.
     */
    private List<ListProductBean> mList;
    private OrderDetailAdapter mOrderDetailAdapter;

    /**
     * Taken from the "order_number" extra and used for presenter calls, while several handlers use
     * mDetailBean.getOrder_number() instead.
     */
    private String orderNumber;

    /**
     * Kept to at most one running timer: loadOrderData cancels the old one before starting
     * another, and onDestroy cancels it.
     */
    private MyOrderTimer mMyOrderTimer;
    /**
     * Null until the first loadOrderData; every reload replaces it.
     */
    private OrderDetailBean mDetailBean;

    /**
     * Built once on the first tap from the values mDetailBean holds at that moment; later reloads
     * reuse the same dialog.
     */
    private OrderDiscountDialog mOrderDiscountDialog;

    private StubOrderDetailHelper mStubOrderDetailHelper;
    private View cardViewReturnRefundRelation;

    /**
     * Uses request code 10020 so the fragment's onActivityResult can see RESULT_OK after a cancel
     * or pay here.
     */
    public static void lunch(Fragment fragment, String order) {
        Intent intent = new Intent(fragment.getContext(), OrderDetailActivity.class);
        intent.putExtra("order_number", order);
        fragment.startActivityForResult(intent, 10020);
    }

    /**
     * Uses plain startActivity, so the caller gets no result back.
     */
    public static void lunch(Context context, String order) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("order_number", order);
        context.startActivity(intent);
    }

    /**
     * Same as the fragment variant: request code 10020 lets the activity get RESULT_OK back.
     */
    public static void lunch(Activity activity, String order) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_number", order);
        activity.startActivityForResult(intent, 10020);
    }

    @Override
    protected OrderDetailContract.Presenter createPresenter() {
        return new OrderDetailPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "订单详情");
        mStubOrderDetailHelper = new StubOrderDetailHelper(this);
        // Binds the pre-order info stub; loadOrderData fills it only when the order is a
        // pre-order.
        mStubOrderDetailHelper.bindViewStub(findViewById(R.id.stub_order_detail_pre_info));
        toolbar.setNavigationOnClickListener(v -> {
            // On API 21+ finishAfterTransition plays the shared-element return transition; older
            // versions just finish.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAfterTransition();
            } else {
                finish();
            }
        });

        // Default result, so leaving without cancelling or paying tells the caller nothing
        // changed.
        setResult(RESULT_CANCELED);
        cardViewReturnRefundRelation = findViewById(R.id.cardViewReturnRefundRelation);

        orderNumber = getIntent().getStringExtra("order_number");
        mList = new ArrayList<>();
        mOrderDetailAdapter = new OrderDetailAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setNestedScrollingEnabled(false);
        mOrderDetailAdapter.bindToRecyclerView(mRv);
        // With no item animator, notifyItemChanged after an arrow toggle redraws the row without
        // the default change animation.
        mRv.setItemAnimator(null);

        mOrderDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_item_product_item) {
                    // 跳转到商品详情
                    if (position < mList.size()) {
                        ImageView img = view.findViewById(R.id.iv_item_order_logo);
                        ListProductBean bean = mList.get(position);
                        final int productImageSize = mOrderDetailAdapter.getProductImageSize();
                        // Requests the product image at the size the adapter uses for it, then
                        // passes the view as the shared element for the product-detail transition.
                        String imageUrl = OSSUtils.Companion.resizeImage(bean.getProduct_img_url(), productImageSize, productImageSize);
                        IntentUtil.lunchProductDetail(OrderDetailActivity.this, img, bean.getSale_product_id(), imageUrl);
                    }
                } else if (view.getId() == R.id.chk_arrow_product) {
                    CheckBox checkBox = (CheckBox) view;
                    // Expanded state lives on the bean, not the CheckBox: flipping isChecked and
                    // notifying the adapter redraws that row from the bean.
                    mList.get(position).setChecked(!mList.get(position).isChecked());
                    mOrderDetailAdapter.notifyItemChanged(position);
                }

            }
        });
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10dp on the left and right, and every item except the first gets
                // 10dp on top, so gaps fall only between items; three items get top offsets 0,
                // 10dp and 10dp.
                int space = ConvertUtils.dp2px(10.0F);
                if (parent.getChildLayoutPosition(view) != 0) {
                    outRect.top = space;
                }
                outRect.left = space;
                outRect.right = space;
            }
        });

        if (titleTv != null) {
            // White title on a transparent toolbar over the page header, with light status-bar
            // icons and top padding so top_view clears the status bar.
            titleTv.setTextColor(ContextCompat.getColor(this, R.color.color_white));
        }
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        }
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        cardViewReturnRefundRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mDetailBean, so it relies on loadOrderData having run; the card is only
                // made visible there when is_return is non-zero.
                NavHelper.INSTANCE.navToOrderRelatedRefundList(OrderDetailActivity.this, mDetailBean.getOrder_number());
            }
        });
        btnApplyRefund.setOnClickListener(v->{
            RefundApplyActivity.lunch(OrderDetailActivity.this, mDetailBean.getOrder_number());
        });
    }

    @Override
    protected void getData() {
        // Two independent requests; their results can arrive in either order. Every action that
        // changes the order comes back through here to redraw.
        mPresenter.getData(orderNumber);
        mPresenter.getLastExpress(orderNumber);
    }

    @Override
    public void loadLastExpress(LastExpressBean param) {
        // A null entry leaves the row's old text and listener; the row is shown or hidden only by
        // loadOrderData (order states 3 and 5).
        if (param != null) {
            logisticsTv.setText(param.getStatus());
            logisticsTimeTv.setText(param.getTime());
            rlOrderLogLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogisticsActivity.lunch(OrderDetailActivity.this, mDetailBean.getOrder_number());
                }
            });
        }
    }

    @OnClick(R.id.iv_discount_logo)
    void discountShow() {
        if (mOrderDiscountDialog == null) {
            String mbrCardDiscount;
            // The member-card reduction counts only when getMbr_card() is 2; otherwise the dialog
            // gets "0".
            if (mDetailBean.getMbr_card() == 2) {
                mbrCardDiscount = mDetailBean.getMbr_card_reduce();
            } else {
                mbrCardDiscount = "0";
            }
            mOrderDiscountDialog = new OrderDiscountDialog(this, mDetailBean.getDiscount_money(), mbrCardDiscount);
        }
        mOrderDiscountDialog.show();
    }

    @Override
    public void loadOrderData(OrderDetailBean param) {
        this.mDetailBean = param;
        if (mDetailBean.getIs_return() == 0){
            cardViewReturnRefundRelation.setVisibility(View.GONE);
        }else{
            cardViewReturnRefundRelation.setVisibility(View.VISIBLE);
        }
        // Errors while binding pre-order data are printed and swallowed, so the rest of the page
        // still fills in.
        try {
            if ((mDetailBean.getIs_pre_order_create() != null) && (mDetailBean.getIs_pre_order_create().equals("1"))) {
                mStubOrderDetailHelper.bindData(mDetailBean.getPre_order());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The refund button needs all three: return_state 1, order_state 2 or 3, and a
        // non-pre-order ("0"). A null flag counts as not a pre-order, as in isPreOrderCreateOrder.
        if ((mDetailBean.getReturn_state() == 1 && (mDetailBean.getOrder_state() == 2 || mDetailBean.getOrder_state() == 3)) && "0".equals(Objects.toString(mDetailBean.getIs_pre_order_create(), "0"))) {
            // State 2 is labelled as a partial-refund application, state 3 as a full refund
            // application.
            if (mDetailBean.getOrder_state() == 2) {
                btnApplyRefund.setText("申请部分退款");
            }else{
                btnApplyRefund.setText("申请退款");
            }
            btnApplyRefund.setVisibility(View.VISIBLE);
        }else{
            btnApplyRefund.setVisibility(View.GONE);
        }

        // The after-sale button shows only when getAfterSaleApply() is 1.
        if (mDetailBean.getAfterSaleApply() == 1) {
            // 售后申请
            btnAfterSaleApply.setVisibility(View.VISIBLE);
            btnAfterSaleApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    afterSaleApply();
                }
            });
        } else {
            btnAfterSaleApply.setVisibility(View.GONE);
        }


        discountMoneyTv.setText(getString(R.string.money_reduce_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getDiscount_money())));
        if (TextUtils.isEmpty(mDetailBean.getOrder_remark())) {
            orderRemarkTv.setText("-");
        } else {
            orderRemarkTv.setText(mDetailBean.getOrder_remark());
        }
        // Re-points mList at the new product list so the click handler indexes the rows the
        // adapter now shows.
        mList = mDetailBean.getList_product();
        mOrderDetailAdapter.setNewData(mDetailBean.getList_product());
        // Commas in the address become two spaces.
        addressTv.setText(mDetailBean.getReceiving_address().replace(",", "  "));
        namePhoneTv.setText(String.format("%1$s  %2$s", mDetailBean.getReceiving_name(), mDetailBean.getReceiving_phone()));
        productMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getProduct_money())));
        logisticsMoneyTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getLogistics_money())));

        // Set only for a non-null, non-zero subsidy; otherwise tvDiscount keeps whatever text it
        // already had.
        if (mDetailBean.getPlatform_subsidy() != null && new BigDecimal(mDetailBean.getPlatform_subsidy()).compareTo(BigDecimal.ZERO) != 0) {
            tvDiscount.setText(getString(R.string.tk_discount_msg, PriceFormatter.INSTANCE.forDecimal(mDetailBean.getPlatform_subsidy())));
        }

        BigDecimal dfMoney;
        // A null or non-numeric value throws and counts as zero, which hides the row.
        try {
            dfMoney = new BigDecimal(mDetailBean.getDf_money());
        } catch (Exception e) {
            dfMoney = BigDecimal.ZERO;
        }
        if (dfMoney.compareTo(BigDecimal.ZERO) != 0) {
            dfView.setVisibility(View.VISIBLE);
            // Rounds up to two places: "1.231" shows as 1.24.
            dfMoneyTv.setText(getString(R.string.money_string, dfMoney.setScale(2, RoundingMode.UP)));
        } else {
            dfView.setVisibility(View.GONE);
        }


        warehouseNameTv.setText(mDetailBean.getWarehouse_name());
        orderIdTv.setText(String.valueOf(mDetailBean.getOrder_number()));
        createDateTv.setText(mDetailBean.getCreate_date());

        // Resets the state-dependent views on each load, so a reload after a state change drops
        // stale buttons; the switch below shows the ones the new state needs.
        rlOrderLogLayout.setVisibility(View.GONE);
        confirmBtn.setVisibility(View.GONE);
        mDescribeTv.setVisibility(View.GONE);
        // The cancel button shows only when is_cancel is exactly "0".
        if (!StringUtils.isEmpty(mDetailBean.getIs_cancel()) && mDetailBean.getIs_cancel().equals("0")) {
            cancelOrderBtn.setVisibility(View.VISIBLE);
        } else {
            cancelOrderBtn.setVisibility(View.GONE);
        }
        payBtn.setVisibility(View.GONE);
        rlOrderLogLayout.setVisibility(View.GONE);
        try {
            // Cancels the old timer first so two timers never write to mDescribeTv.
            if (null != mMyOrderTimer) {
                mMyOrderTimer.cancel();
                mMyOrderTimer = null;
            }
            // sysj_new is the remaining time in seconds: "90" starts a 90000 ms timer ticking
            // every 1000 ms. A non-numeric value throws into the catch below, leaving the describe
            // text hidden as set earlier.
            if ((mDetailBean.getSysj_new() != null) && (Integer.parseInt(mDetailBean.getSysj_new()) > 0)) {
                mMyOrderTimer = new MyOrderTimer(Integer.parseInt(mDetailBean.getSysj_new()) * 1000, 1000);
                mMyOrderTimer.start();
                mDescribeTv.setVisibility(View.VISIBLE);
                mDescribeTv.setText(getString(R.string.order_pay_left,
                        TimeUtil.secToTime(Integer.parseInt(mDetailBean.getSysj_new()))));
            } else if ((mDetailBean.getState_describe() != null) &&
                    !TextUtils.isEmpty(mDetailBean.getState_describe())) {
                // With no countdown, the server's state description is shown instead, if it has
                // one.
                mDescribeTv.setVisibility(View.VISIBLE);
                mDescribeTv.setText(mDetailBean.getState_describe());
            } else {
                mDescribeTv.setVisibility(View.GONE);
                mDescribeTv.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // State 1 shows the pay button. States 3 and 5 show the logistics row, and 3 also shows
        // confirm receipt. Other known states only change the icon, and an unknown state keeps the
        // previous icon.
        switch (mDetailBean.getOrder_state()) {
            case 1:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_payment));
                payBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_send_out));
                break;
            case 3:
                rlOrderLogLayout.setVisibility(View.VISIBLE);
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_collect2));
                confirmBtn.setVisibility(View.VISIBLE);
                break;
            case 4:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_return));
                break;
            case 5:
                rlOrderLogLayout.setVisibility(View.VISIBLE);
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_success));
                break;
            case 6:
                orderTypeIv.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_order_close));
                break;
            default:
                break;
        }
        orderTypeTv.setText(mDetailBean.getState_name());

        final TextView tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvPayAmount.setText(buildPayAmount(mDetailBean));

        final String logisticsName = StringUtils.isEmpty(mDetailBean.getLogistics_company_name()) ? "" :mDetailBean.getLogistics_company_name();
        logisticsNameTv.setText(logisticsName);

        fillAmountInfo(mDetailBean);

        fillPayInfo(mDetailBean);
    }

    /**
     * Clears the remaining-amount view, shows the item count and shows the total rounded up to two
     * places: "10.001" becomes "￥10.01". A non-numeric total clears the amount.
     */
    private void fillAmountInfo(OrderDetailBean detailBean) {
        final TextView tvProductCount = findViewById(R.id.tv_product_count);
        final TextView tvOrderAmount = findViewById(R.id.tv_order_amount);
        final TextView tvRemainAmount = findViewById(R.id.tv_remain_amount);

        tvRemainAmount.setText(null);
        tvRemainAmount.setVisibility(View.GONE);
        tvProductCount.setText(String.format(Locale.CHINA, "共%d件", detailBean.getProduct_count()));

        try {
            BigDecimal total_money = new BigDecimal(detailBean.getTotal_money());
            tvOrderAmount.setText(String.format(Locale.CHINA, "￥%s", total_money.setScale(2, BigDecimal.ROUND_UP).toString()));
        } catch (NumberFormatException e ){
            tvOrderAmount.setText(null);
        }
    }


    private void fillPayInfo(OrderDetailBean detailBean){
        final TextView tvPayInfo = findViewById(R.id.tv_pay_info);
        final Integer orderState = detailBean.getOrder_state();
        // Only unpaid pre-orders show the line; the deposit and balance strings are shown as
        // received, without formatting.
        if (orderState == 1 && isPreOrderCreateOrder(detailBean)) {
            tvPayInfo.setVisibility(View.VISIBLE);

            final String earnestMoney = detailBean.getEarnest_money();
            final String realityPaymentMoney = detailBean.getReality_payment_money();

            tvPayInfo.setText(String.format(Locale.CHINA, "(已付定金￥%s，待付尾款￥%s)", earnestMoney, realityPaymentMoney));
        } else {
            tvPayInfo.setVisibility(View.GONE);
        }
    }

    private Boolean isPreOrderCreateOrder(@NonNull OrderDetailBean detailBean) {
        // Objects.equals makes a null flag count as not a pre-order.
        return Objects.equals(detailBean.getIs_pre_order_create(), "1");
    }

    /**
     * Empty for every state but 1. For state 1 a null payment amount becomes "0.0" and shows as
     * "￥0.00", and a non-numeric one leaves the text empty; the text is drawn at 0.89 of the base
     * size.
     */
    private CharSequence buildPayAmount(OrderDetailBean detailBean){

        SpannableStringBuilder payAmountSpanStringBuilder = new SpannableStringBuilder();
        final Integer orderState = detailBean.getOrder_state();
        if (orderState == 1) {
            String reality_payment_money = detailBean.getReality_payment_money();
            if (reality_payment_money == null) reality_payment_money = "0.0";

            try{
                payAmountSpanStringBuilder.append("￥" + new BigDecimal(reality_payment_money).setScale(2, RoundingMode.UP).toString(), new RelativeSizeSpan(0.89F),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }catch (NumberFormatException e){

            }
        }
        return payAmountSpanStringBuilder;

    }


    /**
     * Opens the refund-type chooser for the order number from the intent.
     */
    private void afterSaleApply() {
        // do apply service
        NavHelper.INSTANCE.navToCommonFragmentLightAppBarDestination(this, ChooseRefundTypeFragment.class, "选择退款类型", ChooseRefundTypeFragment.buildArguments(orderNumber));
    }

    @OnClick(R.id.btn_copy_order_detail_id)
    void copyOrderNumber() {
        ClipboardManagerUtil.INSTANCE.clipboard(mDetailBean.getOrder_number());
    }

    @OnClick(R.id.btn_order_confirm)
    void confirmRe() {
        // Asks for confirmation first; confirmReceipt runs only on confirm, and
        // confirmReceiptSuccess reloads the page.
        new MessageAlertDialog(this).setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                mPresenter.confirmReceipt(orderNumber);
                dialog.dismiss();
            }
        }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("是否确认收货").show();
    }

    @Override
    public void cancelSuccess(RefundResult param) {
        // Reloads so the page shows the cancelled state.
        getData();
    }

    @Override
    public void cancelError() {

    }

    @OnClick(R.id.btn_order_pay)
    void payOrder() {
        // Asks the presenter whether the order can be paid; the answer arrives in checkPayReturn.
        mPresenter.checkPayOrderInfo(mDetailBean.getOrder_number());
    }

    @Override
    public void confirmReceiptSuccess() {
        getData();
    }

    @Override
    public void checkPayReturn(CheckOrderPayStatBack result) {
        // Three outcomes: payable goes straight to the cashier; not payable but a retail order
        // asks whether to go on; anything else only informs the user and reloads.
        if (result.isCanPay()) {
            // 可以支付，直接跳转到收银台
            setResult(Activity.RESULT_OK);
            popupCashier();
        } else {
            // 不可支付
            if (result.isRetailOrder()) {
                // 提醒用户是否继续支付
                new TKCommonDialog.Builder(this).setTitle("提示").setContent(result.getCanNotPayStr())
                        .setPositiveText("取消")
                        .setNegativeButton("继续支付", (dialog, which) -> {
                            // Only the continue-pay button leads to the cashier, and it marks the
                            // result first.
                            setResult(Activity.RESULT_OK);
                            popupCashier();
                        }).create().show();
            } else {
                // 提醒用户不可以继续支付
                new TKCommonDialog.Builder(this).setTitle("提示").setContent(result.getCanNotPayStr())
                        .setNegativeButton("确定", (dialog, which) -> {
                            // Reloads so the page reflects why payment was refused.
                            getData();
                            dialog.dismiss();
                        })
                        .create()
                        .show();
            }
        }
    }

    @OnClick(R.id.btn_cancel_order)
    void cancelOrder() {
        // The lambda's orderNumber is the one the dialog reports, which shadows the field.
        // RESULT_OK is set before the request is made, and cancelSuccess reloads the page.
        CancelOrderDialog.newInstance(orderNumber, mDetailBean.getOrder_state()).setOnCancelConfirmClickListener((orderNumber, reasonId, reason, remark) -> {
            setResult(Activity.RESULT_OK);
            mPresenter.cancelOrder(orderNumber, reason, remark, reasonId);
        }).show(getSupportFragmentManager(), "cancel_detail");
    }


    private void popupCashier() {
        // Uses the loaded order's number, so it needs mDetailBean.
        PayCashierActivity.Companion.lunchOrderInfo(this, mDetailBean.getOrder_number());
    }


    @Override
    protected void onDestroy() {
        // Stops the ticks so no callbacks reach the views after the activity is destroyed.
        if (null != mMyOrderTimer) {
            mMyOrderTimer.cancel();
        }
        mMyOrderTimer = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10020 with RESULT_OK counts: the change is passed on to this screen's
        // own caller, and the page reloads.
        if (requestCode == 10020) {
            if (resultCode == RESULT_OK) {
                setResult(Activity.RESULT_OK);
                getData();
            }
        }
    }

    /**
     * Inner class, so it writes straight to mDescribeTv; each callback checks isFinishing first to
     * skip updates while the activity is closing.
     */
    private class MyOrderTimer extends CountDownTimer {
        public MyOrderTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (!isFinishing()) {
                // Whole seconds left: 65000 ms gives 65 for the formatter.
                mDescribeTv.setText(getString(R.string.order_pay_left, TimeUtil.secondToTime((int) (millisUntilFinished / 1000))));
            }
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                // Reloads to pick up the order's new state; the temporary closed text is then
                // replaced by whatever loadOrderData sets.
                getData();
                mDescribeTv.setText("订单关闭");
            }
        }
    }
}
