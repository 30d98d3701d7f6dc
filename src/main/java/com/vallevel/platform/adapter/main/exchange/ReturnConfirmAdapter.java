/*
 * Builds the return confirmation list from a mixed item list: product info and SKU rows bound with
 * data binding, chosen voucher images with a delete icon, and an empty placeholder tile. Image and
 * placeholder tiles are resized on every bind to a square a quarter of the width left after five
 * 10dp gaps, so four tiles fit per row. Each row's type comes from its item, and the cast in each
 * case assumes the matching bean class.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ProductImgBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.databinding.ItemConfirmProductInfoBinding;
import com.vallevel.platform.databinding.ItemConfirmProductSkuBinding;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class ReturnConfirmAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type codes returned by the list items; the constructor maps each one to its layout.
     */
    public static final int PRODUCT_INFO = 0;
    public static final int PRODUCT_SKU = 1;
    public static final int PRODUCT_IMG = 2;
    public static final int PRODUCT_EMPYT_IMG = 3;

    public ReturnConfirmAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(PRODUCT_INFO, R.layout.item_confirm_product_info);
        addItemType(PRODUCT_SKU, R.layout.item_confirm_product_sku);
        addItemType(PRODUCT_IMG, R.layout.item_confirm_product_img);
        addItemType(PRODUCT_EMPYT_IMG, R.layout.item_confirm_product_empty_img);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case PRODUCT_INFO://商品信息
                ItemConfirmProductInfoBinding productInfoBinding = DataBindingUtil.bind(helper.itemView);
                if (productInfoBinding != null) {
                    productInfoBinding.setProductInfo((ReturnProductBean) item);
                    // The logo URL is taken from the bound bean and tagged on the view before
                    // Glide loads it.
                    ImageView imgLogo = helper.getView(R.id.iv_item_order_logo);
                    imgLogo.setTag(R.id.imageloader_uri, productInfoBinding.getProductInfo().getProduct_img_url());
                    GlideUtil.load(mContext, productInfoBinding.getProductInfo().getProduct_img_url(), imgLogo);
                }
                break;
            case PRODUCT_SKU://商品sku信息
                ItemConfirmProductSkuBinding productSkuBinding = DataBindingUtil.bind(helper.itemView);
                if (productSkuBinding != null) {
                    productSkuBinding.setSkuInfo((ReturnSkuBean) item);
                }
                break;
            case PRODUCT_IMG://已选中的图片
                ProductImgBean productImgBean = (ProductImgBean) item;
                ImageView imgUpload = helper.getView(R.id.iv_item_upload);
                imgUpload.setTag(R.id.imageloader_uri, productImgBean.getVoucher_img_url());
                GlideUtil.load(mContext, productImgBean.getVoucher_img_url(), imgUpload);
                ImageView img_delete = helper.getView(R.id.iv_img_delete);
                // The delete icon carries this image's URL under the delete_img tag key, and its
                // taps go to the adapter's child click listener.
                img_delete.setTag(R.id.delete_img, productImgBean.getVoucher_img_url());
                helper.addOnClickListener(R.id.iv_img_delete);

                RelativeLayout rl_img = helper.getView(R.id.rl_image_view);

                ViewGroup.LayoutParams layoutParams1 = rl_img.getLayoutParams();

                // Four equal columns with five 10dp gaps. On a 1080px screen at density 3,
                // dp2px(10) is 30, so (1080 - 150) / 4 gives 232 after integer division.
                int width1 = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 5) / 4;

                // Giving both sides the same value keeps the tile square. The size is applied on
                // every bind rather than fixed in the layout.
                layoutParams1.width = width1;
                layoutParams1.height = width1;

                rl_img.setLayoutParams(layoutParams1);

                break;
            case PRODUCT_EMPYT_IMG://空的默认添加图片
                RelativeLayout rl_empty_img = helper.getView(R.id.rl_image_view);

                ViewGroup.LayoutParams layoutParams = rl_empty_img.getLayoutParams();

                // Same square size as a selected image tile, so the placeholder lines up in the
                // same grid.
                int width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) * 5) / 4;

                layoutParams.width = width;
                layoutParams.height = width;

                rl_empty_img.setLayoutParams(layoutParams);
                break;
            default:
                break;
        }
    }
}
