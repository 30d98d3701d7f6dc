/*
 * Shows payment-method rows as radio buttons, where clicks keep at most one selected and tapping
 * the selected row again clears it. Each Integer item is a method code from 0 to 3 that picks the
 * row's name and logo. The selection is held in isSelected, keyed by item value, together with
 * lastPosition and lastItem for the current choice. getLastItem returns -1 when nothing is
 * selected.
 */
package com.vallevel.platform.adapter.pay;

import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Keys are item values, not positions, so duplicate values in the list would share one checked
     * state.
     */
    private SparseBooleanArray isSelected;
    /**
     * -1 means no selection; this field and lastItem are always set or cleared together in the
     * click handler.
     */
    private int lastPosition = -1;
    private int lastItem = -1;

    public RechargeAdapter(List<Integer> data) {
        super(R.layout.item_recharge_pay, data);
        if (data != null) {
            initSelected(data);
        }
    }

    private void initSelected(List<Integer> data) {
        isSelected = new SparseBooleanArray();
        for (Integer result : data) {
            isSelected.put(result, false);
        }
    }

    public int getLastItem() {
        return lastItem;
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        RadioButton radioButton = helper.getView(R.id.radio_item_re_pay);
        // The checked state is reapplied on every bind because holders are recycled.
        radioButton.setChecked(isSelected.get(item));
        // A new listener is attached on each bind and captures this row's holder and item value.
        radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked unchecks it and leaves nothing selected.
                if (lastPosition == helper.getAdapterPosition()) {
                    lastPosition = -1;
                    isSelected.put(item, false);
                    lastItem = -1;
                    notifyItemChanged(helper.getAdapterPosition());
                } else {
                    // Switching rows, for example from value 0 at position 0 to value 2 at
                    // position 2, clears 0, checks 2, refreshes both rows, and ends with
                    // lastPosition and lastItem both 2.
                    if (lastPosition != -1) {
                        isSelected.put(lastItem, false);
                        isSelected.put(item, true);
                        notifyItemChanged(lastPosition);
                        lastItem = item;
                        notifyItemChanged(helper.getAdapterPosition());
                        lastPosition = helper.getAdapterPosition();
                    } else {
                        lastPosition = helper.getAdapterPosition();
                        isSelected.put(item, true);
                        lastItem = item;
                        notifyItemChanged(lastPosition);
                    }
                }
            }
        });
        ImageView logoImage = helper.getView(R.id.iv_logo_pay);
        // A code outside 0 to 3 leaves the name and logo as the holder last had them.
        if (item == 0) {
            helper.setText(R.id.tv_pay_name, mContext.getString(R.string.pay_alipay));
            logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_alipay));
        } else if (item == 1) {
            helper.setText(R.id.tv_pay_name, mContext.getString(R.string.pay_wechatpay));
            logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_wechat_pay));
        } else if (item == 2) {
            helper.setText(R.id.tv_pay_name, mContext.getString(R.string.pay_bank));
            logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_bank_pay));
        } else if (item == 3) {
            helper.setText(R.id.tv_pay_name, mContext.getString(R.string.pay_pos));
            logoImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_pos_pay));
        }
    }

}
