/*
 * Binds the rows of returned products: product image, item number, name, and a total quantity
 * summed from the selected counts of every SKU under every colour. The delete icon is registered
 * as a child click, so its taps reach the adapter's listener rather than the row's item click.
 */
package com.vallevel.platform.adapter.main.exchange;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnColorBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * 退货列表适配器
 */
public class NewExchangeAdapter extends BaseQuickAdapter<ReturnProductBean, BaseViewHolder> {


    public NewExchangeAdapter(List<ReturnProductBean> data) {
        super(R.layout.item_new_exchange_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReturnProductBean item) {

        ImageView imageView = helper.getView(R.id.iv_return_product_logo);
        GlideUtil.load(mContext, item.getProduct_img_url(), imageView);

        helper.setText(R.id.tv_item_product_itemnumber, mContext.getString(R.string.item_order_itemnumber, item.getItemNumber()))
                .setText(R.id.tv_item_product_name, item.getProduct_name());

        // Total of the selected counts across all colours and their SKUs. For example, one colour
        // with SKUs selected 1 and 2 plus another with 3 gives 6, and an empty colour list gives
        // 0.
        int count = 0;
        for (ReturnColorBean colorBean : item.getColor_list()) {
            for (ReturnSkuBean sku : colorBean.getSku_list()) {
                count += sku.getSelectedCount();
            }
        }

        // Taps on the delete icon go to the adapter's child click listener.
        helper.addOnClickListener(R.id.iv_item_delete);

        helper.setText(R.id.tv_item_product_count, mContext.getString(R.string.multiplication_number, String.valueOf(count)));
    }
}
