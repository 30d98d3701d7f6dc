/*
 * Shows an order's products in one of two forms. When exactly one item is displayed, it is a
 * detailed row with image, item number, name and a coloured tag. Otherwise each product is an
 * image tile. The view type comes from the displayed count and not from each entity's own type,
 * and getItemCount caps that count at four. Every image container is sized to a square computed
 * from the screen width.
 */
package com.vallevel.platform.adapter.order;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderInfoProduct;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.TKViewHelper;

import java.util.List;

public class MergeOrderProductAdapter extends BaseMultiItemQuickAdapter<OrderInfoProduct, BaseViewHolder> {

    /**
     * Computed once, when the adapter is built, from the screen width at that moment.
     */
    private int imageSize = MergeOrderProductAdapter.getProductImageSize();

    /**
     * These are the values getItemViewType returns, and they map to the two layouts registered in
     * the constructor.
     */
    private final int SingleType = 0;
    private final int MultiType = 1;

    public MergeOrderProductAdapter(List<OrderInfoProduct> data) {
        super(data);
        addItemType(SingleType, R.layout.item_order_single_product);
        addItemType(MultiType, R.layout.item_order_product);
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderInfoProduct item) {
        ImageView productLogo = helper.getView(R.id.iv_item_order_product_logo);
        // The null check lets both layouts share this sizing code even if one lacks
        // img_parent_view. When present, the container becomes an imageSize square.
        ViewGroup image_view = helper.getView(R.id.img_parent_view);
        if (image_view != null) {
            ViewGroup.LayoutParams layoutParams = image_view.getLayoutParams();
            layoutParams.height = imageSize;
            layoutParams.width = imageSize;
            image_view.setLayoutParams(layoutParams);
        }
        GlideUtil.loadRectImage(mContext, item.getImageUrl(), productLogo, imageSize);
        if (helper.getItemViewType() == SingleType) {
            helper.setText(R.id.tv_product_itemnumebr, item.getItemNumber())
                    .setText(R.id.tv_product_name, item.getName());
            // getTagName must not be null here. An empty tag hides the label and clears its text
            // so a recycled row does not show an old tag.
            if (!item.getTagName().isEmpty()) {
                helper.setText(R.id.tvOrderGroupState, item.getTagName()).setGone(R.id.tvOrderGroupState, true);
                try {
                    helper.getView(R.id.tvOrderGroupState).setBackground(
                            TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(item.getTabColor()),ConvertUtils.dp2px(2))
                    );
                } catch (IllegalArgumentException | StringIndexOutOfBoundsException e) {
                    // Tab colour is empty or not a valid colour string; the label keeps its current background.
                }
            } else {
                helper.setText(R.id.tvOrderGroupState, "").setGone(R.id.tvOrderGroupState, false);
            }
            // In the single-product layout, the text column is given the image height so both line
            // up.
            ViewGroup linearLayout = helper.getView(R.id.parentPreView);
            ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
            layoutParams.height = imageSize;
            linearLayout.setLayoutParams(layoutParams);
        }
        // setVisible hides with INVISIBLE, so the return flag keeps its space when hidden.
        helper.setVisible(R.id.tvReturnFlag, item.isReturn());
    }

    /**
     * Example at 1080 px width and 3 px per dp: 1080 − 30 − 30 − 120 = 900, and 900 / 4.5 = 200 px
     * per image.
     */
    public static int getProductImageSize() {
        int contentMargin = ConvertUtils.dp2px(10);
        return (int) ((ScreenUtils.getScreenWidth() - contentMargin - ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10) * 4) / 4.5);
    }

    @Override
    public int getItemViewType(int position) {
        // This uses the capped count. One product gives SingleType and two or more give MultiType
        // for every row. An empty list shows no rows.
        if (getItemCount() == 1) {
            return SingleType;
        } else {
            return MultiType;
        }
    }

    @Override
    public int getItemCount() {
        // Products beyond the fourth are never bound by this adapter.
        return Math.min(super.getItemCount(), 4);
    }
}
