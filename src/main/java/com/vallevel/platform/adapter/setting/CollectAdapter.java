/*
 * Binds favourite-product rows with an image, item number, name and price, except that visitors
 * see a placeholder string where the price would be. The cancel-favourite button goes to the
 * child-click listener.
 */
package com.vallevel.platform.adapter.setting;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * 我的收藏适配器
 */
public class CollectAdapter extends BaseQuickAdapter<CollectionBean, BaseViewHolder> {

    public CollectAdapter(List<CollectionBean> data) {
        super(R.layout.item_my_collection, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean item) {
        ImageView imageView = helper.getView(R.id.iv_item_collection_logo);
        GlideUtil.load(mContext, item.getProduct_img_url(), imageView);
        helper.setText(R.id.tv_item_collection_id, "货号:" + item.getItemNumber())
                .setText(R.id.tv_item_collection_name, item.getProduct_name());
        // The visitor check runs on every bind, so a change in login state shows once the rows are
        // refreshed.
        if (CommonUtil.getInstance().isVisitor()) {
            helper.setText(R.id.tv_item_collection_price, mContext.getString(R.string.product_item_price_public_user_visited));
        } else {
            helper.setText(R.id.tv_item_collection_price, mContext.getString(R.string.item_collection_price, item.getProduct_price()));
        }
        helper.addOnClickListener(R.id.tv_item_cancel_collection);
    }
}
