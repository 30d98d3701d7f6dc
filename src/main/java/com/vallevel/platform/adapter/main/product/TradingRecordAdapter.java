/*
 * Shows transaction records, where each row holds a masked order number and a date. Each row also
 * holds a nested RecyclerView listing the record's colour counts. The nested list's
 * TradingRecordColourAdapter is created once for each row view and kept in the view's tag. When
 * the row is reused, the same adapter has its backing list refilled from the new record's colour
 * list instead of being rebuilt.
 */
package com.vallevel.platform.adapter.main.product;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.RecordTransactionColourBean;
import com.vallevel.platform.bean.product.TradingRecodesListBean;
import com.vallevel.platform.widgets.pulltoRefresh.adapter.MyBaseAdapter;
import com.vallevel.platform.widgets.pulltoRefresh.adapter.MyViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录列表
 */
public class TradingRecordAdapter extends MyBaseAdapter<TradingRecodesListBean> {

    /**
     * Holds the same list reference as the base adapter; setRecordData replaces both.
     */
    private List<TradingRecodesListBean> mData;
    /**
     * Kept to build the nested lists' LinearLayoutManager.
     */
    private Context mContext;

    /**
     * Replaces the list here and in the base adapter, which binds the rows.
     */
    public void setRecordData(List<TradingRecodesListBean> recordData) {
        this.mData = recordData;
        setDatas(recordData);
    }

    public TradingRecordAdapter(Context context, List<TradingRecodesListBean> data) {
        super(context, R.layout.item_record_of_transaction, data);
        // The context is saved before any bind, since initAdapter needs it.
        mContext = context;
        this.mData = data;
    }

    /**
     * Creates an adapter over a new empty ArrayList that convert fills later. Because convert
     * writes into that same list through getData, it has to stay mutable.
     */
    private final TradingRecordColourAdapter initAdapter(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        TradingRecordColourAdapter adapter = new TradingRecordColourAdapter(new ArrayList<RecordTransactionColourBean>());
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    @Override
    public void convert(MyViewHolder holder, TradingRecodesListBean orderListBean) {
        // A null record leaves the row as it was last bound.
        if (orderListBean == null) {
            return;
        }
        //设置订单编号, 后六位
        String order_number = orderListBean.getOrder_number();
        // Only the last six characters are shown, after four asterisks; for example
        // "AB20230001234" shows as "****001234".
        holder.setText(R.id.tv_order_number, "****"+order_number.subSequence(order_number.length()-6,order_number.length()));
        holder.setText(R.id.tv_order_date, orderListBean.getCreate_date());
        RecyclerView recyclerView = holder.getView(R.id.recyclerView_colour);
        // Keeps the nested list from taking focus in touch mode.
        recyclerView.setFocusableInTouchMode(false);
        Object tag = recyclerView.getTag();
        TradingRecordColourAdapter recordColourAdapter;
        // An empty tag means this row view has never been bound, so its adapter is made and
        // stored. Any later bind reuses it.
        if (tag == null) {
            recordColourAdapter = initAdapter(recyclerView);
            recyclerView.setTag(recordColourAdapter);
        } else {
            recordColourAdapter = (TradingRecordColourAdapter) tag;
        }
        // The list is cleared before the refill, so colours from the record this row showed before
        // don't remain.
        List<RecordTransactionColourBean> data = recordColourAdapter.getData();
        data.clear();
        data.addAll(orderListBean.getColor_list());
        recordColourAdapter.notifyDataSetChanged();

    }

}
