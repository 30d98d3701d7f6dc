/*
 * Shows each colour line of a transaction as one text, with the colour name, a full-width colon
 * and the count, for example "Red：3".
 */
package com.vallevel.platform.adapter.main.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.product.RecordTransactionColourBean;

import java.util.List;

/**
 * 颜色数量
 */
public class TradingRecordColourAdapter extends
        BaseQuickAdapter<RecordTransactionColourBean, BaseViewHolder> {


    public TradingRecordColourAdapter(List<RecordTransactionColourBean> data) {
           super(R.layout.item_record_of_transaction_colour, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordTransactionColourBean item) {
        // Colour and count are joined into a single text view instead of two separate cells.
        helper.setText(R.id.tvColorCount, item.getProduct_color() + "：" + item.getProduct_count());
    }
}
