/*
 * A bottom-anchored DialogFragment that lists the trace lines of an ExpressBean in a RecyclerView.
 * The bean comes from a setter, not from the arguments, and is read once in onCreateView. The
 * inner adapter binds each line with data binding and swaps two icons so that only the first row
 * gets the highlighted one.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ExpressBean;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.databinding.ItemReturnLogisticsLineBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with the trace of one parcel sent back: carrier and waybill number on top, then the
 * trace lines, newest first (the newest one marked).
 */
public class ExpressDialog extends DialogFragment {

    /**
     * Must be set before the view is created; setting it later does not refresh a view already
     * built.
     */
    private ExpressBean mExpressBean;

    public static ExpressDialog newInstance() {
        return new ExpressDialog();
    }

    public ExpressDialog setExpressBean(ExpressBean expressBean) {
        mExpressBean = expressBean;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because the style must be set before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.base_dialog_style);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom, as tall as the content.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_express, container, false);
        // Always non-null, so the adapter gets an empty list when the bean or its list is missing.
        List<LastExpressBean> lines = new ArrayList<>();
        // The bean is not kept across a re-creation; a re-created dialog shows an empty trace.
        if (mExpressBean != null) {
            ((TextView) view.findViewById(R.id.tv_express_title)).setText(
                    mExpressBean.getLogistics_company_name() + "  " + mExpressBean.getLogistics_number());
            if (mExpressBean.getList() != null) {
                // Copies the lines, so the adapter does not hold the bean's own list.
                lines.addAll(mExpressBean.getList());
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.rv_express);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Attaches the adapter to the list.
        new ExpressLineAdapter(lines).bindToRecyclerView(recyclerView);
        view.findViewById(R.id.tv_express_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private static class ExpressLineAdapter extends BaseQuickAdapter<LastExpressBean, BaseViewHolder> {
        ExpressLineAdapter(List<LastExpressBean> data) {
            super(R.layout.item_return_logistics_line, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LastExpressBean item) {
            ItemReturnLogisticsLineBinding binding = DataBindingUtil.bind(helper.itemView);
            // bind returns null when the row layout is not a data-binding layout, and the row is
            // then left as inflated.
            if (binding == null) return;
            binding.setExpressBean(item);
            // Applies the bound values now, so the row is correct before it is measured rather
            // than on the next frame.
            binding.executePendingBindings();
            // Row 0 is treated as the newest. The adapter does not sort, so the incoming list
            // order decides which row gets the marked icon.
            boolean newest = helper.getAdapterPosition() == 0;
            binding.ivLogisticsLogo.setVisibility(newest ? View.VISIBLE : View.GONE);
            binding.ivLogisticsLogoGray.setVisibility(newest ? View.GONE : View.VISIBLE);
        }
    }
}
