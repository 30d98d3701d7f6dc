/*
 * Renders the cover image of a shared video as a screen-wide square slide on white, using its own
 * video layout instead of the image-slide layout.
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

public class TkShareVideoSliderView extends BaseSliderView {

    public TkShareVideoSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // The layout must contain an ImageView with id daimajia_slider_image. bindEventAndShow
        // starts loading the image() URL into it, and then its size is forced to the screen width
        // in both directions, e.g. 720×720 on a 720 px wide screen.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tk_render_type_video_text, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        bindEventAndShow(v, target);
        //宽高一样的
        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.width = layoutParams.height = ScreenUtils.getScreenWidth();
        target.setLayoutParams(layoutParams);
        //设置背景
        target.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        return v;

    }
}
