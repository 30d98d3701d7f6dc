/*
 * Renders a flat mixed list in which type-0 rows are products and type-1 rows are SKUs, each bound
 * through data binding. The view type comes from each item, so a type-0 row must hold a
 * ReturnProductBean and a type-1 row a ReturnSkuBean, or the casts in convert fail. SKU rows
 * expose their operation button as a child click.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.databinding.ItemReturnCannotProductBinding;
import com.vallevel.platform.databinding.ItemReturnCannotSkuBinding;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class ReturnCannotAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ReturnCannotAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type numbers must match the values the list items report as their item type.
        addItemType(0, R.layout.item_return_cannot_product);
        addItemType(1, R.layout.item_return_cannot_sku);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0://product

                ItemReturnCannotProductBinding productBinding = DataBindingUtil.bind(helper.itemView);
                if (productBinding != null) {
                    productBinding.setProductInfo((ReturnProductBean) item);
                    ImageView imgLogo = helper.getView(R.id.iv_item_order_logo);
                    // The image URL is read back from the binding after it is set, then tagged on
                    // the logo before the load.
                    imgLogo.setTag(R.id.imageloader_uri, productBinding.getProductInfo().getProduct_img_url());
                    GlideUtil.load(mContext, productBinding.getProductInfo().getProduct_img_url(), imgLogo);
                }
                break;
            case 1://sku
                ItemReturnCannotSkuBinding skuBinding = DataBindingUtil.bind(helper.itemView);
                if (skuBinding != null) {
                    skuBinding.setSkuInfo((ReturnSkuBean) item);
                }
                // Registered even when bind yields null, so the operation button stays clickable
                // either way.
                helper.addOnClickListener(R.id.tv_item_return_operation);
                break;
            default:
                break;
        }
    }
}
