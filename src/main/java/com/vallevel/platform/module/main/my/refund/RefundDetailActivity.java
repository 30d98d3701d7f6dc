/*
 * Shows one return order's state, products and timeline, and lets the buyer withdraw a pending
 * request. Both lunch methods pass the order number under OrderNumber and start the screen with
 * request code 1000. initViews sets up the product list with its spacing decoration, the
 * horizontal timeline, the balance link and a transparent toolbar. getData asks the presenter for
 * the detail, which comes back through loadORderDetailInfo. Cancelling goes through a confirmation
 * dialog and the presenter. On success, cancelOrderSuccess reloads the data.
 */
package com.vallevel.platform.module.main.my.refund;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.refund.RefundDetailProductAdapter;
import com.vallevel.platform.adapter.main.refund.TimeLineAdapter;
import com.vallevel.platform.bean.main.my.refund.DetailSkuBean;
import com.vallevel.platform.bean.main.my.refund.DetailSkuTotalBean;
import com.vallevel.platform.bean.main.my.refund.RefundDetailBean;
import com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.fund.view.FundManagerActivity;
import com.vallevel.platform.module.main.my.refund.contract.RefundDetailContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundDetailPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class RefundDetailActivity extends BaseActivity<RefundDetailContract.Presenter> implements RefundDetailContract.View {

    @BindView(R.id.rv_refund_produce)
    RecyclerView refundRv;

    @BindView(R.id.tv_order_state_type)
    TextView stateTypeTv;

    @BindView(R.id.tv_refund_message)
    TextView messageTv;

    @BindView(R.id.tv_refund_alert)
    TextView alertTv;

    @BindView(R.id.tv_return_money)
    TextView returnMoneyTv;

    @BindView(R.id.time_line_rv)
    RecyclerView timeLineRv;

    @BindView(R.id.tv_refund_detail_check_balance)
    TextView balanceTv;

    @BindView(R.id.tv_refund_cancel)
    TextView cancelTv;

    /**
     * This adapter and the timeline adapter keep the lists below as their data. Each load clears
     * and refills those lists instead of replacing them.
     */
    private RefundDetailProductAdapter mRefundDetailProductAdapter;
    private List<MultiItemEntity> dataList;
    private TimeLineAdapter timeLineAdapter;
    private List<TimeLineBean> timeLineBeanList;
    /**
     * The Intent extra key written by both lunch methods and read in initViews.
     */
    public static final String OrderNumber = "ReturnORderNumber";
    private String orderNumber;

    /**
     * Turns the refund info into the timeline entries.
     */
    private RefundLogic mRefundLogic;

    private RefundDetailBean mRefundDetailBean;

    public static void lunch(Fragment fragment, String orderNumber) {
        Intent intent = new Intent(fragment.getContext(), RefundDetailActivity.class);
        intent.putExtra(OrderNumber, orderNumber);
        fragment.startActivityForResult(intent, 1000);
    }

    public static void lunch(Activity context, String orderNumber) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra(OrderNumber, orderNumber);
        context.startActivityForResult(intent, 1000);
    }

    @Override
    protected RefundDetailContract.Presenter createPresenter() {
        return new RefundDetailPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        orderNumber = getIntent().getStringExtra(OrderNumber);
        initToolBar(toolbar, true, "订单详情");
        mRefundLogic = new RefundLogic();
        refundRv.setLayoutManager(new LinearLayoutManager(this));
        refundRv.setNestedScrollingEnabled(false);
        refundRv.setHasFixedSize(true);
        dataList = new ArrayList<>();
        mRefundDetailProductAdapter = new RefundDetailProductAdapter(dataList);
        // Attaches the adapter to the product list and keeps it in sync with dataList.
        mRefundDetailProductAdapter.bindToRecyclerView(refundRv);
        refundRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // product header (0) and refund info (3) rows get a top gap
                if (parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) == 0 ||
                        parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) == 3) {
                    // dp2px converts 10dp into pixels for the screen density.
                    outRect.top = ConvertUtils.dp2px(10.0F);
                }
            }
        });
        timeLineBeanList = new ArrayList<>();
        timeLineAdapter = new TimeLineAdapter(timeLineBeanList);
        // The timeline scrolls horizontally.
        timeLineRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        timeLineAdapter.bindToRecyclerView(timeLineRv);

        balanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询资金订单
                FundManagerActivity.lunch(RefundDetailActivity.this);
            }
        });

        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        // The toolbar is made transparent with a white title, and the top view is padded to clear
        // the status bar.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        titleTv.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    @Override
    protected void getData() {
        // Also rerun by cancelOrderSuccess so the screen shows the state after withdrawal.
        mPresenter.getReturnOrderDetail(orderNumber);
    }

    @Override
    public void loadORderDetailInfo(RefundDetailBean refundDetailBean) {
        // All three state-dependent views are hidden first, so a reload never keeps ones the
        // previous state showed. The switch then reveals only those for the current state.
        returnMoneyTv.setVisibility(View.GONE);
        balanceTv.setVisibility(View.GONE);
        cancelTv.setVisibility(View.GONE);

        String message = "";
        String alert = "";
        // Only state 1 offers cancellation, and only state 2 shows the amount and the balance
        // link. Any value outside 1 to 4 leaves the message and alert empty.
        switch (refundDetailBean.getRefund_info().getState()) {
            case 1:
                cancelTv.setVisibility(View.VISIBLE);
                stateTypeTv.setText("等待商家处理");
                message = "您已经发起退款申请，请耐心等待商家处理";
                alert = "如果商家拒绝，您可以修改退款申请后，再次发起，商家会重新处理";
                break;
            case 2:
                balanceTv.setVisibility(View.VISIBLE);
                returnMoneyTv.setVisibility(View.VISIBLE);
                stateTypeTv.setText("退款成功");
                message = "退款总金额";
                alert = "商家已退回您的账户余额，请及时查看";
                break;
            case 3:
                stateTypeTv.setText("商家驳回申请");
                message = "您的申请已被商家驳回";
                alert = "驳回原因：" + refundDetailBean.getRefund_info().getReturn_remark();
                break;
            case 4:
                stateTypeTv.setText("买家撤销申请");
                message = "您已经撤销退款申请";
                alert = "退款申请已关闭";
            default:
                break;
        }

        messageTv.setText(message);
        alertTv.setText(alert);
        // The amount text is filled for every state, though only state 2 makes it visible.
        returnMoneyTv.setText(getString(R.string.money_string, refundDetailBean.getRefund_info().getReturn_total_money()));

        // The same list object is cleared, refilled and handed back to the adapter.
        dataList.clear();

        dataList.addAll(getDataFrom(refundDetailBean));

        mRefundDetailProductAdapter.setNewData(dataList);
        timeLineBeanList.clear();
        timeLineBeanList.addAll(mRefundLogic.getRefundTimeLineData(refundDetailBean.getRefund_info()));
        timeLineAdapter.setNewData(timeLineBeanList);

    }

    @Override
    public void cancelOrderSuccess() {
        getData();
    }

    /**
     * The cancel button only dismisses the dialog; only confirm asks the presenter to withdraw.
     */
    @OnClick(R.id.tv_refund_cancel)
    void cancelRefundApply() {
        new MessageAlertDialog(this)
                .setTitle("系统消息")
                .setMessage("您确定要撤销退款申请？")
                .setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
                    @Override
                    public void onClick(MessageAlertDialog dialog) {
                        dialog.dismiss();
                    }
                }).setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                dialog.dismiss();
                mPresenter.cancelRefundORder(orderNumber);
            }
        }).show();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_detail;
    }


    /**
     * Builds the rows in order. Each product gets a header row, one row per SKU and a total row
     * holding the product's money. The refund info row comes last. For example, two products with
     * 2 and 1 SKUs give 3 + 4 rows plus 1, so 8 rows.
     */
    private List<MultiItemEntity> getDataFrom(RefundDetailBean refundDetailBean) {
        List<MultiItemEntity> multiItemEntityList = new ArrayList<>();
        for (RefundDetailProductBean bean : refundDetailBean.getRefund_product()) {
            multiItemEntityList.add(bean);
            int count = 0;
            for (DetailSkuBean bean1 : bean.getSku_list()) {
                count = count + bean1.getCount();
                multiItemEntityList.add(bean1);
            }
            DetailSkuTotalBean detailSkuTotalBean = new DetailSkuTotalBean();
            detailSkuTotalBean.setTotalMoney(bean.getMoney());
            multiItemEntityList.add(detailSkuTotalBean);
            // Sets the header's total count to the sum of its SKU counts, for example 2 and 3 give
            // 5. Because the header row is this same object, it shows the value although it was
            // added to the list first.
            bean.setTotalCount(count);
        }
        multiItemEntityList.add(refundDetailBean.getRefund_info());
        return multiItemEntityList;
    }
}
