/*
 * Text view that draws its text with the icon typeface held by the AppApplication instance,
 * applied in every constructor.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.vallevel.platform.AppApplication;

/**
 * 使用iconfont
 */
public class IconView extends AppCompatTextView {


    public IconView(Context context) {
        super(context);
        initFonts();
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFonts();
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFonts();
    }

    private void initFonts() {
        // AppApplication.getInstance() must already return the instance when the view is
        // constructed.
        setTypeface(AppApplication.getInstance().getIconTypeFace());
    }
}
