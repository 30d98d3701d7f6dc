/*
 * Shows return voucher images in a mixed list. Type-2 rows hold a ProductImgBean whose URL is
 * loaded into the image view, and type-3 rows use the empty-image layout with nothing bound.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class ReturnImgAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    public ReturnImgAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(2, R.layout.item_return_detail_img);
        addItemType(3, R.layout.item_return_detail_empty_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Only type 2 has binding work; type 3 falls through to default and shows its layout
        // unchanged.
        switch (helper.getItemViewType()){
            case 2:
                ProductImgBean productImgBean = (ProductImgBean) item;
                ImageView imgUpload = helper.getView(R.id.iv_item_upload);
                imgUpload.setTag(R.id.imageloader_uri, productImgBean.getVoucher_img_url());
                GlideUtil.load(mContext, productImgBean.getVoucher_img_url(), imgUpload);

                // Taps on the delete icon reach the adapter's child click listener.
                helper.addOnClickListener(R.id.iv_img_delete);
                break;
            default:
                break;
        }
    }
}
