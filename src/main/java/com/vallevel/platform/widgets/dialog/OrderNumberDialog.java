/*
 * Shows a list of pay orders in a dialog fragment whose title depends on how many orders were
 * passed. newInstance stores the list in the arguments under "data". initViews reads the list
 * back, picks the title, feeds an OrderNumberAdapter bound to a vertical RecyclerView with divider
 * lines, and wires the close icon to dismiss. onStart then sizes the window through
 * DialogWindowHelper and lets a touch outside the dialog cancel it.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.pay.OrderNumberAdapter;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.IconView;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class OrderNumberDialog extends BaseDialogFragment {

    private OrderNumberAdapter mOrderNumberAdapter;
    private ArrayList<PayOrderBean> list;

    public static OrderNumberDialog newInstance(List<PayOrderBean> data) {
        Bundle args = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        OrderNumberDialog fragment = new OrderNumberDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initViews() {
        // getArguments() is not null-checked, so the dialog must be created through newInstance
        // for this line to work.
        list = getArguments().getParcelableArrayList("data");
        TextView titleTv = mRootView.findViewById(R.id.tv_dialog_title);
        if (list == null) {
            list = new ArrayList<>();
        }
        // Zero or one order gets the single-order title and two or more get the merged-order
        // title, so a missing or empty list falls into the first case.
        if (list.size() <= 1) {
            titleTv.setText("普通订单");
        } else {
            titleTv.setText("合并订单");
        }
        mOrderNumberAdapter = new OrderNumberAdapter(list);
        RecyclerView rv = mRootView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.addItemDecoration(DividerLine.getDefaultLine());
        mOrderNumberAdapter.bindToRecyclerView(rv);
        IconView icv = mRootView.findViewById(R.id.icv_dialog_close);
        icv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void refreshView(Bundle saveInstanceState) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is non-null here because DialogFragment has built its dialog by the time
        // onStart runs, so window sizing is done here and not in initViews.
        DialogWindowHelper.initWindows(getDialog().getWindow());
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_dialog_order_number;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }
}
