/*
 * Shows the abnormal goods of a return as a vertical list in one pager page. The rows are the copy
 * taken in newInstance, and a click does nothing.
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

import com.vallevel.platform.bean.main.my.exchange.AbnormalBean;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.exchange.ReturnErrorAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of the abnormal goods of a return. The list is handed over by newInstance and kept by the fragment.
 */
public class ReturnErrorFragment extends Fragment {

    private final List<AbnormalBean> mData = new ArrayList<>();

    /**
     * Null data gives an empty page; otherwise the references are copied, so the caller's list can
     * change without affecting this page.
     */
    public static ReturnErrorFragment newInstance(List<AbnormalBean> data) {
        ReturnErrorFragment fragment = new ReturnErrorFragment();
        if (data != null) {
            fragment.mData.addAll(data);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The same layout as ReturnCannotFragment, so both pages of the pager look alike and share
        // the rv_return_list id.
        return inflater.inflate(R.layout.p10_fragment_return_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_return_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter gets mData directly; nothing here changes it after creation.
        recyclerView.setAdapter(new ReturnErrorAdapter(mData));
    }
}
