/*
 * Inflates a fixed empty-state layout into this RelativeLayout and sets up two of its text views
 * from XML attributes. One view is shown or removed according to a boolean, and the other gets a
 * custom label. The attributes are read before the views are looked up, and the layout must
 * contain both ids.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.platform.R;

public class CustomEmptyImgView extends RelativeLayout {

    private boolean isShowTag = true;
    private String tagName;
    private TextView showTagTextView;
    private TextView tagNameTextView;


    public CustomEmptyImgView(Context context) {
        this(context, null);
    }

    public CustomEmptyImgView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.custom_product_empty_view, this);
        initAttr(context, attrs);

        showTagTextView = (TextView) findViewById(R.id.tv_is_show);
        tagNameTextView = (TextView) findViewById(R.id.tv_tag_name);

        showTagTextView.setVisibility(isShowTag ? VISIBLE : GONE);
        // A null or empty name leaves whatever text the layout already defines.
        if (null != tagName && tagName.length() != 0) {
            tagNameTextView.setText(tagName);
        }
    }

    private void initAttr(Context context, AttributeSet attr) {
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CustomEmptyImgView);

        // The field initializer already holds true, and the attribute default of true keeps that
        // value when the flag is absent.
        isShowTag = typedArray.getBoolean(0, true);
        tagName = typedArray.getString(1);

        typedArray.recycle();
    }
}
