/*
 * Shows products as either a list or a grid, plus an empty placeholder, choosing the layout from
 * the RecyclerView's layout manager rather than from each item. The constructor works out one
 * square image size from the screen width, and both layouts use it for the thumbnail. Binding
 * fills in the title and sales count, then splits on whether the user is a visitor: visitors get a
 * fixed price text and no tags, while other users get a formatted price plus custom, activity and
 * new/hot markers. The static getDrawable builds the rounded outline used as the activity name
 * tag's background.
 */
package com.vallevel.platform.adapter.main.productlist;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.dorletec.util.formatter.PriceFormatter;

import java.util.List;

public class ProductListAdapter extends BaseMultiItemQuickAdapter<ProductBean, BaseViewHolder> {

    /**
     * Half the screen width after 28dp of margins; on a 1080px screen at density 3 this is (1080 -
     * 84) / 2 = 498px.
     */
    private int mImageSize;
    public ProductListAdapter(List<ProductBean> data) {
        super(data);
        mImageSize = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(28))/2;
        // 0: 列表, 1: 网格, 2: 空数据
        addItemType(0, R.layout.item_product_layout);
        addItemType(1, R.layout.item_product_grid_layout);
        addItemType(2, R.layout.empty_no_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductBean item) {
        if (null != item) {
            ImageView imageView_activityLogo = helper.getView(R.id.iv_item_activity_logo);
            // Holders are recycled, so the previous item's activity logo is cleared before this
            // item is bound.
            imageView_activityLogo.setImageDrawable(null);
            ImageView imageView = helper.getView(R.id.iv_item_img);
            imageView.setTag(R.id.imageloader_uri, item.getProduct_id());
            // Type 0 is the list layout: the thumbnail card is made square, and the root row is
            // made 20dp taller than it.
            if (helper.getItemViewType() == 0) {
                int width = mImageSize ;
                CardView cart = helper.getView(R.id.card_view_thumb);
                RelativeLayout rlRoot = helper.getView(R.id.rl_root_layout);
                ViewGroup.LayoutParams LP = rlRoot.getLayoutParams();
                LP.height = ConvertUtils.dp2px(20) + width;
                ViewGroup.LayoutParams params = cart.getLayoutParams();
                params.width = width;
                params.height = width;
                cart.setLayoutParams(params);
                GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageGifResizeW(item.getProduct_img_url(), width), imageView);
            } else {
                // The grid layout sizes the image view itself to the same square.
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.width = mImageSize;
                params.height = mImageSize;
                imageView.setLayoutParams(params);
                GlideUtil.loadCenterCrop(mContext, GlideUtil.getImageGifResizeW(item.getProduct_img_url(), mImageSize), imageView);
            }

            TextView isCustomTV = helper.getView(R.id.tv_item_is_custom);
            TextView isOutStockTV = helper.getView(R.id.tv_item_product_rep);
            TextView activityNameTV = helper.getView(R.id.tv_item_product_sales);

            helper
                    .setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name()))
                    .setText(R.id.tv_item_sealnumber,
                            mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));
            // Visitors see a placeholder price string at 16sp, and the tag layout and all three
            // status labels are hidden.
            if (CommonUtil.getInstance().isVisitor()) {
                helper.setGone(R.id.ll_tag_layout, false);
                SpannableString priceSpan = new SpannableString(mContext.getString(R.string.product_item_price_public_user_visited));
                priceSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_product_item_price, priceSpan);
                helper.setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name()));
                isCustomTV.setVisibility(View.GONE);
                isOutStockTV.setVisibility(View.GONE);
                activityNameTV.setVisibility(View.GONE);
                helper.setText(R.id.tv_item_sealnumber,
                        mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));
            } else {
                helper
                        .setText(R.id.tv_item_number_name, mContext.getString(R.string.product_item_title, item.getItemNumber(), item.getProduct_name()))
                        .setText(R.id.tv_item_sealnumber,
                                mContext.getString(R.string.product_item_count, String.valueOf(item.getSale_count()), item.getUnit()));
                helper.setGone(R.id.ll_tag_layout, true);
                // The price is formatted by subZeroAndDot before being put into the string; the
                // first character is shrunk to 12sp and the last is set to 16sp.
                SpannableString priceSpan = new SpannableString(mContext.getString(R.string.product_item_price, PriceFormatter.INSTANCE.subZeroAndDot(item.getSale_price())));
                priceSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpan.setSpan(new AbsoluteSizeSpan(16, true), priceSpan.length() - 1, priceSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tv_product_item_price, priceSpan);

                if (item.getIs_outstock() == 1) {
                    isOutStockTV.setVisibility(View.GONE);
                } else {
                    isOutStockTV.setVisibility(View.GONE);
                }

                // The custom label is set explicitly in both branches so that a recycled holder
                // does not keep the previous item's state.
                if (item.getIs_custom() == 1) {
                    isCustomTV.setVisibility(View.VISIBLE);
                } else {
                    isCustomTV.setVisibility(View.GONE);
                }
                // Level 0 shows no tag, level 1 loads an activity image into the logo view, level
                // 2 shows a name label, and any other level hides the label.
                if (item.getActivity_tag_level() == 0) {
                    activityNameTV.setVisibility(View.GONE);
                } else if (item.getActivity_tag_level() == 1) {
                    //活动配图
                    imageView_activityLogo.setTag(R.id.acimageloader_uri, item.getProduct_id());
                    imageView_activityLogo.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideUtil.load(mContext, item.getActivity_tag_img(),imageView_activityLogo);
                    activityNameTV.setVisibility(View.GONE);
                } else if (item.getActivity_tag_level() == 2) {
                    //活动名称标签
                    activityNameTV.setVisibility(View.VISIBLE);
                    activityNameTV.setText(item.getActivity_tag_name());
                    // The label takes its colour from the item; the background is white with a 1px
                    // outline in that colour and 8dp corners.
                    if (!StringUtils.isEmpty(item.getActivity_tag_color())) {
                        // A colour that Color.parseColor does not accept hides the tag.
                        try {
                            activityNameTV.setTextColor(Color.parseColor(item.getActivity_tag_color()));
                            activityNameTV.setBackground(getDrawable(Color.parseColor("#ffffff"),
                                    Color.parseColor(item.getActivity_tag_color()), 1, ConvertUtils.dp2px(8)));
                        } catch (IllegalArgumentException e) {
                            activityNameTV.setVisibility(View.GONE);
                        }
                    }
                } else {
                    activityNameTV.setVisibility(View.GONE);
                }
                //没名称就不显示
                if (StringUtils.isEmpty(item.getActivity_tag_name())) {
                    activityNameTV.setVisibility(View.GONE);
                }
                ImageView imageView_Tag = helper.getView(R.id.iv_left_tag);
                // New takes priority over hot; null flags count as not set.
                if (item.getIs_new() != null && item.getIs_new() == 1) {
                    imageView_Tag.setImageResource(R.drawable.ic_product_new);
                } else if (item.getIs_hot() != null && item.getIs_hot() == 1) {
                    imageView_Tag.setImageResource(R.drawable.ic_product_hot);
                } else {
                    imageView_Tag.setImageDrawable(null);
                }
            }
            // The live-state badge is shown only when liveState is 1, for visitors too.
            helper.setGone(R.id.rlLiveState, item.getLiveState() == 1);

        }

        // This is registered even when the item is null, so the open-SKU button always reports
        // child clicks.
        helper.addOnClickListener(R.id.iv_open_sku);
    }

    public static GradientDrawable getDrawable(int color, int strokeColor, int strokeWidth, float raduis) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(raduis);
        return drawable;
    }

    /**
     * The item's own data is ignored: a non-empty list returns 1 under a GridLayoutManager and 0
     * otherwise, and an empty list returns 2 for the placeholder layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (getData().size() > 0) {
            // This requires the adapter to already be attached to a RecyclerView that has a layout
            // manager.
            RecyclerView.LayoutManager layoutManager = getRecyclerView().getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 2;
        }
    }
    /**
     * Exposes the computed square size.
     */
    public int getImageSize() {
        return mImageSize;
    }
}
