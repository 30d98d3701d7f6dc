/*
 * Shows an image with a title text view, both inflated from a layout and styled from XML
 * attributes. initAttr inflates the layout, finds the two child views and reads the text, colors,
 * size and image resource into fields; init then applies them, so it must run second. The setters
 * update a field and its view together. A callback object lets a caller hand over a bitmap later
 * to replace the image.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.platform.R;

// 实现了带标题的ImageView
public class CustomImageView extends RelativeLayout {

    private ImageView customImg;
    private TextView titleTv;
    private int mTextSize = 0;
    private String mText;
    private Bitmap mBitmap;

    private static final int DEFAULT_TEXT_SIZE_SP = 12;
    /**
     * Read as ARGB, -1 is opaque white and Integer.MIN_VALUE is 0x80000000, half-transparent
     * black. These are the fallbacks when the color attributes are missing.
     */
    private static final int DEFAULT_COLOR_NORMAL = -1;
    private static final int DEALUT_BACKGROUND = Integer.MIN_VALUE;
    private int textColor, textBackground;
    private int drawableId; //默认的图片id

    private ImageViewCallBack callBack;


    public CustomImageView(Context context) {
        this(context, null);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(context, attrs);
        init();

        // Created in this constructor, which the one-argument constructor also runs.
        callBack = new ImageViewCallBack() {
            @Override
            public void onResourceReady(Bitmap bitmap) {
                mBitmap = bitmap;
                customImg.setImageBitmap(mBitmap);
            }
        };
    }

    /**
     * Every call returns the single instance created in the constructor, so it can be given to a
     * loader before the image arrives.
     */
    public ImageViewCallBack getCallBack() {
        return callBack;
    }

    /**
     * 获得自定义的样式属性
     *
     * @param attrs
     */
    private void initAttr(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.custom_image_view, this);

        customImg = (ImageView) findViewById(R.id.img_cus);
        titleTv = (TextView) findViewById(R.id.tv_title_cus);


        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CustomImageView);

        textColor = a.getColor(2, DEFAULT_COLOR_NORMAL);
        textBackground = a.getColor(1, DEALUT_BACKGROUND);
        // A missing attribute yields 0, which init converts from the default sp size with sp2px.
        mTextSize = a.getDimensionPixelSize(3, 0);
        mText = a.getString(0);

        // A missing image attribute falls back to a bundled drawable, which is decoded to a Bitmap
        // here at construction.
        drawableId = a.getResourceId(4, R.drawable.default_drawable_white);
        mBitmap = BitmapFactory.decodeResource(getResources(), drawableId);

        a.recycle();
    }

    private void init() {

        if (mTextSize == 0) {
            mTextSize = sp2px(getContext(), DEFAULT_TEXT_SIZE_SP);
        }

        titleTv.setTextColor(textColor);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        // Null or empty text is turned into an empty string, so mText is never null after init.
        if (null == mText || mText.length() == 0) {
            mText = "";
        }
        titleTv.setText(mText);
        titleTv.setBackgroundColor(textBackground);
        customImg.setImageBitmap(mBitmap);
    }


    public void setCusTextSize(int sp) {
        this.mTextSize = sp;
        // setTextSize with no unit reads the value as sp.
        titleTv.setTextSize(sp);
        requestLayout();
        invalidate();
    }

    public void setCusTextBackgroundColor(int textBackgroundColor) {
        this.textBackground = textBackgroundColor;
        titleTv.setBackgroundColor(textBackgroundColor);
        requestLayout();
        invalidate();
    }

    public void setCusTextColor(int textColor) {
        this.textColor = textColor;
        titleTv.setTextColor(textColor);
        requestLayout();
        invalidate();
    }

    public void seCusText(String text) {
        this.mText = text;
        titleTv.setText(text);
        requestLayout();
        invalidate();
    }

    public void setCusImageBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
        customImg.setImageBitmap(bitmap);
        requestLayout();
        invalidate();
    }

    /**
     * Only the field is replaced; later text and color setters act on the view passed in.
     */
    public void setCusTitleTv(TextView titleTv) {
        this.titleTv = titleTv;
        requestLayout();
        invalidate();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 12 sp at
     * scaledDensity 1.3 gives 15.6 + 0.5 = 16.1, stored as 16.
     */
    private static int sp2px(Context ctx, float sp) {
        Resources res = ctx.getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        return (int) (sp * metrics.scaledDensity + 0.5f);
    }

    public ImageView getCustomImg() {
        return customImg;
    }

    public interface ImageViewCallBack {
        void onResourceReady(Bitmap bitmap);
    }
}
