/*
 * Shows one pre-order, fetched by the order number in the launch intent, and offers cancel,
 * deposit payment and balance payment. getData asks PreDetailPresenterImpl for the detail.
 * loadOrderDetailData stores the bean, fills the adapter with item rows and sets every field and
 * button from it. The click handlers payCheck, cancelPreOrder and copyOrderNumber read that stored
 * bean and do nothing until the first load. A successful cancel sets RESULT_OK and loads the
 * detail again.
 */
package com.vallevel.platform.module.main.my.preorder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.pre.PreDetailAdapter;
import com.vallevel.platform.bean.main.my.preorder.PreDetailBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.preorder.contract.PreDetailContract;
import com.vallevel.platform.module.main.my.preorder.presenter.PreDetailPresenterImpl;
import com.vallevel.platform.module.pay.PayCashierActivity;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.CancelOrderDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预订单详情：状态、下单人、预定商品（按商品展开到 SKU）、关联订单、金额（商品、定金、尾款），
 * 未付定金时可取消或支付定金，定金已付时去支付尾款。Views are bound by PreOrderDetailActivity_ViewBinding.
 */
public class PreOrderDetailActivity extends BaseActivity<PreDetailContract.Presenter> implements PreDetailContract.View {

    private static final String ORDER_NUMBER = "order_number";

    RecyclerView mRv;
    TextView productMoneyTv;
    TextView productCountTv;
    TextView earnestMoneyTv;
    TextView finalMoneyTv;
    TextView orderStateTv;
    ImageView orderStateImg;
    TextView userNameTv;
    TextView loginNameTv;
    TextView orderNumberTv;
    TextView orderCreateDateTv;
    TextView orderPaymentDateTv;
    Button earnestPayTv;
    Button surplusPayTv;
    TextView timerTv;
    Button cancelBtn;
    RelativeLayout paymentView;
    View llPreBottomView;
    TextView tvDiscount;

    private String orderNumber;
    /**
     * Replaced on every load and read by the click handlers; it is null until the first detail
     * arrives.
     */
    private PreDetailBean mDetailBean;
    private PreDetailAdapter mAdapter;

    public static void lunch(Context context, String orderNumber) {
        Intent i = new Intent(context, PreOrderDetailActivity.class);
        i.putExtra(ORDER_NUMBER, orderNumber);
        context.startActivity(i);
    }

    /**
     * Uses requireContext, so calling this on a fragment that is not attached to a context throws
     * IllegalStateException.
     */
    public static void lunch(Fragment fragment, String orderNumber) {
        Intent i = new Intent(fragment.requireContext(), PreOrderDetailActivity.class);
        i.putExtra(ORDER_NUMBER, orderNumber);
        fragment.startActivity(i);
    }

    @Override
    protected void initViews() {
        // Read once here; getData reuses this field, including the reload after a cancel.
        orderNumber = getIntent().getStringExtra(ORDER_NUMBER);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar(toolbar, true, getString(R.string.p09_pre_order_detail));
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PreDetailAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(mRv);
    }

    @Override
    protected void getData() {
        mPresenter.getPreOrderDetail(orderNumber);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_pre_order_detail;
    }

    @Override
    protected PreDetailContract.Presenter createPresenter() {
        return new PreDetailPresenterImpl(this);
    }

    @Override
    public void loadOrderDetailData(PreDetailBean bean, List<MultiItemEntity> items) {
        mDetailBean = bean;
        mAdapter.setNewData(items);
        orderStateTv.setText(bean.getState_name());
        timerTv.setText(bean.getState_describe());
        userNameTv.setText(bean.getUser_manage_name());
        loginNameTv.setText(bean.getLogin_name());
        orderNumberTv.setText(getString(R.string.ordernumber_string, bean.getOrder_number()));
        orderCreateDateTv.setText(bean.getCreate_date());
        productMoneyTv.setText(getString(R.string.money_string, bean.getProduct_money()));
        productCountTv.setText(getString(R.string.item_pre_order_product_total, String.valueOf(bean.getProduct_count())));
        earnestMoneyTv.setText(getString(R.string.money_string, bean.getEarnest_money()));
        finalMoneyTv.setText(getString(R.string.money_string, bean.getSurplus_money()));
        // The discount line is hidden on every load.
        tvDiscount.setVisibility(View.GONE);
        // A null or empty payment date counts as unpaid: the payment row is hidden and its text
        // left empty.
        boolean paid = bean.getPayment_date() != null && !bean.getPayment_date().isEmpty();
        paymentView.setVisibility(paid ? View.VISIBLE : View.GONE);
        orderPaymentDateTv.setText(paid ? bean.getPayment_date() : "");
        // Unpaid: cancel or pay the deposit; deposit paid: pay the rest.
        cancelBtn.setVisibility(bean.getIs_cancel() == 1 ? View.VISIBLE : View.GONE);
        // The deposit button shows only when is_payment is 1.
        earnestPayTv.setVisibility(bean.getIs_payment() == 1 ? View.VISIBLE : View.GONE);
        // All three conditions must hold: is_payment is not 1, order_state is 1, and
        // remain_tail_money is not the exact text 0.00. For example, is_payment 0, order_state 1
        // and a remainder of 120.00 shows the button. The test compares text, so a remainder
        // written as 0 or 0.0 still shows it.
        surplusPayTv.setVisibility(bean.getIs_payment() != 1 && bean.getOrder_state() == 1 && !"0.00".equals(bean.getRemain_tail_money()) ? View.VISIBLE : View.GONE);
        // The bottom bar shows if any of the three buttons is visible. It reads the visibilities
        // just set above, so running it earlier would use the previous load's state.
        llPreBottomView.setVisibility(cancelBtn.getVisibility() == View.VISIBLE || earnestPayTv.getVisibility() == View.VISIBLE
                || surplusPayTv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void cancelPreOrderSuccess() {
        FlexibleToast.Companion.showCustomToast(this, "取消订单成功");
        // RESULT_OK signals a caller that started this screen for a result. The screen itself
        // stays open and reloads.
        setResult(RESULT_OK);
        getData();
    }

    /**
     * Shared click handler for both pay buttons: the deposit button opens the cashier with the
     * order number, and any other view opens the balance screen.
     */
    void payCheck(View view) {
        if (mDetailBean == null) return;
        if (view.getId() == R.id.btn_pre_order_earnest_pay) {
            PayCashierActivity.lunchPayId(this, mDetailBean.getOrder_number());
        } else {
            TailMoneyOrderActivity.lunch(this, mDetailBean.getOrder_number());
        }
    }

    void cancelPreOrder() {
        if (mDetailBean == null) return;
        // The dialog's reasonId is dropped; only the order number, reason text and remark go to
        // the presenter.
        CancelOrderDialog.newInstance(mDetailBean.getOrder_number(), mDetailBean.getOrder_state())
                .setOnCancelConfirmClickListener((number, reasonId, reason, remark) -> mPresenter.cancelPreOrder(number, reason, remark))
                .show(getSupportFragmentManager(), "cancel");
    }

    void copyOrderNumber() {
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies nothing before the detail has loaded, or when no clipboard service is returned.
        if (cm != null && mDetailBean != null) {
            cm.setPrimaryClip(ClipData.newPlainText("order_number", mDetailBean.getOrder_number()));
            FlexibleToast.Companion.showCustomToast(this, "订单号已复制");
        }
    }
}
