/*
 * Shows the products of a return request in a bottom dialog, together with their total quantity.
 * newInstance puts the products into the arguments. initViews reads them back, sums each product's
 * count into the header text, and shows the items through a ReturnDetailAdapter with all groups
 * expanded. onStart pins the window to the bottom at full width and three quarters of the screen
 * height.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.ReturnDetailAdapter;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.module.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductDialog extends BaseDialogFragment {
    @BindView(com.syvador.platform.R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_dialog_product_count)
    TextView countTv;

    private ReturnDetailAdapter mReturnDetailAdapter;

    private List<MultiItemEntity> mList;

    private List<ReturnProductBean> productBeanList;

    public static ProductDialog newInstance(ArrayList<ReturnProductBean> returnProductBeans) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", returnProductBeans);
        ProductDialog fragment = new ProductDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The height divides before it multiplies, so it truncates: a 1922 px screen gives 1922/4
        // = 480, and 480 × 3 = 1440.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 4 * 3);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initViews() {
        mList = new ArrayList<>();
        // With no arguments or no list, the RecyclerView still binds to an empty list and countTv
        // keeps its layout text.
        if (getArguments() != null) {
            productBeanList = getArguments().getParcelableArrayList("data");
            int count = 0;
            if (productBeanList != null) {
                mList.addAll(productBeanList);
                for (ReturnProductBean productBean : productBeanList) {
                    // The total is the sum of item counts, not the number of items, so counts of 2
                    // and 3 show 5.
                    count += productBean.getCount();
                }
                countTv.setText(getString(R.string.tk_return_apply_list_title, String.valueOf(count)));
            }
        }
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mReturnDetailAdapter = new ReturnDetailAdapter(mList);
        mReturnDetailAdapter.bindToRecyclerView(mRv);
        // Called after binding, so expandable items in mList are already open when the dialog
        // first shows.
        mReturnDetailAdapter.expandAll();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void refreshView(Bundle saveInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_return_detail_product;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @OnClick(R.id.icv_close)
    void close() {
        dismiss();
    }
}
