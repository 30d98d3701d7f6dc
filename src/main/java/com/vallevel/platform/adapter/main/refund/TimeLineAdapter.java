/*
 * Lays out a horizontal progress timeline in which each TimeLineBean becomes one step made of a
 * start line, a state dot and an end line, sized so two or three steps fill the screen width.
 * convert hides the outer lines at both ends and colours the lines, dot and label by the step's
 * state.
 */
package com.vallevel.platform.adapter.main.refund;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;

import java.util.List;

public class TimeLineAdapter extends BaseQuickAdapter<TimeLineBean, BaseViewHolder> {

    public TimeLineAdapter(List<TimeLineBean> data) {
        super(R.layout.item_time_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLineBean item) {
        LinearLayout rootLayout = helper.getView(R.id.ll_time_line_root);

        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        // Width is a third of the screen for three or more steps and half for fewer, e.g. 1080 px
        // gives 360 or 540; with more than three steps the row is wider than the screen.
        if (getData().size() >= 3)
            params.width = ScreenUtils.getScreenWidth() / 3;
        else
            params.width = ScreenUtils.getScreenWidth() / 2;

        rootLayout.setLayoutParams(params);

        View lineStart = helper.getView(R.id._line_start);
        View lineProgressView = helper.getView(R.id.state_view);
        View lineEnd = helper.getView(R.id._line_end);

        // The first step has no start line and, when it is the only step, no end line either; the
        // last step has no end line.
        if (helper.getAdapterPosition() == 0) {
            lineStart.setVisibility(View.INVISIBLE);
            if (getData().size() == 1) {
                lineEnd.setVisibility(View.INVISIBLE);
            }
        } else if (helper.getAdapterPosition() == getData().size() - 1) {
            lineEnd.setVisibility(View.INVISIBLE);
        }
        // The label colour is reset to color666 on every bind; a state other than 0, 1 or 2 keeps
        // it and leaves the lines and dot as they were.
        helper.setTextColor(R.id.tv_item_time_line_state_name, ContextCompat.getColor(mContext, R.color.color666));
        switch (item.getState()) {
            // State 0: label in a fixed colour, both lines and the dot in the enable style.
            case 0:
                helper.setTextColor(R.id.tv_item_time_line_state_name, Color.parseColor("#ff999999"));
                lineStart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_enable));
                lineEnd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_enable));
                lineProgressView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_time_line_enable));
                break;
            // State 1: start line green, end line in the enable style, dot in the normal shape.
            case 1:
                helper.setTextColor(R.id.tv_item_time_line_state_name, Color.parseColor("#ff00C788"));
                lineStart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_green));
                lineEnd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_enable));
                lineProgressView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_time_line_normal));
                break;
            // State 2: both lines green and the dot in the checked shape.
            case 2:
                helper.setTextColor(R.id.tv_item_time_line_state_name, Color.parseColor("#ff70CBAE"));
                lineStart.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_green));
                lineEnd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.time_line_green));
                lineProgressView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_time_line_checked));
                break;
        }
        // The label text comes from text_describe and is set after its colour.
        helper.setText(R.id.tv_item_time_line_state_name, item.getText_describe());
    }
}
