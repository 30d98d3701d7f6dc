/*
 * Fills each feedback row with its content, creation date and a status badge whose text, text
 * colour and background all depend on the state string.
 */
package com.vallevel.platform.adapter.feedback;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.feedback.FeedbackListBean;

import java.util.List;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedbackListBean, BaseViewHolder> {

    private Context mContext;

    public FeedbackListAdapter(Context context, List<FeedbackListBean> data) {
        super(R.layout.tk_recycle_item_feedback_list, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FeedbackListBean item) {

        // Any state ending in 1, such as "1", reads as 处理中 (processing); every other value reads
        // as 已回复 (replied). The state must be non-null, since endsWith is called on it directly.
        helper.setText(R.id.tvFeedbackContent, item.getContent())
                .setText(R.id.tvFeedbackState, item.getState().endsWith("1") ? "处理中" : "已回复")
                .setText(R.id.tvAskTime, item.getCreate_date());

        TextView tvFeedbackState = helper.getView(R.id.tvFeedbackState);
        // This repeats the same endsWith test used for the label, so the colour and background
        // pair always matches the text chosen above.
        if (item.getState().endsWith("1")) {
            tvFeedbackState.setTextColor(mContext.getResources().getColor(R.color.bg_599bf3));
            tvFeedbackState.setBackground(mContext.getResources().getDrawable(R.drawable.tk_bg_599bf3_round_rectangle));
        } else {
            tvFeedbackState.setTextColor(mContext.getResources().getColor(R.color.bg_00d793));
            tvFeedbackState.setBackground(mContext.getResources().getDrawable(R.drawable.tk_bg_00d793_round_rectangle));
        }
    }
}
