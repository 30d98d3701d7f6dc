/*
 * Renders supplement product cards two per row: a square image, item number and name, a price with
 * its first character shrunk, and a quantity line chosen by the replenish type. Optional custom,
 * activity, state and new/hot markers follow. Each marker is shown or hidden on every bind so
 * recycled rows do not carry stale state. Clicks on the image, delete, SKU, name and price views
 * are forwarded as child clicks for the host to handle.
 */
package com.vallevel.platform.adapter.main.social;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * Desc SocialSupplementSheetAdapter
 */
public class SocialSupplementSheetAdapter extends BaseQuickAdapter<SupplementProductBean, BaseViewHolder> {

    /**
     * Fixed at construction for all rows. It picks which count is shown, and any value other than
     * 1, 2 or 3 also hides the delete button.
     */
    private int replenish_type;

    public SocialSupplementSheetAdapter(List<SupplementProductBean> data, int replenish_type) {
        super(R.layout.list_item_supplement_product, data);
        this.replenish_type = replenish_type;
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplementProductBean item) {
        ImageView img = helper.getView(R.id.iv_item_img);
        helper.addOnClickListener(R.id.iv_item_img);
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        // Half the screen width after 30dp of total gutters, kept square. For example, (1080-90)/2
        // = 495px at density 3.
        lp.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30)) / 2;
        lp.height = lp.width;
        GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), img, lp.width);
        helper.setText(R.id.tv_item_number_name,item.getItemNumber()+"-"+item.getProduct_name());

        SpannableStringBuilder ssb = new SpannableStringBuilder(mContext.getString(R.string.money_string, item.getSale_price()));
        // The 12dp size span covers only index 0 to 1 of the formatted price, and the rest keeps
        // the layout's text size.
        ssb.setSpan(new AbsoluteSizeSpan(ConvertUtils.dp2px(12)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_product_item_price, ssb);
        // Type 2 shows the purchase quantity, while types 1, 3 and every other value show the
        // product count. A null or empty value becomes an empty argument to the format string.
        if (replenish_type == 1) {
            helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.supplement_product_size, !StringUtils.isEmpty(item.getProduct_count()) ? item.getProduct_count() : ""));
        } else if (replenish_type == 2) {
            helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.supplement_product_buy_size, !StringUtils.isEmpty(item.getPurchase_quantity()) ? item.getPurchase_quantity() : ""));
        } else if (replenish_type == 3) {
            helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.supplement_product_size, !StringUtils.isEmpty(item.getProduct_count()) ? item.getProduct_count() : ""));
        } else {
            helper.setText(R.id.tv_item_sealnumber, mContext.getString(R.string.supplement_product_size, !StringUtils.isEmpty(item.getProduct_count()) ? item.getProduct_count() : ""));
            // Only the fallback type touches the delete button; types 1 to 3 leave its visibility
            // as the layout defines it.
            helper.setGone(R.id.iv_del, false);
        }
        // The custom badge appears only when is_custom is exactly "1".
        if (!StringUtils.isEmpty(item.getIs_custom()) && item.getIs_custom().equals("1")) {
            helper.setGone(R.id.tv_item_is_custom, true);
        } else {
            helper.setGone(R.id.tv_item_is_custom, false);
        }
        ImageView iv = (ImageView) helper.getView(R.id.iv_item_activity_logo);
        // The old logo is cleared before the branch is chosen, so a row without a level-1 tag
        // shows no logo.
        iv.setImageDrawable(null);
        // Level 1 shows the tag image and hides the text tag. Level 2 with a name shows a text tag
        // outlined and colored by activity_tag_color. Any other case hides the text tag.
        if (!StringUtils.isEmpty(item.getActivity_tag_level()) && item.getActivity_tag_level().equals("1")) {
            helper.setGone(R.id.tv_item_product_sales, false);
            iv.setTag(R.id.acimageloader_uri, item.getActivity_tag_img());
            GlideUtil.load(mContext, item.getActivity_tag_img(), iv);
            iv.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isEmpty(item.getActivity_tag_level()) && item.getActivity_tag_level().equals("2") && !StringUtils.isEmpty(item.getActivity_tag_name())) {
            helper.setGone(R.id.tv_item_product_sales,true)
                    .setText(R.id.tv_item_product_sales, item.getActivity_tag_name());
            TextView textTagView = (TextView) helper.getView(R.id.tv_item_product_sales);
            // A null or malformed tag color hides the tag instead of failing the row.
            try {
                textTagView.setTextColor(Color.parseColor(item.getActivity_tag_color()));
                // The tag gets a white fill, a 1px stroke in the tag color and 8dp corners.
                textTagView.setBackground(getDrawable(Color.parseColor("#ffffff"), Color.parseColor(item.getActivity_tag_color()), 1, ConvertUtils.dp2px(8)));
            } catch (Exception e) {
                helper.setGone(R.id.tv_item_product_sales, false);
            }
        } else {
            helper.setGone(R.id.tv_item_product_sales,false);
        }
        helper.addOnClickListener(R.id.iv_del).addOnClickListener(R.id.iv_open_sku).addOnClickListener(R.id.tv_item_number_name).addOnClickListener(R.id.ll_item_price_info);
        // A non-empty state other than 上架 or 暂下架 is shown as a label and makes the SKU opener
        // invisible while keeping its space. An empty state is treated as available.
        if (!StringUtils.isEmpty(item.getProduct_state()) && !(item.getProduct_state().equals("上架") || item.getProduct_state().equals("暂下架"))) {
            helper.setGone(R.id.tv_product_state, true);
            helper.setText(R.id.tv_product_state, item.getProduct_state());
            helper.setVisible(R.id.iv_open_sku, false);
        } else {
            helper.setGone(R.id.tv_product_state, false);
            helper.setVisible(R.id.iv_open_sku, true);
        }
        ImageView ivLeft=helper.getView(R.id.iv_left_tag);
        // The new flag wins over the hot flag, and a null flag counts as not set.
        if(item.getIs_new()!=null&&item.getIs_new()==1){
            ivLeft.setImageResource(R.drawable.ic_product_new);
        }else if(item.getIs_hot()!=null&&item.getIs_hot()==1){
            ivLeft.setImageResource(R.drawable.ic_product_hot);
        }else{
            ivLeft.setImageDrawable(null);
        }
    }

    /**
     * Builds a new rounded rectangle with the given fill, a stroke of the given pixel width and
     * color, and a corner radius in pixels.
     */
    public GradientDrawable getDrawable(int color, int strokeColor, int size, float radius) {
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(color);
        gd.setStroke(size, strokeColor);
        gd.setCornerRadius(radius);
        return gd;
    }
}
