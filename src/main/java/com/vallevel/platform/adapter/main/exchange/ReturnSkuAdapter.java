/*
 * Lists a product's sizes, each with an AmountView seeded with the SKU's maximum and its current
 * selected count. Changes go to the single listener set through setOnAmountChangeListener,
 * together with the row position; with no listener set, they are dropped.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.widgets.AmountView;

import java.util.List;

public class ReturnSkuAdapter extends BaseQuickAdapter<ReturnSkuBean, BaseViewHolder> {
    private OnAmountChangeListener mListener;

    public ReturnSkuAdapter(List<ReturnSkuBean> data) {
        super(R.layout.item_return_sku_size, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnSkuBean item) {
        helper.setText(R.id.tv_item_return_sku_size, item.getCodenumber());

        AmountView amountView = helper.getView(R.id.amount_view);
        // The view is tagged with the SKU identifier, using its own id as the key.
        amountView.setTag(R.id.amount_view, item.getProduct_sku());
        amountView.setGoods_storage(item.getSkuMaxCount());
        amountView.setAmountEdtCount(item.getSelectedCount());

        amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                if (mListener != null) {
                    // The position is read when the change happens, not at bind time, so it
                    // follows the row if items above it move.
                    mListener.onAmountChange(view, amount, helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View amountView, int amount,int position);
    }
}
