/*
 * Shows share type names as selectable chips, with one position marked as selected. setSelected
 * changes that position and rebinds only the old and new rows, and convert draws the selected row
 * with the checked colour and background. Other rows get the normal background and a two-colour
 * name split at its first "(".
 */
package com.vallevel.platform.adapter.share;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;

import java.util.List;

/**
 * 分享-商品详情-选择分享类型 TypeAdapter
 */
public class ShareTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Index of the selected row, starting at the first.
     */
    private int defauletPosition = 0;

    public ShareTypeAdapter(List<String> data) {
        super(R.layout.list_item_share_type, data);
    }

    public int getDefauletPosition() {
        return defauletPosition;
    }

    public void setSelected(int position) {
        // Picking the row already selected does nothing. Otherwise both the old and new rows are
        // refreshed, so exactly those two are redrawn.
        if (position != defauletPosition) {
            int oldDefaultPosition = defauletPosition;
            defauletPosition = position;
            notifyItemChanged(oldDefaultPosition);
            notifyItemChanged(defauletPosition);
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_type_name = helper.getView(R.id.tv_type_name);
        tv_type_name.setText(item);
        // Layout position is compared with the selected index, so the selection follows the row
        // position, not the string.
        if (helper.getLayoutPosition() == defauletPosition) {
            tv_type_name.setTextColor(ContextCompat.getColor(mContext, R.color.share_type_checked_color));
            tv_type_name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_share_type_checked));
        } else {
            tv_type_name.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_share_type_normal));
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.BLACK);
            ForegroundColorSpan span2 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color666));
            SpannableStringBuilder spanString = new SpannableStringBuilder(item);
            // With a "(" after the first character, the name before it is black and the rest is
            // grey: for "Poster(3)", "Poster" is black and "(3)" grey. With no "(" or one at index
            // 0, the plain text set above stays.
            int pos = item.indexOf("(");
            if (pos > 0) {
                spanString.setSpan(span1, 0, pos, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spanString.setSpan(span2, pos, item.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tv_type_name.setText(spanString);
            }
        }

    }
}
