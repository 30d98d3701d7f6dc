/*
 * Shows the share images to choose from, with a list of one using a separate single-image layout.
 * Each item either names a drawable resource or gives an image path, and convert picks the source:
 * a blank path uses the drawable on a transparent background, and any other path is loaded through
 * GlideUtil onto a light grey background.
 */
package com.vallevel.platform.adapter.share;

import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.ShareDefaultImgBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * 分享图片 --  选择
 */
public class ShareDefaultAdapter extends BaseMultiItemQuickAdapter<ShareDefaultImgBean, BaseViewHolder> {


    /**
     * Builds new options on each call: placeholder while loading, scaled to fit inside the view,
     * no fade, every disk cache variant kept, and the memory cache left on.
     */
    private static RequestOptions getDefaultOp() {
        return new RequestOptions()
                .placeholder(R.drawable.default_img)
                .centerInside().dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false);
    }



    @Override
    public int getItemViewType(int position) {
        // The type depends on the list size, not on the item: one image uses layout type 1, and
        // zero or more images use type 0.
        if (getData().size() == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public ShareDefaultAdapter(List<ShareDefaultImgBean> data) {
        super(data);
        addItemType(0, R.layout.list_item_share_default_type_img);
        addItemType(1, R.layout.list_item_share_default_type_single_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareDefaultImgBean item) {
        // isTrimEmpty treats a path of only whitespace as missing, so such items fall back to the
        // drawable resource.
        if (StringUtils.isTrimEmpty(item.getImagePath())) {
            helper.setImageResource(R.id.iv_img, item.getDrawableRes());
            helper.setBackgroundRes(R.id.iv_img, R.color.transparent);
        } else {
            helper.setBackgroundRes(R.id.iv_img, R.color.colorEEE);
            GlideUtil.load(mContext, item.getImagePath(), (ImageView) helper.getView(R.id.iv_img), getDefaultOp());
        }

    }
}
