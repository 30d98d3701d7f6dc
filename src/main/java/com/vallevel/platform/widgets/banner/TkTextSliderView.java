/*
 * Draws an image slide inside a CardView whose corner radius is set per instance in dp.
 */
package com.vallevel.platform.widgets.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.blankj.utilcode.util.ConvertUtils;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.vallevel.platform.R;

public class TkTextSliderView extends BaseSliderView {

    //圆角dp值
    private int dpValues;

    public TkTextSliderView(Context context, int dpValues) {
        super(context);
        this.dpValues = dpValues;
    }

    public TkTextSliderView(Context context) {
        super(context);
        this.dpValues = 0;
    }

    @Override
    public View getView() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.tk_render_type_text, null);
        ImageView target = (ImageView) v.findViewById(R.id.daimajia_slider_image);
        CardView cardView = (CardView) v.findViewById(R.id.card_view);
        // The dp value is converted to pixels for the current display, so 8 dp becomes 16 px at 2x
        // density. The radius is applied before bindEventAndShow loads the image.
        cardView.setRadius(ConvertUtils.dp2px(dpValues));
        bindEventAndShow(v, target);
        return v;
    }
}
