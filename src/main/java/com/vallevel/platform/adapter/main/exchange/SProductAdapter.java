/*
 * Shows search results for return products: each ProductBean is bound to its row through data
 * binding, and its image is loaded with GlideUtil.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.databinding.ItemSearchReturnProductBinding;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class SProductAdapter extends BaseQuickAdapter<ProductBean, BaseViewHolder> {
    public SProductAdapter(List<ProductBean> data) {
        super(R.layout.item_search_return_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        ItemSearchReturnProductBinding binding = DataBindingUtil.bind(helper.itemView);

        if (binding != null) {
            binding.setProductBean(item);
            // The image load sits inside the null check, so a row whose binding is null gets
            // neither data nor image.
            ImageView imageView = helper.getView(R.id.iv_item_s_return_logo);
            GlideUtil.load(mContext, item.getProduct_img_url(), imageView);
        }
    }
}
