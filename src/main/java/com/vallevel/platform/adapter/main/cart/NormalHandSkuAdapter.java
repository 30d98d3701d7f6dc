/*
 * Binds one row per hand SKU, showing its size, its formatted sale price, a count drawn as a
 * two-size span, and a stock line. The stock line depends on is_outstock and on whether the
 * requested count exceeds the total available. A valid_flag of 0 turns the row into an invalid row
 * with an overlay and a delete button, whose clicks go through the adapter's child-click handling.
 * Every branch sets the visibility of each view it touches, so recycled rows keep no state from
 * earlier items.
 */
package com.vallevel.platform.adapter.main.cart;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.shoppingcart.CartProductSkuBean;
import com.vallevel.platform.utils.CommonUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class NormalHandSkuAdapter extends BaseQuickAdapter<CartProductSkuBean, BaseViewHolder> {

    public NormalHandSkuAdapter(List<CartProductSkuBean> instrument) {
        super(R.layout.item_normal_cart_hand_sku, instrument);
    }

    @Override
    protected void convert(BaseViewHolder helper, CartProductSkuBean item) {
        // The price is formatted from the sale price's string form together with the current
        // visitor flag from CommonUtil.
        helper.setText(R.id.tv_sku_size, item.getProduct_size())
                .setText(R.id.tv_sku_price, PriceFormatter.INSTANCE.formatDecimal(mContext, item.getProduct_prize_sale().toString(), CommonUtil.getInstance().isVisitor()));
        SpannableStringBuilder spannableString = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(item.getCount())));
        // The first character of the formatted count is drawn at 12dp and the rest at 16dp. This
        // assumes the formatted string is at least one character long.
        spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(16)), 1, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_item_sku_count, spannableString);
        int product_total_count = item.getProduct_total_count();
        int count = item.getCount();
        // This branch handles an out-of-stock SKU whose count exceeds what exists. With count 5
        // and total 3, the total line uses the out-of-stock wording and the lack line shows 2.
        if (item.getIs_outstock() == 1 && count > product_total_count) {
            helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count_, String.valueOf(product_total_count)))
                    .setText(R.id.tv_item_sku_total_count_lack, mContext.getString(R.string.normal_cart_total_count_lack, String.valueOf(count - product_total_count)))
                    .setGone(R.id.tv_item_sku_total_count_lack, true);
        } else {
            // Here the SKU is short but not flagged out of stock. The lack line shows the
            // under-stock label instead of a number, and the count span is rebuilt from count with
            // the same 12dp/16dp split.
            if (count > product_total_count) {
                helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(product_total_count)))
                        .setGone(R.id.tv_item_sku_total_count_lack, true)
                        .setText(R.id.tv_item_sku_total_count_lack, mContext.getString(R.string.under_stock_));
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(mContext.getString(R.string.multiplication_number, String.valueOf(count)));
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(16)), 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_item_sku_count, spannableStringBuilder);
            } else {
                // With enough stock the lack line is hidden, so a recycled row that was short does
                // not keep showing it.
                helper.setText(R.id.tv_item_sku_total_count, mContext.getString(R.string.normal_cart_total_count, String.valueOf(product_total_count)))
                        .setGone(R.id.tv_item_sku_total_count_lack, false);
            }
        }
        // These three views are reset on every bind. The total-count container shown here is
        // hidden again below for invalid SKUs, so this step must run before the validity check.
        helper.setGone(R.id.tv_item_sku_count, true)
                .setGone(R.id.ll_sku_total_count, true)
                .setGone(R.id.tv_sku_no_count, false);
        // A valid_flag of 0 marks an invalid SKU: the invalid label, overlay and delete button
        // show, the totals hide, and the delete button is registered for child clicks. Any other
        // value reverses each of these views.
        if (item.getValid_flag()==0) {
            helper.setGone(R.id.tv_sku_valid, true)
                    .setGone(R.id.v_invalid_overlay, true)
                    .setGone(R.id.ll_sku_total_count, false)
                    .setGone(R.id.btn_delete,true);
            helper.addOnClickListener(R.id.btn_delete);
        } else {
            helper.setGone(R.id.tv_sku_valid, false)
                    .setGone(R.id.v_invalid_overlay, false)
                    .setGone(R.id.ll_sku_total_count, true)
                    .setGone(R.id.btn_delete,false);
        }

    }
}
