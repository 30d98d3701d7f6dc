/*
 * Lets the user pick which items of an order to refund and moves on to the cost screen. The order
 * number comes in as an intent extra; getData asks the presenter for refund data, and
 * loadRefundData turns it into adapter entries through RefundLogic. Whenever the adapter reports
 * an amount change, initTotalView recomputes the total amount and item count from the same list
 * and stores the count in selectedCount. The next button needs at least one selected item and
 * passes the selected items and the total to RefundCostActivity. A relaunch carrying isSuccess
 * opens the success screen and closes this one.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.adapter.main.refund.RefundAdapter;
import com.vallevel.platform.bean.main.my.refund.RefundCountBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.refund.contract.RefundApplyContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundApplyPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;
import com.syvador.platform.R;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

public class RefundApplyActivity extends BaseActivity<RefundApplyContract.Presenter> implements RefundApplyContract.View {

    /**
     * Intent extra key for the order number, used by both launchers, onNewIntent and getData.
     */
    public static final String RefundApplyORderNumber = "RefundApplyORderNumber";

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.tv_refund_amount)
    TextView totalMoneyTv;

    @BindView(R.id.tv_goods_count)
    TextView totalCountTv;

    private RefundCountBean refundCountBean;

    /**
     * Entries shown by the adapter; RefundLogic reads and changes this same list, so it must stay
     * the object the adapter holds.
     */
    private List<MultiItemEntity> refundList;
    private RefundAdapter mRefundAdapter;
    /**
     * Count from the last total computation; only the next button reads it.
     */
    private int selectedCount = 0;
    private RefundLogic mRefundLogic;
    private String order_number = "";

    public static void lunch(Context activity, String orderNumber) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra(RefundApplyORderNumber, orderNumber);
        activity.startActivity(intent);
    }

    public static void lunchRefundSuccess(Context activity, String orderNumber) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra(RefundApplyORderNumber, orderNumber);
        intent.putExtra("isSuccess", true);
        // Clears activities above an existing instance; when that instance gets the intent,
        // onNewIntent sees isSuccess and forwards to the success screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new extras instead of the ones this screen was
        // first started with.
        setIntent(intent);
        if (getIntent().getBooleanExtra("isSuccess", false)) {
            RefundSuccessActivity.lunch(this, intent.getStringExtra(RefundApplyORderNumber));
        }

        // The screen closes on any new intent, whether or not isSuccess was set.
        finish();
    }

    @Override
    protected RefundApplyContract.Presenter createPresenter() {
        return new RefundApplyPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_refund_apply;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.live.R.id.toolbar));
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "申请退款");
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRefundLogic = new RefundLogic();
        refundList = new ArrayList<>();
        // The adapter starts on an empty list and gets real entries later in loadRefundData.
        mRefundAdapter = new RefundAdapter(refundList);
        mRefundAdapter.bindToRecyclerView(mRv);
        mRefundAdapter.expandAll();
        // With a zero change duration, item refreshes after a check change don't animate.
        mRv.getItemAnimator().setChangeDuration(0);
        mRefundAdapter.setOnAmountChangeListener(new RefundAdapter.OnAmountChangeListener() {
            @Override
            public void onAmoutChange() {
                // Every amount change recomputes both the total and selectedCount from the current
                // list.
                initTotalView();
            }

            @Override
            public void onAllCheckStateChange() {
            }
        });
        mRv.addItemDecoration(topItemDecoration);
        // Run once on the empty list so the totals show zero before data arrives.
        initTotalView();
    }

    private void initTotalView() {
        refundCountBean = mRefundLogic.getAllTotalInfo(refundList);
        // The total is kept as a BigDecimal and turned into a double only for display formatting.
        totalMoneyTv.setText(getString(com.vallevel.platform.R.string.money_string, PriceFormatter.INSTANCE.forDecimal(refundCountBean.getTotalBigDecimal().doubleValue())));
        totalCountTv.setText(getString(com.vallevel.platform.R.string.refund_count, String.valueOf(refundCountBean.getCount())));
        selectedCount = refundCountBean.getCount();
    }

    @Override
    protected void getData() {
        order_number = getIntent().getStringExtra(RefundApplyORderNumber);
        mPresenter.getRefundApplydata(order_number);
    }

    private void checkDataSelected(boolean isChecked) {
        // Sets the check state of every entry, redraws the list, then refreshes the totals.
        mRefundLogic.checkDataSelected(isChecked, refundList);
        mRefundAdapter.notifyDataSetChanged();
        initTotalView();
    }

    @Override
    public void loadRefundData(List<RefundInfoBean> data) {
        // The old list is emptied before refundList points to the new one built by RefundLogic,
        // and setNewData hands that new list to the adapter.
        refundList.clear();
        refundList = mRefundLogic.initRefundApplyData(data);
        mRefundAdapter.setNewData(refundList);
        mRefundAdapter.expandAll();
        showContent();
    }

    @Override
    public void loadRefundError() {
        showError("");
    }

    @OnClick(R.id.btn_next)
    void nextRefundApply() {
        // With nothing selected, selectedCount is 0, so a message is shown and nothing else
        // happens.
        if (selectedCount <= 0) {
            showMessage("请至少选择一件商品");
            return;
        }
        // The order number is passed along so RefundLogic can attach it to each selected item.
        List<RefundInfoBean> selectedData = mRefundLogic.getSelectedData(refundList, order_number);
        LogUtils.d(selectedData);
        // The total is passed as the BigDecimal's string, so the next screen gets the full value
        // rather than the double used for display.
        RefundCostActivity.lunch(RefundApplyActivity.this, order_number, refundCountBean.getTotalBigDecimal().toString(), selectedData);
    }

    // Adds top spacing where an item of type 1 directly follows an item of type 3
    private RecyclerView.ItemDecoration topItemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // A position of 0 or less covers the first row and the -1 returned when there is no
            // position, so position - 1 is never read out of range.
            int position = parent.getChildLayoutPosition(view);
            if (position <= 0)
                return;
            if (parent.getAdapter().getItemViewType(position) == 1 &&
                    parent.getAdapter().getItemViewType(position - 1) == 3) {
                // Ten dp converted to pixels, for example 30 px on a screen with density 3.
                outRect.top = ConvertUtils.dp2px(10);
            }
        }
    };
}
