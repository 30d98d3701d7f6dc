/*
 * Shows a confirmation screen after a refund request and sends the user on from it. Callers start
 * it through lunch, which stores an order number and a toolbar title in the Intent. initViews
 * reads both back and raises a shared refresh flag. Each click handler then opens another screen
 * and finishes this one: the main screen's tab at index 4, or the refund-only order detail for the
 * stored order number.
 */
package com.vallevel.platform.module.main.my.refund;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.common.DataStateSyncHelper;
import com.vallevel.platform.v2.utils.NavHelper;

public class RefundSuccessActivity extends BaseActivity {
    private static String KEY_TITLE = "com.vallevel:title";

    private String orderNumber = "";

    /**
     * The extra keys must match the ones initViews reads; title becomes the toolbar title and may
     * be null.
     */
    public static void lunch(Context mContext, String orderNumber, String title) {
        Intent intent = new Intent(mContext, RefundSuccessActivity.class);
        intent.putExtra("orderNumber", orderNumber);
        intent.putExtra(KEY_TITLE, title);
        mContext.startActivity(intent);
    }
    /**
     * Same as the three-argument form, with the fixed literal as the toolbar title.
     */
    public static void lunch(Context mContext, String orderNumber) {
        lunch(mContext, orderNumber, "申请退款");
    }



    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {
        // Marks the shared "com.vallevel:markNeedRefresh" flag as true on every open of this screen,
        // so views reading that flag know refund data changed.
        DataStateSyncHelper.Companion.syncData(this, "com.vallevel:markNeedRefresh", true);
        //激活toolbar
        initToolBar(toolbar, true, getIntent().getStringExtra(KEY_TITLE));
        // Overwrites the "" default, so this becomes null when the caller supplied no order
        // number.
        orderNumber = getIntent().getStringExtra("orderNumber");
        StatusBarUtil.darkModeToolbar(this, toolbar);
    }

    @OnClick(R.id.tv_refund_list)
    void backRefundList() {
        MainActivity.lunchTabFragment(this, 4, true);
        // Finishing after navigation takes this confirmation off the back stack, so Back does not
        // return to it.
        finish();
    }

    //查看退款详情 只退款
    @OnClick(R.id.tv_refund_detail)
    void backRefundDetail() {
        // Uses the order number read in initViews; this handler must run after initViews.
        NavHelper.INSTANCE.navToOnlyRefundOrderDetail(this, orderNumber);
        finish();
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_refund_success;
    }

    @Override
    protected IBasePresenter createPresenter() {
        // No presenter is needed, because getData is empty and this screen loads nothing.
        return null;
    }
}
