/*
 * Shows return details as a mixed list of title rows (type 100) carrying a DetailItemBean and
 * product rows (type 0) carrying a ReturnProductBean. Each product row binds the product, loads
 * its logo, and fills its own nested RecyclerView with that product's SKU list through
 * ReturnRefundDetailSkuAdapter.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.DetailItemBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.databinding.ItemReturnDetailProductCanReturnBinding;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class ReturnDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Differs from the product type 0; each item must report one of these two values.
     */
    public static final int PRODUCT_TITLE_TYPE = 100;

    public ReturnDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(PRODUCT_TITLE_TYPE, R.layout.item_return_detail_title);
        addItemType(0, R.layout.item_return_detail_product_can_return);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()){
            case 0:
                ItemReturnDetailProductCanReturnBinding productBinding = DataBindingUtil.bind(helper.itemView);
                if (productBinding != null) {
                    ReturnProductBean bean = (ReturnProductBean) item;
                    productBinding.setProductInfo(bean);
                    ImageView imgLogo = helper.getView(R.id.iv_item_order_logo);
                    // The logo URL is tagged on the image view before the Glide load starts.
                    imgLogo.setTag(R.id.imageloader_uri, productBinding.getProductInfo().getProduct_img_url());
                    GlideUtil.load(mContext, productBinding.getProductInfo().getProduct_img_url(), imgLogo);

                    // A new SKU adapter and layout manager are created on every bind, replacing
                    // whatever the recycled nested list showed before, so it reflects the current
                    // product's SKUs.
                    ReturnRefundDetailSkuAdapter skuAdapter = new ReturnRefundDetailSkuAdapter(bean.getSku_list());

                    RecyclerView recyclerReturnDetailSku = productBinding.recyclerReturnDetailSku;

                    recyclerReturnDetailSku.setLayoutManager(new LinearLayoutManager(mContext));

                    recyclerReturnDetailSku.setAdapter(skuAdapter);
                }
                break;
            case PRODUCT_TITLE_TYPE:
                // The title row only sets its text from the bean's title name.
                helper.setText(R.id.tv_product_item_count, ((DetailItemBean) item).getTitleName());
                break;
            default:
                break;
        }
    }
}
