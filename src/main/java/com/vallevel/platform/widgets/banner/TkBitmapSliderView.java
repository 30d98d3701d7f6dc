/*
 * Shows a ready-made Bitmap, used as the QR code on the share carousel, as a square slide.
 */
package com.vallevel.platform.widgets.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.vallevel.platform.R;

/**
 * description：二维码图片
 */

public class TkBitmapSliderView extends BaseSliderView {
    private Bitmap bitmap;

    public TkBitmapSliderView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    public View getView() {
        // The bitmap is set directly instead of through bindEventAndShow, so the base class's URL
        // loading, placeholder and slide click handling do not apply. Width and height are both
        // the screen width, e.g. 1080×1080 on a 1080 px wide screen, which keeps the image
        // centred.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tk_render_type_bitmap_img, null);
        ImageView imageView = v.findViewById(R.id.img_share_tk_slider);
        imageView.setImageBitmap(bitmap);
        //设置显示宽高一样，为了居中显示
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = layoutParams.height = ScreenUtils.getScreenWidth();
        imageView.setLayoutParams(layoutParams);
        return v;
    }
}
