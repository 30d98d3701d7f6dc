/*
 * Registers a single item type, 1, mapped to the social activity list-item layout, and binds no
 * data to the rows it inflates.
 */
package com.vallevel.platform.adapter.main;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;

import java.util.List;

public class SocialPageAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public SocialPageAdapter(List<MultiItemEntity> data) {
        super(data);
        // Only entities whose item type is 1 have a layout registered here.
        addItemType(1, R.layout.list_item_social_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    }
}
