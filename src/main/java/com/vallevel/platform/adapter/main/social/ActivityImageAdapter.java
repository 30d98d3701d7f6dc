/*
 * Lays out product images in a grid whose cell size depends on how many images the list holds, and
 * loads each image square at that size. Each image can carry a planned-delivery line and an
 * activity tag whose background follows keywords in the tag text. The image view is registered as
 * a child click target so the host can react to taps.
 */
package com.vallevel.platform.adapter.main.social;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.social.ProductImageBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

/**
 * Desc Social-ProductImageBeanAdapter
 */
public class ActivityImageAdapter extends BaseQuickAdapter<ProductImageBean, BaseViewHolder> {

    public ActivityImageAdapter(List<ProductImageBean> data) {
        super(R.layout.list_item_social_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductImageBean item) {
        ImageView img = helper.getView(R.id.img);
        img.setTag(R.id.imageloader_uri, item.getProduct_img_url());
        CardView cardView = helper.getView(R.id.cardView);
        // The card's params must be GridLayoutManager.LayoutParams, otherwise this cast throws, so
        // the adapter expects a grid-managed list.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        int dp40 = ConvertUtils.dp2px(40);
        // A single image fills the row minus two 12dp gutters, two 10dp gutters and 40dp side
        // margins. On a 1080px screen at density 3 that is 1080-72-60-240 = 708px square.
        if (getData().size() == 1) {
            int width = ScreenUtils.getScreenWidth()-ConvertUtils.dp2px(12)*2-ConvertUtils.dp2px(10)*2 - dp40*2;
            layoutParams.width = width;
            layoutParams.height = width;
            layoutParams.setMargins(dp40, 0, dp40, 0);
            cardView.setLayoutParams(layoutParams);
            GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), img, width);
        } else if (getData().size() == 3||getData().size() > 4) {
            // Three images, or more than four, use three columns sized to the screen minus two
            // 10dp gaps and four 12dp gaps, divided by 3. For example, (1080-60-144)/3 = 292px at
            // density 3.
            int dp10 = ConvertUtils.dp2px(10);
            int dpWidth = ConvertUtils.dp2px(12);
            int width = (ScreenUtils.getScreenWidth() - dp10 * 2 - dpWidth*4) / 3;
            layoutParams.width = width;
            layoutParams.height = width;
            cardView.setLayoutParams(layoutParams);
            GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), img, width);
        } else {
            // The remaining counts, such as two or four, use two columns with three 12dp gaps, for
            // example (1080-60-108)/2 = 456px at density 3.
            int dp10 = ConvertUtils.dp2px(10);
            int dpWidth = ConvertUtils.dp2px(12);
            int width = (ScreenUtils.getScreenWidth() - dp10 * 2 - dpWidth*3) / 2;
            layoutParams.width = width;
            layoutParams.height = width;
            cardView.setLayoutParams(layoutParams);
            GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), img, width);
        }
        helper.addOnClickListener(R.id.img);
        // In setGone, true makes the view visible and false hides it, so the delivery line appears
        // only when a plan date exists.
        if(item.getPlan_delivery_date()!=null){
            helper.setText(R.id.tv_plan_time, mContext.getString(R.string.social_plan_time, item.getPlan_delivery_date()));
            helper.setGone(R.id.tv_plan_time,true);
        } else {
            helper.setGone(R.id.tv_plan_time,false);
        }
        //活动信息
        if (item.getProduct_tag() == null || item.getProduct_tag().length() <= 0) {
            helper.setGone(R.id.tvProductTag, false);
        } else {
            helper.setText(R.id.tvProductTag, item.getProduct_tag()).setGone(R.id.tvProductTag, true);
            // The shipping keyword 发货 is checked before the group-buy keyword 团, so a tag
            // containing both gets the shipping shape.
            if (item.getProduct_tag().contains("发货")) {
                //"正在发货\n预计03-25" 发货
                helper.setBackgroundRes(R.id.tvProductTag, R.drawable.shape_bg_plan_time);
            } else if (item.getProduct_tag().contains("团")) {
                //团购价\n3月15日 截团
                helper.setBackgroundRes(R.id.tvProductTag, R.drawable.shape_bg_tuan_time);
            } else {//其他 清仓，限时特价 等蓝色
                // Any other tag text gets a flat color instead of a shape drawable.
                helper.setBackgroundColor(R.id.tvProductTag, ContextCompat.getColor(mContext, R.color.tk_social_tag_color));
            }
        }
    }
}
