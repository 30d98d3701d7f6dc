/*
 * Renders one row per reserved SKU in a booking cart: size, formatted price, and either the
 * quantity or an invalid-state look. A valid_flag of 1 shows the count. Any other value shows the
 * invalid label, the no-count label, an overlay and a delete button, whose clicks go to the
 * adapter's child-click listener.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.ReserveSkuBean;
import com.vallevel.platform.utils.CommonUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class BookingCartHandSkuAdapter extends BaseQuickAdapter<ReserveSkuBean, BaseViewHolder> {
    public BookingCartHandSkuAdapter(List<ReserveSkuBean> data) {
        super(R.layout.item_booking_cart_hand_sku, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReserveSkuBean item) {

        helper.setText(R.id.tv_sku_size, item.getProduct_size());
        // The current price wins. The sale price is used only when it is null and must then be
        // non-null itself. The visitor flag goes to the formatter with the price.
        if (item.getCurrentPrice() != null) {
            helper.setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getCurrentPrice().toString(), CommonUtil.getInstance().isVisitor()));
        } else {
            helper.setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getProduct_prize_sale().toString(), CommonUtil.getInstance().isVisitor()));
        }
        helper.addOnClickListener(R.id.btn_delete);
        if (item.getValid_flag() == 1) {
            helper.setGone(R.id.tv_sku_valid, false)
                    .setGone(R.id.tv_sku_no_count, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.btn_delete, false)
                    .setGone(R.id.tv_item_sku_count, true);
            // The first character of the formatted count is drawn at 12dp and the rest at 16dp.
            // For a two-character text the spans cover 0 to 1 and 1 to 2.
            SpannableStringBuilder builder = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(item.getCount())));
            builder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(16)), 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_item_sku_count, builder);
        } else {
            helper.setGone(R.id.tv_sku_valid, true)
                    .setGone(R.id.tv_sku_no_count, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.btn_delete, true)
                    .setGone(R.id.tv_item_sku_count, false);
        }
    }
}
