/*
 * Shows an order's products as square thumbnails with a quantity and a return flag. When the list
 * holds exactly one row, that row uses a wider layout that adds the item number, the name and a
 * group-state label. The view type comes from the capped row count, not from each bean, so
 * getItemCount and getItemViewType work together. One thumbnail size, taken from the screen width
 * when the adapter is created, is used for every image box.
 */
package com.vallevel.platform.adapter.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderProductBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.TKViewHelper;

import java.util.List;

public class OrderProductAdapter extends BaseMultiItemQuickAdapter<OrderProductBean, BaseViewHolder> {

    private int imageSize = getProductImageSize();

    public OrderProductAdapter(List<OrderProductBean> data) {
        super(data);
        addItemType(0, R.layout.item_order_product);
        addItemType(1, R.layout.item_order_single_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductBean item) {

        ImageView productImageView = helper.getView(R.id.iv_item_order_product_logo);

        // Only some row layouts contain this container, hence the null check; when it is present
        // it becomes an imageSize square.
        ViewGroup imgParentView = helper.getView(R.id.img_parent_view);
        if (imgParentView != null) {
            ViewGroup.LayoutParams params = imgParentView.getLayoutParams();
            params.height = imageSize;
            params.width = imageSize;
            imgParentView.setLayoutParams(params);
        }

        GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), productImageView, imageSize);
        helper.setText(R.id.tv_product_count, String.format("×%s", String.valueOf(item.getCount())));

        if (helper.getItemViewType() == 1) {
            helper.setText(R.id.tv_product_itemnumebr, item.getItemNumber())
                    .setText(R.id.tv_product_name, item.getProduct_name());

            // A null or empty group state hides the label; the background is set only when the
            // colour string is one that Color.parseColor accepts.
            if (item.getGroup_state_name() != null && !item.getGroup_state_name().isEmpty()) {
                helper.setText(R.id.tvOrderGroupState, item.getGroup_state_name())
                        .setGone(R.id.tvOrderGroupState, true);

                if (!TextUtils.isEmpty(item.getGroup_state_color())) {
                    try {
                        helper.getView(R.id.tvOrderGroupState)
                                .setBackground(TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(item.getGroup_state_color()), ConvertUtils.dp2px(2)));
                    } catch (IllegalArgumentException ignored) {
                        // Unparsable colour: keep the current background.
                    }
                }
            } else {
                helper.setText(R.id.tvOrderGroupState, "")
                        .setGone(R.id.tvOrderGroupState, false);
            }

            // In the single-product row the outer container takes the thumbnail's height, and its
            // width is left to the layout.
            ViewGroup parentPreView = helper.getView(R.id.parentPreView);
            ViewGroup.LayoutParams params = parentPreView.getLayoutParams();
            params.height = imageSize;
            parentPreView.setLayoutParams(params);

        }

        // setVisible switches between visible and invisible, so the flag keeps its space when
        // hidden; it shows only for an is_return of exactly "1".
        helper.setVisible(R.id.tvReturnFlag, item.getIs_return().equals("1"));

    }

    /**
     * Fits four and a half thumbnails after two 10dp margins and four 10dp gaps; e.g. at 1080px
     * wide with 10dp = 30px, (1080 - 30 - 30 - 120) / 4.5 = 200px.
     */
    public static int getProductImageSize() {
        return (int) ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10) * 4) / 4.5);
    }

    @Override
    public int getItemViewType(int position) {
        // Position and the bean's own type are ignored: a single bound row gets the single-product
        // layout, any other count the compact one.
        if (getItemCount() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // At most four rows are bound; e.g. seven products still give four thumbnails.
        if (super.getItemCount() >= 4) {
            return 4;
        }
        return super.getItemCount();
    }
}
