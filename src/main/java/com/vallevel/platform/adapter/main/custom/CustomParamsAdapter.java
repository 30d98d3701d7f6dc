/*
 * Binds a custom-parameter row that shows either an image or a text value, never both. A non-empty
 * image URL shows and loads the image; otherwise the value text appears, falling back to a default
 * label when the value is empty.
 */
package com.vallevel.platform.adapter.main.custom;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.custom.CustomValuesBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class CustomParamsAdapter extends BaseQuickAdapter<CustomValuesBean,BaseViewHolder>{

    public CustomParamsAdapter(List<CustomValuesBean> data) {
        super(R.layout.list_item_custom_string_source,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomValuesBean item) {
        helper.setText(R.id.tv_custom_title,item.getTitleName());
        ImageView imageView=helper.getView(R.id.iv_image_custom);
        if (StringUtils.isEmpty(item.getImage_url())){
            helper.setGone(R.id.iv_image_custom,false);
        }else {
            helper.setGone(R.id.iv_image_custom, true);
            GlideUtil.load(mContext,item.getImage_url(),imageView);
        }
        // The image's visibility was set just above, so this check follows the URL test: the image
        // is visible only when a URL was given.
        if (imageView.getVisibility()==View.VISIBLE){
            helper.setGone(R.id.tv_custom_values,false);
        }else {
            helper.setGone(R.id.tv_custom_values,true);
            // StringUtils.isEmpty treats both null and "" as empty, so either case shows the fixed
            // default label rather than blank text.
            if (!StringUtils.isEmpty(item.getNormal_values())){
                helper.setText(R.id.tv_custom_values,item.getNormal_values());
            }else {
                helper.setText(R.id.tv_custom_values,"默认");
            }
        }
    }
}
