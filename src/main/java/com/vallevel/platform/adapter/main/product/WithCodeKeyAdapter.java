/*
 * Shows size-group keys as selectable chips. Each WithCodeGroupBean's select flag decides the text
 * colour and background. Selected keys get white text on the shape_orange_btn_normal drawable. The
 * rest get black text on bg_amount_layout. The selection itself is stored on the beans, not in the
 * adapter.
 */
package com.vallevel.platform.adapter.main.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.purchase.WithCodeGroupBean;

import java.util.List;

public class WithCodeKeyAdapter extends BaseQuickAdapter<WithCodeGroupBean, BaseViewHolder> {
    public WithCodeKeyAdapter(List<WithCodeGroupBean> data) {
        super(R.layout.item_key_with_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithCodeGroupBean item) {
        // Both the colour and the background are set in each branch, so a reused row always shows
        // the current bean's state. Colours are looked up through getRecyclerView(), which needs
        // the adapter to be attached to a RecyclerView when binding.
        helper.setText(R.id.tv_key,item.getGroup())
                .setTextColor(R.id.tv_key,item.isSelect()?
                        getRecyclerView().getResources().getColor(R.color.color_white):
                        getRecyclerView().getResources().getColor(R.color.black_000000))
                .setBackgroundRes(R.id.tv_key,
                        item.isSelect()?
                                R.drawable.shape_orange_btn_normal:
                                R.drawable.bg_amount_layout);
    }
}
