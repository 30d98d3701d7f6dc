/*
 * Shows one pager page of the return detail as a vertical list built from the rows held in mData.
 * Product header rows and SKU rows are mixed in that one list. A click on a SKU row's child view
 * is forwarded over RxBus, while clicks on product rows go nowhere.
 */
package com.vallevel.platform.module.main.my.exchangeproduct;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.ReturnCannotAdapter;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.utils.rx.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the products (with their SKU rows) that can't be returned. The list is handed over by newInstance and kept by the fragment.
 * A SKU row's operation posts its ReturnSkuBean on RxBus, for ExchangeDetailActivity to show why.
 */
public class ReturnCannotFragment extends Fragment {

    private final List<MultiItemEntity> mData = new ArrayList<>();

    /**
     * Null data gives an empty page. Otherwise the element references are copied into mData, so
     * later changes to the caller's list don't change this page.
     */
    public static ReturnCannotFragment newInstance(List<MultiItemEntity> data) {
        ReturnCannotFragment fragment = new ReturnCannotFragment();
        if (data != null) {
            fragment.mData.addAll(data);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the same layout and list id as ReturnErrorFragment.
        return inflater.inflate(R.layout.p10_fragment_return_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_return_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter is built on mData itself, so the positions in its click callback index the
        // same list read below.
        ReturnCannotAdapter adapter = new ReturnCannotAdapter(mData);
        // a SKU row's operation asks the detail screen (registered on RxBus) for the reasons of its findings
        adapter.setOnItemChildClickListener((a, v, position) -> {
            // Header rows are skipped by the instanceof check. Example: with rows [product, sku,
            // sku], a click at position 0 posts nothing, while position 1 posts that SKU bean.
            if (mData.get(position) instanceof ReturnSkuBean) RxBus.getIntanceBus().post(mData.get(position));
        });
        recyclerView.setAdapter(adapter);
    }
}
