/*
 * Lists stock per size, with title rows between groups. The row type comes from the item's class:
 * InLongBean items use the size layout (type 1) and anything else uses the group title layout
 * (type 0). Only size rows have data bound; title rows show their layout as inflated.
 */
package com.vallevel.platform.adapter.share;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.InLongBean;

import java.util.List;

/**
 * 分享 -- 商品详情 -- 库存列表   InLongAdapter
 */
public class InLongAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public InLongAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.list_item_share_size_group_title);
        addItemType(1, R.layout.list_item_share_size);
    }

    /**
     * This replaces the library's usual lookup of getItemType() on the item with a class check, so
     * an item's own reported type plays no part here.
     */
    @Override
    public int getItemViewType(int position) {
        if (getData().get(position) instanceof InLongBean) {
            return 1;
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Checking both the view type and the class keeps the cast safe. String.valueOf passes the
        // stock count as text, so an integer count is shown as a number rather than taken as a
        // resource id.
        if (helper.getItemViewType() == 1 && item instanceof InLongBean) {
            InLongBean inLongBean = (InLongBean) item;
            helper.setText(R.id.tv_size_value, String.valueOf(inLongBean.getProduct_inlong()))
                    .setText(R.id.tv_size, inLongBean.getProduct_group_member());
        }
    }
}
