/*
 * Shows a list of product filter options loaded through the presenter, and keeps the user's chosen
 * values in one map that is also handed to the list adapter. newInstance stores the starting
 * selections in the arguments. initViews then builds the list, the map and the adapter, and copies
 * those selections into the map. getData asks the presenter to load the options, and they come
 * back through loadFilterList. Tapping confirm posts the current map on the RxBus, and the reset
 * view clears the map in place.
 */
package com.vallevel.platform.module.main.category.filter;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.productlist.FilterProductAdapter;
import com.vallevel.platform.bean.SerializableMapBean;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.platform.databinding.FragmentProductFilterBinding;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.category.filter.contract.FilterContract;
import com.vallevel.platform.module.main.category.filter.presenter.FilterPresenterImpl;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.FilterMapBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterFragment extends BaseFragment<FilterContract.FilterPresenter> implements FilterContract.FilterView {

    /**
     * Bundle key for the wrapped starting selections; newInstance writes it and initViews reads it
     * back.
     */
    private static final String SEARCH_PARAMS_KEY = "com.vallevel.platform.module.main.category.filter.search_params_key";
    private FragmentProductFilterBinding filterBinding;

    /**
     * 筛选列表数据
     */
    private List<ProductFilterBean> filterBeanList;

    /**
     * 选中的选项参数
     */
    private Map<String, Object> paramsMap;
    /**
     * 用于展示选中的参数
     */
    private FilterProductAdapter filterProductAdapter;

    /**
     * The map is wrapped in SerializableMapBean so it can be stored with putSerializable; it is
     * read only once the view exists, in initViews.
     */
    public static FilterFragment newInstance(Map<String, Object> searchParams) {

        Bundle args = new Bundle();
        FilterFragment fragment = new FilterFragment();
        SerializableMapBean serializableMapBean = new SerializableMapBean();
        serializableMapBean.setStringObjectMap(searchParams);
        args.putSerializable(SEARCH_PARAMS_KEY, serializableMapBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FilterContract.FilterPresenter createPresenter() {
        return new FilterPresenterImpl(this);
    }

    /**
     * Replaces the map's contents rather than the map itself, so the adapter keeps the same
     * object; it needs initViews to have run first, because paramsMap and filterProductAdapter are
     * created there.
     */
    public void setParamsMap(Map<String, Object> paramsMap) {
        this.paramsMap.clear();
        this.paramsMap.putAll(paramsMap);
        filterProductAdapter.notifyDataSetChanged();

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_product_filter;
    }

    @Override
    protected void initViews() {
        // If the root view yields no binding, everything below is skipped and the list, the map
        // and the adapter stay unset.
        filterBinding = DataBindingUtil.bind(mRootView);

        if (filterBinding == null) {
            return;
        }

        filterBinding.recyclerFilter.setLayoutManager(new LinearLayoutManager(getContext()));

        filterBinding.recyclerFilter.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 50 dp above the first item and 80 dp below the last; with a single item,
                // both apply to the same row.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = ConvertUtils.dp2px(50);
                }
                RecyclerView.Adapter adapter = parent.getAdapter();
                if (adapter == null) {
                    return;
                }
                int adapterPosition = parent.getChildAdapterPosition(view);
                if (adapterPosition == (adapter.getItemCount() - 1)) {
                    outRect.bottom = ConvertUtils.dp2px(80);
                }

            }
        });
        // Starts empty; loadFilterList fills this same list, which the adapter also holds.
        filterBeanList = new ArrayList<>();

        paramsMap = new HashMap<>();

        Bundle arguments = getArguments();

        if (arguments != null) {

            SerializableMapBean serializableMapBean = (SerializableMapBean) arguments.getSerializable(SEARCH_PARAMS_KEY);
            if (serializableMapBean != null && serializableMapBean.getStringObjectMap() != null) {
                // Copies the starting selections in; a missing bundle, wrapper or inner map leaves
                // the map empty.
                paramsMap.putAll(serializableMapBean.getStringObjectMap());
            }

        }

        filterProductAdapter = new FilterProductAdapter(filterBeanList, paramsMap);

        filterProductAdapter.bindToRecyclerView(filterBinding.recyclerFilter);

        filterBinding.tvConfirmParams.setOnClickListener(view -> {
            // Confirm only publishes the current selections to RxBus subscribers.
            RxBus.getIntanceBus().post(new FilterMapBean(paramsMap));
        });


        if (multipleStatusView != null) {
            // Retry reruns the same load through the presenter.
            multipleStatusView.setOnRetryClickListener(view -> getData());
        }


    }

    public FragmentProductFilterBinding getFilterBinding() {
        return filterBinding;
    }

    /**
     * Clears every selection in place so the adapter's map empties too, then redraws the list.
     */
    @OnClick(R.id.tv_reset_filter)
    public void resetParams() {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.clear();
        filterProductAdapter.notifyDataSetChanged();

    }

    @Override
    protected void getData() {
        mPresenter.getFilterList();
    }

    /**
     * Copies the results into the fragment's own list before passing it to setNewData;
     * filterBeanMap goes unused here.
     */
    @Override
    public void loadFilterList(List<ProductFilterBean> filterBeanList, Map<String, ProductFilterBean> filterBeanMap) {
        this.filterBeanList.clear();
        this.filterBeanList.addAll(filterBeanList);

        filterProductAdapter.setNewData(this.filterBeanList);

        LogUtils.d(this.filterBeanList);
    }
}
