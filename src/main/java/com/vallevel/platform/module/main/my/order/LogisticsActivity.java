/*
 * Lists the packages of one order, given by the order number in the launch intent. getData passes
 * that number to LogisticsPresenterImpl, which calls loadData with the flattened rows of several
 * types and the package count. loadData writes the count into the header, replaces the rows and
 * opens every package row.
 */
package com.vallevel.platform.module.main.my.order;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.order.LogisticsAdapter;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.order.contract.LogisticsContract;
import com.vallevel.platform.module.main.my.order.presenter.LogisticsPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看物流：订单的每个包裹（承运商、运单号），展开后是物流轨迹和箱内商品。
 */
public class LogisticsActivity extends BaseActivity<LogisticsContract.Presenter> implements LogisticsContract.View {

    /**
     * Intent extra key written by lunch and read back in getData.
     */
    private static final String ORDER_NUMBER = "order_number";

    private LogisticsAdapter mAdapter;
    private TextView countTv;

    public static void lunch(Context context, String orderNumber) {
        Intent i = new Intent(context, LogisticsActivity.class);
        i.putExtra(ORDER_NUMBER, orderNumber);
        context.startActivity(i);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        StatusBarUtil.darkMode(this);
        initToolBar(toolbar, true, getString(R.string.item_order_check_log));
        countTv = findViewById(R.id.tv_logistics_count);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LogisticsAdapter(new ArrayList<>());
        mAdapter.bindToRecyclerView(recyclerView);
    }

    @Override
    protected void getData() {
        // If the activity was started without lunch, getStringExtra returns null, and null goes to
        // the presenter.
        mPresenter.getBoxList(getIntent().getStringExtra(ORDER_NUMBER));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_logistics;
    }

    @Override
    protected LogisticsContract.Presenter createPresenter() {
        return new LogisticsPresenterImpl(this);
    }

    @Override
    public void loadData(List<MultiItemEntity> list, int count) {
        // The count arrives separately from the presenter, because list also holds the child rows
        // and its size is not the package count.
        countTv.setText(getString(R.string.p09_logistics_count, String.valueOf(count)));
        mAdapter.setNewData(list);
        // Every box starts open, showing its tracking lines and goods.
        for (int i = mAdapter.getData().size() - 1; i >= 0; i--) {
            // Type 0 marks a package row. The walk runs from the end because expand inserts child
            // rows after position i; a forward walk would shift the indexes of rows it has not
            // reached yet.
            if (mAdapter.getData().get(i).getItemType() == 0) mAdapter.expand(i);
        }
    }
}
