/*
 * Binds one SKU row of an order: colour with code number, formatted unit price, ordered count,
 * refunded/refunding counts, a shipped-versus-remaining figure and a return flag.
 */
package com.vallevel.platform.adapter.order;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class OrderSkuAdapter extends BaseQuickAdapter<ListSkuBean, BaseViewHolder> {
    public OrderSkuAdapter(List<ListSkuBean> data) {
        super(R.layout.item_product_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ListSkuBean item) {

        helper.setText(R.id.tv_item_sku_color, item.getProduct_color() + "/" + item.getCodenumber())
                .setText(R.id.tv_item_sku_price, mContext.getString(R.string.money_string, PriceFormatter.INSTANCE.forDecimal(item.getProduct_unit_price())))
                .setText(R.id.tv_item_sku_count, String.valueOf(item.getCount()))
                .setText(R.id.tv_item_sku_refunded_count, String.format("%1$s/%2$s", item.getRefunded_count(), item.getRefunding_count()));

        // Remaining is count minus total sent; e.g. count 5 and sent 3 leave 2, so the
        // order_send_and_not resource is rendered as HTML, while 0 remaining gives plain "sent/0"
        // text.
        if (item.getCount() - item.getTotal_send_count() == 0) {
            helper.setText(R.id.tv_item_sku_send, item.getTotal_send_count() + "/" + (item.getCount() - item.getTotal_send_count()));
        } else {
            helper.setText(R.id.tv_item_sku_send, Html.fromHtml(
                    mContext.getString(R.string.order_send_and_not, String.valueOf(item.getTotal_send_count()), String.valueOf(item.getCount() - item.getTotal_send_count()))));
        }

        // Refunded 0 with refunding 1 shows the flag; when both are 0 it is made invisible and
        // keeps its space.
        helper.setVisible(R.id.tvReturnFlag, (item.getRefunded_count() + item.getRefunding_count()) > 0);
    }
}
