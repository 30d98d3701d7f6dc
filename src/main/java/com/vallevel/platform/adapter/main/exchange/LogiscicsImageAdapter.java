/*
 * Shows a list of image URL strings, one per row, loading each into the row's image view through
 * GlideUtil.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class LogiscicsImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public LogiscicsImageAdapter(List<String> data) {
        super(R.layout.item_logistics_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_logistics_img);
        // The URL is stored on the view as a tag before the load starts, so the view carries the
        // URL it was last bound to.
        imageView.setTag(R.id.imageloader_uri, item);
        GlideUtil.load(mContext, item, imageView);
    }
}
