/*
 * Binds pre-order product rows, each with a square image box sized from the screen width, and
 * shows at most four products. If the capped count is exactly one, the row uses the single-product
 * layout (type 1), which adds the item number, the name and a group-state tag. Otherwise every row
 * uses the compact layout (type 0). The image size is computed once in the constructor and used
 * for every row. Taps on parentPreView go to the adapter's child-click listener.
 */
package com.vallevel.platform.adapter.order.pre;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.preorder.PreProductBean;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.TKViewHelper;

import java.util.List;

/**
 * Describe: 预订单订单，产品列表
 */
public class PreOrderProductAdapter extends BaseMultiItemQuickAdapter<PreProductBean, BaseViewHolder> {

    /**
     * Side length of each product image box in pixels, fixed for the life of the adapter.
     */
    private final int imageSize;

    public PreOrderProductAdapter(List<PreProductBean> data) {
        super(data);
        imageSize = getProductImageSize();
        // These keys must match the values getItemViewType returns: 0 for lists of two or more, 1
        // for a lone product.
        addItemType(0, R.layout.item_order_product);
        addItemType(1, R.layout.item_order_single_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreProductBean item) {
        // 加载图片
        ImageView imageView = helper.getView(R.id.iv_item_order_product_logo);
        // The parent box gets the square size, and Glide loads the image at that same size.
        ViewGroup imgParentView = helper.getView(R.id.img_parent_view);
        ViewGroup.LayoutParams params = imgParentView.getLayoutParams();
        params.height = imageSize;
        params.width = imageSize;
        imgParentView.setLayoutParams(params);
        GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), imageView, imageSize);
        // A null count shows just "×", and a count of 3 shows "×3".
        helper.setText(R.id.tv_product_count, String.format("×%s", item.getProduct_count() != null ? item.getProduct_count() : ""));
        if (helper.getItemViewType() == 1) {
            // 单个 产品
            helper.setText(R.id.tv_product_itemnumebr, item.getItemNumber())
                    .setText(R.id.tv_product_name, item.getProduct_name());
            // In the single-product layout the text column matches the image height, so the row
            // stays square-aligned.
            ViewGroup parentPreView = helper.getView(R.id.parentPreView);
            ViewGroup.LayoutParams layoutParams = parentPreView.getLayoutParams();
            layoutParams.height = imageSize;
            parentPreView.setLayoutParams(layoutParams);
            // The null check guards isEmpty; the background is set only when the colour string
            // is one that Color.parseColor accepts.
            if (item.getGroup_state_name() != null && !TextUtils.isEmpty(item.getGroup_state_name())) {
                // setGone with true makes the tag visible; the else branch passes false to remove
                // it from the layout.
                helper.setText(R.id.tvOrderGroupState, item.getGroup_state_name())
                        .setGone(R.id.tvOrderGroupState, true);
                if (!TextUtils.isEmpty(item.getGroup_state_color())) {
                    try {
                        helper.getView(R.id.tvOrderGroupState).setBackground(TKViewHelper.INSTANCE.createGradientDrawableShape(Color.parseColor(item.getGroup_state_color()), ConvertUtils.dp2px(2)));
                    } catch (IllegalArgumentException ignored) {
                        // Unparsable colour: keep the current background.
                    }
                }
            } else {
                // The text is cleared as well, so a recycled holder shows no stale group state.
                helper.setText(R.id.tvOrderGroupState, "")
                        .setGone(R.id.tvOrderGroupState, false);
            }
        }
        helper.addOnClickListener(R.id.parentPreView);
    }


    /**
     * 获取商品图片尺寸
     */
    public static int getProductImageSize() {
        // Available width is the screen minus 10dp on each side of the parent and 10dp to the
        // right of each of four images.
        int screenWidth = ScreenUtils.getScreenWidth();
        // 除去父view两侧的边距剩余的
        screenWidth = screenWidth -
                ConvertUtils.dp2px(10) - ConvertUtils.dp2px(10)
                // 图片右侧的边距*4
                - ConvertUtils.dp2px(10) * 4;
        // Example at 3x density: dp2px(10) is 30, so 1080 - 30 - 30 - 120 = 900, and 900 / 4.5
        // gives a 200px side, which leaves room for four and a half images per row.
        return (int) (screenWidth / 4.5);
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored; because getItemCount is already capped, a one-item list gets
        // type 1 and every longer list gets type 0.
        if (getItemCount() == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at four, so with seven products only the first four are bound.
        if (super.getItemCount() >= 4) {
            return 4;
        } else {
            return super.getItemCount();
        }
    }
}
