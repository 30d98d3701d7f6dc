/*
 * Renders a product card for sharing: a square product photo, title with product code, color and
 * size lists, price, and an optional QR code with promotion styling, then captures the whole view
 * into a bitmap. The constructor inflates and wires the child views, setData fills them and starts
 * the photo load, and createImage draws the current layout into a bitmap. Progress of the photo
 * load is passed to an optional OnImageLoadingListener, so a caller can wait for it to report
 * ready before calling createImage.
 */
package com.vallevel.platform.widgets.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.transition.Transition;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.ShareColorBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.module.share.ShareImageTarget;
import com.vallevel.platform.utils.EncodingUtils;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.share.listener.OnImageLoadingListener;

/**
 * 单张图片预览，用于分享
 */
public class SingleShareView extends FrameLayout {

    private ImageView imageView;
    private TextView titleInfoTv;
    private TextView realPriceTv;
    private TextView priceTv;
    private TextView colorTv;
    private TextView sizeTv;
    private TextView saleTitleTv;
    private LinearLayout qrCodeView;
    private ImageView qrCodeImg;
    private ActivityStateView activityStateView;

    /**
     * Context passed to the constructor; it resolves the string and color resources in setData.
     */
    private Context mContext;
    private OnImageLoadingListener onImageLoadingListener;
    public final int IMAGE_WIDTH = 750;
    public final int IMAGE_HEIGHT = 1280;

    public SingleShareView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        // Passing this as the root attaches the inflated layout directly to this FrameLayout, so
        // rootView is this view.
        View rootView = View.inflate(getContext(), R.layout.include_share_view_layout, this);

        titleInfoTv = rootView.findViewById(R.id.tv_product_info);
        priceTv = rootView.findViewById(R.id.tv_product_price);
        colorTv = rootView.findViewById(R.id.tv_product_color);
        sizeTv = rootView.findViewById(R.id.tv_product_size);
        imageView = rootView.findViewById(R.id.iv_dialog_save_img);
        qrCodeView = rootView.findViewById(R.id.ll_zxing_view);
        qrCodeImg = rootView.findViewById(R.id.iv_zxing_image);
        realPriceTv = rootView.findViewById(R.id.tv_real_price);
        // The original price is drawn struck through; it is shown only for promotional products.
        realPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        saleTitleTv = rootView.findViewById(R.id.tv_sale_title);

        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // The photo is a square whose side is the screen width, whatever size the layout file
        // gives it.
        layoutParams.width = ScreenUtils.getScreenWidth();
        layoutParams.height = ScreenUtils.getScreenWidth();

        imageView.setLayoutParams(layoutParams);

        activityStateView = rootView.findViewById(R.id.activity_state_view);

    }

    /**
     * Resets every optional part to hidden before applying the new data, so calling it again on
     * the same view does not keep the QR code or promotion state from an earlier product.
     */
    public void setData(String title, String imageUrl, String productCode, String price, ShareColorSizeBean colorSizeBean
            , String qrCodeContent, String realPrice, OnImageLoadingListener onImageLoadingListener) {
        this.onImageLoadingListener = onImageLoadingListener;
        titleInfoTv.setText(mContext.getString(R.string.share_image_title, title, productCode));
        StringBuilder colorStr = new StringBuilder();
        colorStr.append("颜色：");
        if (colorSizeBean != null && colorSizeBean.getColor() != null) {
            for (ShareColorBean color : colorSizeBean.getColor()) {
                colorStr.append(color.getProduct_color()).append("，");
            }
        }
        // Each color is followed by "，", and removing the last character drops the one after the
        // final entry: colors red and blue give "颜色：red，blue".
        colorTv.setText(colorStr.substring(0, colorStr.length() - 1));

        StringBuilder sizeStr = new StringBuilder();
        sizeStr.append("尺码：");
        if (colorSizeBean != null && colorSizeBean.getSpecs_list() != null) {
            for (ShareSpecsBean specs : colorSizeBean.getSpecs_list()) {
                sizeStr.append(specs.getProduct_spec()).append("，");
            }
        }
        sizeTv.setText(sizeStr.substring(0, sizeStr.length() - 1));
        realPriceTv.setText(mContext.getString(R.string.money_string, realPrice));
        // The promotion-only parts start hidden and are reshown below only when a promotion
        // applies.
        realPriceTv.setVisibility(GONE);
        saleTitleTv.setVisibility(GONE);
        qrCodeView.setVisibility(GONE);
        priceTv.setText(mContext.getString(R.string.money_string, price));
        priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.money_color));
        activityStateView.setVisibility(GONE);
        // Promotion styling sits inside this check, so it appears only when a QR code is shown as
        // well.
        if (!StringUtils.isEmpty(qrCodeContent)) {
            qrCodeView.setVisibility(VISIBLE);
            qrCodeImg.setImageBitmap(EncodingUtils.createQRCodeBitmap(qrCodeContent, ConvertUtils.dp2px(90), ConvertUtils.dp2px(90)));
            // Any activity type other than null or "0" counts as a promotion.
            if (colorSizeBean != null && colorSizeBean.getActivity_type() != null && !colorSizeBean.getActivity_type().equals("0")) {
                SpannableString spannableString = new SpannableString(mContext.getString(R.string.money_string, price));
                // The span sizes are in dip because the second argument is true: the first
                // character of the formatted price is 17dip and the rest is 28dip.
                AbsoluteSizeSpan titleSize = new AbsoluteSizeSpan(17, true);
                spannableString.setSpan(titleSize, 0, 1,
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan moneySize = new AbsoluteSizeSpan(28, true);
                spannableString.setSpan(moneySize, 1, spannableString.length(),
                        android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
                priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                saleTitleTv.setVisibility(VISIBLE);
                realPriceTv.setVisibility(VISIBLE);
                activityStateView.setActivityState(colorSizeBean.getActivity_state());
                activityStateView.setActivity_type_name(colorSizeBean.getActivity_type_name());
                activityStateView.setActivity_end_date_name(colorSizeBean.getActivity_date_tag());
                activityStateView.setVisibility(VISIBLE);
            }
        }
        // The target puts the bitmap into imageView and relays each stage to the listener set
        // above.
        GlideUtil.loadShareImage(mContext, imageUrl, new ShareImageTarget<Bitmap>(imageView) {
            @Override
            protected void onResourceLoading(Drawable placeholder) {
                super.onResourceLoading(placeholder);
                if (SingleShareView.this.onImageLoadingListener != null) {
                    SingleShareView.this.onImageLoadingListener.onLoadStarted();
                }
            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                super.onResourceReady(resource, transition);
                imageView.setImageBitmap(resource);
                if (SingleShareView.this.onImageLoadingListener != null) {
                    SingleShareView.this.onImageLoadingListener.onResourceReady();
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (SingleShareView.this.onImageLoadingListener != null) {
                    // A failed load also reports onResourceReady, so a caller waiting on the
                    // listener still goes on, without the photo.
                    SingleShareView.this.onImageLoadingListener.onResourceReady();
                }
            }
        });

    }

    /**
     * Uses the view's current size, so it must be called after the view has been laid out; with a
     * zero width or height, Bitmap.createBitmap throws IllegalArgumentException.
     */
    public Bitmap createImage() {
        int w = this.getWidth();
        int h = this.getHeight();
        int measuredWidth = MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
        // Measuring and laying out again at exactly the same size makes sure all children are
        // positioned before drawing.
        measure(measuredWidth, measuredHeight);
        layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill gives the bitmap an opaque background wherever the views are transparent.
        canvas.drawColor(Color.WHITE);
        draw(canvas);
        return bitmap;
    }

}
