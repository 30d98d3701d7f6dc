/*
 * Lists an order's products. Each row shows the image, item number, name, count and amount, with a
 * nested vertical list of the product's SKUs drawn by OrderSkuAdapter. The product's checked flag
 * decides whether the SKU list and its table header are hidden. Taps on the row and on the arrow
 * go to the base adapter's child-click listener, and this adapter never changes the checked flag
 * itself.
 */
package com.vallevel.platform.adapter.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class OrderDetailAdapter extends BaseQuickAdapter<ListProductBean, BaseViewHolder> {
    /**
     * This stays 0 until the first row is bound and then holds 60 dp in pixels, so
     * getProductImageSize returns 0 before any bind.
     */
    private int mProductImageSize = 0;


    public OrderDetailAdapter(List<ListProductBean> mData) {
        super(R.layout.item_order_detail, mData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListProductBean item) {
        if (mProductImageSize == 0) {
            mProductImageSize = ConvertUtils.dp2px(60);
        }
        ImageView productLogo = helper.getView(R.id.iv_item_order_logo);
        GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), productLogo, mProductImageSize);
        // The count is shown with the suffix "件", and the amount goes through PriceFormatter into
        // the money_string resource.
        helper.setText(R.id.tv_item_order_itemnumber, mContext.getString(R.string.item_order_itemnumber, item.getItemNumber()))
                .setText(R.id.tv_item_order_itemname, item.getProduct_name())
                .setText(R.id.tv_item_now_product_count, item.getProduct_count() + "件")
                .setText(R.id.tv_item_now_product_monry, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getProduct_money())));
        List<ListSkuBean> list = item.getList_sku();
        // A new SKU adapter and layout manager are attached on each bind, so the recycled nested
        // list always shows this product's SKUs.
        OrderSkuAdapter skuAdapter = new OrderSkuAdapter(list);
        RecyclerView skuRecycler = helper.getView(R.id.rv_item_product);
        skuRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        skuAdapter.bindToRecyclerView(skuRecycler);
        CheckBox checkBox = helper.getView(R.id.chk_arrow_product);
        helper.addOnClickListener(R.id.rl_item_product_item)
                .addOnClickListener(R.id.chk_arrow_product);
        checkBox.setChecked(item.isChecked());
        // A checked product is collapsed, with the SKUs and table header hidden. Unchecked shows
        // both.
        if (item.isChecked()) {
            skuRecycler.setVisibility(View.GONE);
            helper.setGone(R.id.ll_table_title, false);
        } else {
            skuRecycler.setVisibility(View.VISIBLE);
            helper.setGone(R.id.ll_table_title, true);
        }
        // The return flag shows only when is_return is 1. Otherwise it is INVISIBLE and keeps its
        // space.
        helper.setVisible(R.id.tvReturnFlag, item.getIs_return() == 1);
    }

    public int getProductImageSize() {
        return mProductImageSize;
    }
}
