/*
 * Builds an off-screen share card for a product with several pictures. setData fills the name,
 * color and size lines, the price block, an optional QR code with activity styling, a parameter
 * grid and a size-table grid, then starts up to four image loads. Every load that finishes,
 * whether it succeeds or fails, calls resourceReady. That method counts completions in
 * imageLoadingCount and notifies the caller's listener once the expected number is reached.
 * createImage and getScrollViewHeight both measure laid-out child heights, so they only give real
 * sizes after layout has run.
 */
package com.vallevel.platform.widgets.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.share.InLongAdapter;
import com.vallevel.platform.adapter.share.SharePicParamsAdapter;
import com.vallevel.platform.bean.share.InLongTitle;
import com.vallevel.platform.bean.share.ParamTitleBean;
import com.vallevel.platform.bean.share.ParamsBean;
import com.vallevel.platform.bean.share.ShareColorBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.module.share.ShareImageTarget;
import com.vallevel.platform.utils.EncodingUtils;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.widgets.share.listener.OnImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 多张图片的分享图，默认第一张图片作为缩略图，后面用三张预览图显示
 */
public class ShareOtherImgView extends FrameLayout {
    private Context mContext;
    /**
     * Size-table entries shown by groupRecycler through mInLongAdapter; setData clears it, refills
     * it and may replace the reference with a 40-entry sub-list view.
     */
    private List<MultiItemEntity> list;
    private InLongAdapter mInLongAdapter;
    private RecyclerView paramsRecycler, groupRecycler;
    private TextView nameTv, colorTv, priceTv, sizeTv, realPriceTv, saleTitleTv;
    private GridLayoutManager gridLayoutManager;
    /**
     * Backing list given to shareParamsAdapter at construction; setData appends the parameter
     * title, the rows and any padding entry to this same list object.
     */
    private List<MultiItemEntity> paramsDataList;
    private ImageView img1, img2, img3, thumbIv, qrcodeIv;
    private SharePicParamsAdapter shareParamsAdapter;
    private ActivityStateView activityStateView;
    private NestedScrollView nestedScrollView;
    private View qrcodeView, inLongListView;
    /**
     * Number of image loads finished since the last setData, whether they succeeded or failed.
     */
    private int imageLoadingCount = 0;

