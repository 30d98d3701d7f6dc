/*
 * Renders one share-carousel image slide as a screen-wide square on a white background.
 */
package com.vallevel.platform.widgets.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.vallevel.platform.R;

public class TkShareImageSliderView extends BaseSliderView {
    /**
     * This context is kept for resolving the white colour resource.
     */
    private Context mContext;

    public TkShareImageSliderView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.tk_render_type_text,null);
        ImageView target = view.findViewById(R.id.daimajia_slider_image);
        // bindEventAndShow starts loading the URL set through image() into target, and the size is
        // forced afterwards. With a screen-width square, a CenterInside image that is not square
        // sits centred with white showing around it.
        bindEventAndShow(view, target);
        //宽高一样的
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = layoutParams.height = ScreenUtils.getScreenWidth();
        target.setLayoutParams(layoutParams);
        //设置背景
        target.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        return view;
    }
}
