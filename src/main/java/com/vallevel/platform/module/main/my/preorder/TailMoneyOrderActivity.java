/*
 * Lets the user choose which products and specs of a pre-order to settle, shows the totals the
 * presenter computes, and submits the choice to ConfirmOrderActivity. The presenter loads the
 * order, then fills the list through loadProductList and the totals through loadOrderInfo. Every
 * check change, single or all, goes to the presenter together with summedRows, and the presenter
 * answers with new totals. submit reads the count and SKU list from mInfo, so it stays blocked
 * until totals have arrived.
 */
package com.vallevel.platform.module.main.my.preorder;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.pre.PreTailAdapter;
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailInfoBean;
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSpecsBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.confirmorder.ConfirmOrderActivity;
import com.vallevel.platform.module.main.my.preorder.contract.TailMoneyOrderContract;
import com.vallevel.platform.module.main.my.preorder.presenter.TailMoneyOrderPresenterImpl;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付尾款：预订单的商品与规格，勾选这次要发的货，底部合计商品金额、已付定金和应付尾款，去结算进入确认订单（尾款单）。
 */
public class TailMoneyOrderActivity extends BaseActivity<TailMoneyOrderContract.Presenter> implements TailMoneyOrderContract.View {

    private static final String ORDER_NUMBER = "order_number";

    private String orderNumber;
    private PreTailAdapter mAdapter;
    /**
     * The adapter is built over this list, and loadProductList refills it in place, so the field
     * and the adapter hold the same list object.
     */
    private final List<MultiItemEntity> mDataList = new ArrayList<>();
    /**
     * The latest totals from the presenter; null until the first loadOrderInfo.
     */
    private PreOrderTailInfoBean mInfo;
    private CheckBox allCheck;
    private TextView totalTv;
    private TextView earnestTv;
    private TextView tailTv;
    private Button submitBtn;

    public static void lunch(Context context, String orderNumber) {
        Intent i = new Intent(context, TailMoneyOrderActivity.class);
        i.putExtra(ORDER_NUMBER, orderNumber);
        if (!(context instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    public static void lunch(androidx.fragment.app.Fragment fragment, String orderNumber) {
        Intent i = new Intent(fragment.requireContext(), TailMoneyOrderActivity.class);
        i.putExtra(ORDER_NUMBER, orderNumber);
        fragment.startActivity(i);
    }

    @Override
    protected void initViews() {
        orderNumber = getIntent().getStringExtra(ORDER_NUMBER);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar(toolbar, true, getString(R.string.p09_tail_money));
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PreTailAdapter(mDataList);
        mAdapter.bindToRecyclerView(recyclerView);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MultiItemEntity item = mAdapter.getData().get(position);
            // The child click comes from the row's CheckBox, which has already toggled when the
            // listener runs, so isChecked is the new state.
            boolean checked = ((CheckBox) view).isChecked();
            if (item instanceof PreOrderTailBean) {
                // Product rows and spec rows go to different presenter calls; taps on other row
                // types are ignored.
                mPresenter.getProductCheckChange(checked, (PreOrderTailBean) item, summedRows());
            } else if (item instanceof PreOrderTailSpecsBean) {
                mPresenter.getProductSkuCheckChange(checked, (PreOrderTailSpecsBean) item, summedRows());
            }
        });
        allCheck = findViewById(R.id.chk_tail_all);
        totalTv = findViewById(R.id.tv_tail_total_money);
        earnestTv = findViewById(R.id.tv_tail_earnest_money);
        tailTv = findViewById(R.id.tv_tail_money);
        submitBtn = findViewById(R.id.btn_tail_submit);
        // The click listener runs after the toggle, so isChecked is the new state. loadOrderInfo
        // later sets it again from info.isAllChecked.
        allCheck.setOnClickListener(v -> mPresenter.getProductAllCheckChange(allCheck.isChecked(), summedRows()));
        submitBtn.setOnClickListener(v -> submit());
    }

    @Override
    protected void getData() {
        mPresenter.getPreOrderTailDetail(orderNumber);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_tail_money_order;
    }

    @Override
    protected TailMoneyOrderContract.Presenter createPresenter() {
        return new TailMoneyOrderPresenterImpl(this);
    }

    @Override
    public void loadOrderInfo(PreOrderTailInfoBean info) {
        mInfo = info;
        allCheck.setChecked(info.isAllChecked());
        totalTv.setText(getString(R.string.money_string, info.getTotalPrice().toPlainString()));
        earnestTv.setText(getString(R.string.money_string, info.getEarnestPrice().toPlainString()));
        tailTv.setText(getString(R.string.money_string, info.getTailPrice().toPlainString()));
        // Submit is enabled only when getTotalCount is above zero.
        submitBtn.setEnabled(info.getTotalCount() > 0);
        // Redraws every row, so the check boxes match the latest selection.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void loadProductList(List<? extends MultiItemEntity> dataList) {
        mDataList.clear();
        mDataList.addAll(dataList);
        mAdapter.setNewData(mDataList);
    }

    /** The rows the presenter sums: each product followed by all its specs, whether its row is open or folded. */
    private List<MultiItemEntity> summedRows() {
        // Built from the adapter's rows. Spec rows already shown under an open product are
        // skipped, and each product is then followed by its whole getSpecsList. For example, rows
        // [P1, S1a, S1b, P2] with P2 folded over S2a give [P1, S1a, S1b, P2, S2a], each spec
        // exactly once.
        List<MultiItemEntity> rows = new ArrayList<>();
        for (MultiItemEntity item : mAdapter.getData()) {
            if (item instanceof PreOrderTailSpecsBean) continue;
            rows.add(item);
            if (item instanceof PreOrderTailBean) rows.addAll(((PreOrderTailBean) item).getSpecsList());
        }
        return rows;
    }

    private void submit() {
        // Also covers a tap that arrives before any totals have come.
        if (mInfo == null || mInfo.getTotalCount() <= 0) {
            FlexibleToast.Companion.showCustomToast(this, "请选择要支付尾款的商品");
            return;
        }
        // Hands over this order's number and the SKU list chosen in mInfo.
        ConfirmOrderActivity.Companion.lunch(this, null, null, "", false, false, "", true, orderNumber, mInfo.getSkuList(), "");
    }
}
