/*
 * Binds a list of image path or URL strings to a single-layout quick adapter, loading each string
 * into the row's image view through GlideUtil with the context given at construction.
 */
package com.vallevel.platform.adapter.feedback;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class FeedbackDetailImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context mContext;

    public FeedbackDetailImageAdapter(Context context, List<String> data) {
        super(R.layout.tk_recycle_item_feedback_detail_image, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The string item goes to GlideUtil unchanged; no resizing or checking happens here.
        ImageView imageView = helper.getView(R.id.ivFeedbackDetail);
        GlideUtil.load(mContext, item, imageView);
    }

}