    /**
     * Only a single-argument constructor exists, so the view has to be created in code; init runs
     * right after super so every child reference is set before setData is called.
     */
    public ShareOtherImgView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Inflates the layout into this FrameLayout itself, then resolves children and sets fixed
        // sizes from the screen width, so the card's layout does not depend on where the view is
        // placed.
        View rootView = View.inflate(mContext, R.layout.include_share_other_img_view, this);
        nestedScrollView = rootView.findViewById(R.id.scroll_view);
        nameTv = rootView.findViewById(R.id.tv_product_name);
        colorTv = rootView.findViewById(R.id.tv_product_color);
        sizeTv = rootView.findViewById(R.id.tv_product_size);
        priceTv = rootView.findViewById(R.id.tv_product_price);
        paramsRecycler = rootView.findViewById(R.id.recycler_product_params);
        ViewGroup.LayoutParams params = paramsRecycler.getLayoutParams();
        // For example, on a 1080px screen at density 3, 20dp is 60px, so the grid is 1020px wide.
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20);
        params.width = width;
        paramsRecycler.setLayoutParams(params);
        paramsDataList = new ArrayList<>();
        shareParamsAdapter = new SharePicParamsAdapter(paramsDataList);
        // Four spans let the lookup below give an item either the whole row (4) or half of it (2).
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        paramsRecycler.setLayoutManager(gridLayoutManager);
        shareParamsAdapter.bindToRecyclerView(paramsRecycler);
        shareParamsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Item types 2, 3 and 4 take half the span count, so two of them sit side by side;
                // any other type fills a whole row. The lookup reads the adapter's current data,
                // so position i must be within getData().
                if (shareParamsAdapter.getData().get(i).getItemType() == 2 || shareParamsAdapter.getData().get(i).getItemType() == 3 || shareParamsAdapter.getData().get(i).getItemType() == 4) {
                    return gridLayoutManager.getSpanCount() / 2;
                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });
        realPriceTv = rootView.findViewById(R.id.tv_real_price);
        // setFlags replaces all paint flags with the strike-through flag alone, so the member
        // price is drawn crossed out.
        realPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        saleTitleTv = rootView.findViewById(R.id.tv_sale_title);
        img1 = rootView.findViewById(R.id.img1);
        img2 = rootView.findViewById(R.id.img2);
        img3 = rootView.findViewById(R.id.img3);
        thumbIv = rootView.findViewById(R.id.iv_single_thumb);
        // The division happens before the multiply. With a 1080px screen and 2dp = 6px, (1074 / 4)
        // * 3 = 268 * 3 = 804px for the square thumbnail.
        int thumbWidth = ((ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(2)) / 4 * 3);
        // Each preview is a third of the thumbnail (804 / 3 = 268px), so the three previews
        // together match the thumbnail's width.
        int width1 = thumbWidth / 3;
        ViewGroup.LayoutParams thumbParams = thumbIv.getLayoutParams();
        thumbParams.width = thumbWidth;
        thumbParams.height = thumbWidth;
        thumbIv.setLayoutParams(thumbParams);
        ViewGroup.LayoutParams imgParams1 = img1.getLayoutParams();
        imgParams1.width = width1;
        imgParams1.height = width1;
        img1.setLayoutParams(imgParams1);
        ViewGroup.LayoutParams imgParams2 = img2.getLayoutParams();
        imgParams2.width = width1;
        imgParams2.height = width1;
        img2.setLayoutParams(imgParams2);
        ViewGroup.LayoutParams imgParams3 = img3.getLayoutParams();
        imgParams3.width = width1;
        imgParams3.height = width1;
        img3.setLayoutParams(imgParams3);
        groupRecycler = rootView.findViewById(R.id.recycler_size_group_list);
        // The size table has two columns, so the two InLongTitle entries added in setData fill the
        // first row together.
        groupRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        list = new ArrayList<>();
        mInLongAdapter = new InLongAdapter(list);
        mInLongAdapter.bindToRecyclerView(groupRecycler);
        qrcodeIv = rootView.findViewById(R.id.iv_share_qrcode);
        qrcodeView = rootView.findViewById(R.id.ll_qrcode_view);
        inLongListView = rootView.findViewById(R.id.ll_inlong_view);
        activityStateView = rootView.findViewById(R.id.activity_state_view);
    }

    /**
     * bean is read without a null check, so it must be non-null; resourceList must also be
     * non-null because its size is read.
     */
    public void setData(String name, List<String> resourceList, String styleNumber, String price, ShareColorSizeBean bean, String qrCodeUrl, String memberPrice, OnImageLoadingListener imageLoadingListener) {
        nameTv.setText(mContext.getString(R.string.share_image_title, name, styleNumber));
        StringBuilder colorBuilder = new StringBuilder();
        colorBuilder.append("颜色：");
        if (bean.getColor() != null) {
            for (ShareColorBean colorBean : bean.getColor()) {
                colorBuilder.append(colorBean.getProduct_color()).append("，");
            }
        }
        // Dropping the last character removes the trailing separator. Colors A and B give prefix +
        // "A，B，", which is shown as prefix + "A，B". With no colors, the last character of the
        // prefix itself is dropped.
        colorTv.setText(colorBuilder.substring(0, colorBuilder.length() - 1));
        StringBuilder sizeBuilder = new StringBuilder();
        sizeBuilder.append("尺码：");
        if (bean.getSpecs_list() != null) {
            for (ShareSpecsBean colorBean : bean.getSpecs_list()) {
                sizeBuilder.append(colorBean.getProduct_spec()).append("，");
            }
        }
        sizeTv.setText(sizeBuilder.substring(0, sizeBuilder.length() - 1));
        // Parameters are added only for a non-empty list; a null or empty list hides the whole
        // parameter grid instead.
        if (bean.getParams() != null && bean.getParams().size() > 0) {
            paramsDataList.add(new ParamTitleBean("基本参数"));
            paramsDataList.addAll(bean.getParams());
            // pad to an even count so the two-column grid stays aligned
            if (bean.getParams().size() % 2 == 1) {
                ParamsBean paramsBean = new ParamsBean();
                paramsBean.setParam_value("");
                paramsBean.setParam_name("");
                paramsDataList.add(paramsBean);
            }
        } else {
            paramsRecycler.setVisibility(View.GONE);
        }
        realPriceTv.setText(mContext.getString(R.string.money_string, memberPrice));
        realPriceTv.setVisibility(GONE);
        saleTitleTv.setVisibility(GONE);
        qrcodeView.setVisibility(View.GONE);
        priceTv.setText(mContext.getString(R.string.money_string, price));
        priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.money_color));
        activityStateView.setVisibility(View.GONE);
        // The activity styling sits inside the QR check, so without a QR URL the price stays plain
        // even when an activity type is set.
        if (!StringUtils.isEmpty(qrCodeUrl)) {
            qrcodeView.setVisibility(View.VISIBLE);
            qrcodeIv.setImageBitmap(EncodingUtils.createQRCodeBitmap(qrCodeUrl, ConvertUtils.dp2px(90), ConvertUtils.dp2px(90)));
            // Any activity type other than null or "0" turns on the red split-size price, the
            // crossed-out member price, the sale title and the activity state view.
            if (bean.getActivity_type() != null && !bean.getActivity_type().equals("0")) {
                SpannableString textContent = new SpannableString(mContext.getString(R.string.money_string, price));
                // The first character is drawn at 17dp and the rest at 28dp; the true flag makes
                // the sizes dip units.
                textContent.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textContent.setSpan(new AbsoluteSizeSpan(28, true), 1, textContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTv.setText(textContent);
                priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                saleTitleTv.setVisibility(View.VISIBLE);
                realPriceTv.setVisibility(View.VISIBLE);
                activityStateView.setActivityState(bean.getActivity_state());
                activityStateView.setActivity_type_name(bean.getActivity_type_name());
                activityStateView.setActivity_end_date_name(bean.getActivity_date_tag());
                activityStateView.setVisibility(View.VISIBLE);
            }
        }
        list.clear();
        if (bean.getInLong() != null && bean.getInLong().size() > 0) {
            // Two title entries fill both columns of the first grid row before the size rows.
            list.add(new InLongTitle());
            list.add(new InLongTitle());
            list.addAll(bean.getInLong());
            inLongListView.setVisibility(View.VISIBLE);
        } else {
            inLongListView.setVisibility(View.GONE);
        }
        // Caps the table at 40 entries, counting the two titles. For example, 50 size rows make 52
        // entries, trimmed to the titles plus 38 rows. subList returns a view of the original
        // list, so list now refers to that view.
        if (list.size() > 40) {
            list = list.subList(0, 40);
        }
        // The cache size is set to the entry count so the RecyclerView can hold one view for every
        // entry.
        groupRecycler.setItemViewCacheSize(list.size());
        mInLongAdapter.setNewData(list);
        imageLoadingCount = 0;
        // The first URL goes to the large thumbnail and URLs two to four go to the previews. Loads
        // start only when there are at least two URLs, and any URL after the fourth is ignored.
        if (resourceList.size() >= 2) {
            // Success and failure both call resourceReady, so a broken URL still counts toward
            // completion.
            GlideUtil.loadShareImage(mContext, resourceList.get(0), new ShareImageTarget<Bitmap>(thumbIv) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    thumbIv.setImageBitmap(resource);
                    resourceReady(imageLoadingListener, resourceList);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(imageLoadingListener, resourceList);
                }
            });
        }
        // The second URL fills the first preview under the same two-URL minimum as the thumbnail.
        if (resourceList.size() >= 2) {
            GlideUtil.loadShareImage(mContext, resourceList.get(1), new ShareImageTarget<Bitmap>(img1) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img1.setImageBitmap(resource);
                    resourceReady(imageLoadingListener, resourceList);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(imageLoadingListener, resourceList);
                }
            });
        }
        // The third URL fills the second preview only when at least three URLs are given.
        if (resourceList.size() >= 3) {
            GlideUtil.loadShareImage(mContext, resourceList.get(2), new ShareImageTarget<Bitmap>(img2) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img2.setImageBitmap(resource);
                    resourceReady(imageLoadingListener, resourceList);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(imageLoadingListener, resourceList);
                }
            });
        }
        // The fourth URL fills the third preview only when at least four URLs are given.
        if (resourceList.size() >= 4) {
            GlideUtil.loadShareImage(mContext, resourceList.get(3), new ShareImageTarget<Bitmap>(img3) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img3.setImageBitmap(resource);
                    resourceReady(imageLoadingListener, resourceList);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(imageLoadingListener, resourceList);
                }
            });
        }
    }

    /**
     * The listener fires when the number of finished loads equals resourceList.size(), capped at
     * four. With more than four URLs only four loads start, so the count is compared with four.
     */
    private void resourceReady(OnImageLoadingListener imageLoadingListener, List<String> resourceList) {
        // The counter is shared by every callback from the latest setData. With three URLs, three
        // loads start, and the third completion makes the count 3 = min(3, 4), so the listener
        // fires once. A later callback would push the count past the target, so it cannot fire
        // twice.
        imageLoadingCount = imageLoadingCount + 1;
        if (imageLoadingListener != null && imageLoadingCount == Math.min(resourceList.size(), 4)) {
            imageLoadingListener.onResourceReady();
        }
    }

    /**
     * Adds up the heights of the scroll view's children, which gives the full content height
     * rather than the visible height; every height is 0 until layout has run.
     */
    public int getScrollViewHeight() {
        int itemHeight = 0;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            View view = nestedScrollView.getChildAt(i);
            itemHeight = itemHeight + view.getHeight();
        }
        return itemHeight;
    }

    /**
     * Takes the width from this view and the height from the summed child heights, so the bitmap
     * covers the whole scroll content.
     */
    public Bitmap createImage() {
        int contentWidth = getWidth();
        int contentHeight = 0;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            View view = nestedScrollView.getChildAt(i);
            contentHeight = contentHeight + view.getHeight();
            // Children get a white background so areas they leave transparent come out white in
            // the image.
            view.setBackgroundColor(Color.WHITE);
        }
        // Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0, so the
        // view must be laid out before this is called.
        Bitmap bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Renders the scroll view and its content onto the bitmap-backed canvas.
        nestedScrollView.draw(canvas);
        return bitmap;
    }
}
