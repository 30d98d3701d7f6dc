/*
 * Shows the products chosen for a refund, fetches the extra costs for them and submits the refund
 * application. lunch packs the order number, the total refund money as a decimal string and the
 * RefundInfoBean list into the Intent. initViews reads these back, builds one RefundCostBean per
 * SKU and one list row per RefundInfoBean. getData asks the presenter for costs. The presenter
 * answers through loadcostInfo, which stores the two cost strings and renders the totals.
 * applyRefund later sends those stored strings, the remark and the same RefundCostBean list.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.RefundDividerLine;
import com.vallevel.platform.bean.main.my.refund.RefundCostBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.refund.contract.RefundCostContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundCostPresenterImpl;
import com.vallevel.platform.v2.repo.entity.refund.RefundDetail;
import com.vallevel.platform.v2.ui.adapter.AdapterViewData;
import com.vallevel.platform.v2.ui.common.FixedItemsRVAdapter;
import com.vallevel.platform.v2.ui.common.VH;
import com.vallevel.platform.v2.ui.order.RefundProductItemVH;
import com.dorletec.util.formatter.PriceFormatter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RefundCostActivity extends BaseActivity<RefundCostContract.Presenter> implements RefundCostContract.View {

    /**
     * Read from the Intent in initViews, then sent to the presenter and copied into every
     * RefundCostBean.
     */
    private String order_number;
    @BindView(com.syvador.platform.R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.edt_refund_remark)
    EditText remarkEdt;
    @BindView(R.id.tv_refund_total_money)
    TextView totalTv;
    @BindView(R.id.tv_logistics_money)
    TextView logistisTv;
    @BindView(R.id.tv_df_money)
    TextView dfTv;
    @BindView(com.syvador.platform.R.id.tv_goods_count)
    TextView tvCount;
    @BindView(com.syvador.platform.R.id.tv_refund_amount)
    TextView tvRefundAmount;

    /**
     * Parsed from the "totalMoney" extra; a null or non-numeric string makes the BigDecimal
     * constructor throw during initViews.
     */
    private BigDecimal totalRefundMoney;
    /**
     * Set only by loadcostInfo; applyRefund passes this field and df_money on as they stand.
     */
    private String return_logistics_money;
    private String df_money;
    /**
     * One entry per SKU across all RefundInfoBeans; the presenter receives it both for the cost
     * lookup and for the application.
     */
    private List<RefundCostBean> skuBeanList;

    /**
     * The list is cast to Serializable, so the runtime list class must implement it or the cast
     * throws. The total is passed as a string and later parsed as a BigDecimal.
     */
    public static void lunch(Context context, String order_number, String totalRefundMoney, List<RefundInfoBean> list) {
        Intent intent = new Intent(context, RefundCostActivity.class);
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("order_number", order_number);
        intent.putExtra("totalMoney", totalRefundMoney);
        context.startActivity(intent);
    }

    @Override
    protected RefundCostContract.Presenter createPresenter() {
        return new RefundCostPresenterImpl(this);
    }

    /**
     * Returns a fresh ArrayList on each call, which requires the "list" extra to come back as an
     * ArrayList of MultiItemEntity.
     */
    private List<MultiItemEntity> refundDataList() {
        return new ArrayList<>((ArrayList<? extends MultiItemEntity>) getIntent().getSerializableExtra("list"));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "申请退款");

        order_number = getIntent().getStringExtra("order_number");
        skuBeanList = new ArrayList<>();
        List<MultiItemEntity> list = refundDataList();
        // Must run after order_number is read, because getRefundCostList copies that field into
        // each bean.
        skuBeanList = getRefundCostList((List<RefundInfoBean>) getIntent().getSerializableExtra("list"));

        List<AdapterViewData> adapterViewData = new ArrayList<>();
        // Each RefundInfoBean becomes one row of view type 1, wrapped for the shared refund
        // product view holder.
        for (MultiItemEntity multiItemEntity : list) {
            RefundInfoBean entity = (RefundInfoBean) multiItemEntity;
            adapterViewData.add(new AdapterViewData(1, new RefundDetail.RefundInfoBeanWrapper(entity)));
        }

        totalRefundMoney = new BigDecimal(getIntent().getStringExtra("totalMoney"));

        initDataList(list);
        mRv.setNestedScrollingEnabled(false);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(RefundDividerLine.getDefaultLine());
        mRv.setAdapter(new RefundItemAdapter(adapterViewData, false));
    }

    /**
     * Sums unit price times refund count over every SKU of every entry; a price that fails to
     * parse counts as 0. For example, price "12.50" with count 2 adds 25.0.
     */
    private double refundAmount() {
        double amount = 0;
        for (MultiItemEntity multiItemEntity : refundDataList()) {
            RefundInfoBean entity = (RefundInfoBean) multiItemEntity;
            AdapterViewData adapterViewData = new AdapterViewData(1, new RefundDetail.RefundInfoBeanWrapper(entity));
            for (RefundSkuBean bean : entity.getSku_list()) {
                double p = 0;
                try {
                    p = Double.parseDouble(bean.getProduct_unit_price());
                } catch (NumberFormatException ignore) {
                }
                amount = amount + p * bean.getRefundCount();
            }

        }
        return amount;
    }

    /**
     * Adds up getRefund_apply_count of each entry, for example 2 and 3 give 5, which loadcostInfo
     * shows as "5件".
     */
    private int refundCount() {
        int count = 0;
        for (MultiItemEntity multiItemEntity : refundDataList()) {
            RefundInfoBean entity = (RefundInfoBean) multiItemEntity;
            AdapterViewData adapterViewData = new AdapterViewData(1, new RefundDetail.RefundInfoBeanWrapper(entity));
            count = count + entity.getRefund_apply_count();
        }
        return count;
    }

    /**
     * Attaches each SKU as a sub item of its RefundInfoBean.
     */
    private void initDataList(List<MultiItemEntity> list) {
        for (MultiItemEntity multiItemEntity : list) {
            RefundInfoBean entity = (RefundInfoBean) multiItemEntity;

            for (RefundSkuBean bean : entity.getSku_list()) {
                entity.addSubItem(bean);
            }
        }
    }

    /**
     * The presenter replies with loadcostInfo on success or loadCostError on failure.
     */
    @Override
    protected void getData() {
        mPresenter.getOtherCost(order_number, skuBeanList);
    }

    /**
     * A blank remark stops the request with a message. The total is sent through doubleValue, so a
     * BigDecimal of "25.50" goes out as "25.5".
     */
    @OnClick(R.id.btn_apply)
    void applyRefund() {
        if (StringUtils.isEmpty(remarkEdt.getText().toString())) {
            showMessage("退款说明不能为空。");
            return;
        }
        mPresenter.applyRefund(order_number,
                String.valueOf(totalRefundMoney.doubleValue()), return_logistics_money, df_money,
                remarkEdt.getText().toString(), skuBeanList);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_cost;
    }


    /**
     * Flattens the entries into one cost bean per SKU, each carrying the order number, the SKU's
     * refund count and its product SKU.
     */
    private List<RefundCostBean> getRefundCostList(List<RefundInfoBean> dataList) {
        List<RefundCostBean> skuBeanList = new ArrayList<>();
        for (RefundInfoBean refundInfoBean : dataList) {
            for (RefundSkuBean sub : refundInfoBean.getSku_list()) {
                RefundCostBean bean = new RefundCostBean();
                bean.setOrder_number(order_number);
                bean.setCount(sub.getRefundCount());
                bean.setProduct_sku(sub.getProduct_sku());
                skuBeanList.add(bean);
            }
        }
        return skuBeanList;
    }

    /**
     * Stores both costs for applyRefund, shows each amount formatted, switches to the content
     * state, then shows the item count and the grand total.
     */
    @Override
    public void loadcostInfo(String return_logistics_money, String df_money) {
        this.return_logistics_money = return_logistics_money;
        this.df_money = df_money;
        totalTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(totalRefundMoney.doubleValue())));
        dfTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(df_money)));
        logistisTv.setText(getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(return_logistics_money)));
        showContent();

        tvCount.setText(String.format(Locale.CHINA, "%d件", refundCount()));

        double d = 0;
        double e = 0;
        // Both values share one try block. If df_money fails to parse, return_logistics_money is
        // never parsed and both stay 0. If only the second fails, d keeps its value.
        try {
            d = Double.parseDouble(df_money);
            e = Double.parseDouble(return_logistics_money);
        } catch (NumberFormatException ignore) {
        }
        // For example, a total of 25.5 with df "3" and logistics "5" gives 33.5, shown as
        // "￥33.50".
        double amount = totalRefundMoney.doubleValue() + d + e;
        tvRefundAmount.setText(String.format(Locale.CHINA, "￥%.2f", amount));
    }

    @Override
    public void loadCostError() {
        showError("");
    }

    /**
     * Opens the success screen with the returned order number.
     */
    @Override
    public void loadRefundApplyInfo(String returnOrderNumber, String vip_return_no) {
        showMessage("申请退款成功");
        RefundApplyActivity.lunchRefundSuccess(this, returnOrderNumber);
    }

    /**
     * Every view type is built as a RefundProductItemVH.
     */
    private static class RefundItemAdapter extends FixedItemsRVAdapter<AdapterViewData> {
        private RefundItemAdapter(List<AdapterViewData> dataList, boolean startAnimate) {
            super(dataList, startAnimate);
        }

        @Override
        public VH<AdapterViewData> onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
            return new RefundProductItemVH(parent);
        }

        @Override
        public void onBindViewHolder(VH<AdapterViewData> holder, int position, List<Object> payloads) {
            super.onBindViewHolder(holder, position, payloads);
            // Runs after the base binding and zeroes the side margins, so each row spans the
            // list's full width whatever margins its layout carries.
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) params;
                lp.leftMargin = 0;
                lp.rightMargin = 0;
                holder.itemView.setLayoutParams(lp);
            }
        }
    }
}
