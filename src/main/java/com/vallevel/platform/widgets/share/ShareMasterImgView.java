/*
 * Builds an off-screen product share card and renders it to a bitmap. setData fills in the name,
 * the comma-joined colours and sizes, a four-column parameter grid, the prices, a QR code with
 * optional activity styling and a two-column list. It then loads one or five pictures through
 * GlideUtil and tells the optional OnImageLoadingListener when loading ends. createImage sums the
 * heights of the NestedScrollView's children and draws the scroll view into a white bitmap of that
 * height. It therefore needs the view to be measured and laid out first, typically after the
 * listener reports completion.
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
import android.widget.LinearLayout;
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

public class ShareMasterImgView extends FrameLayout {

    private Context mContext;
    private TextView nameTv;
    private TextView colorTv;
    private TextView sizeTv;
    private TextView priceTv;
    private ActivityStateView activityStateView;
    private RecyclerView paramsRecycler;
    private GridLayoutManager gridLayoutManager;

    private SharePicParamsAdapter shareParamsAdapter;

    /**
     * Backing list shared with shareParamsAdapter. setData appends a title, the params and an
     * optional filler item to it.
     */
    private List<MultiItemEntity> paramsDataList;

    private LinearLayout qrcodeView;
    private ImageView qrcodeIv;
    private RecyclerView groupRecycler;

    /**
     * Backing list shared with mInLongAdapter; setData may replace this reference with a sublist
     * of at most 40 items.
     */
    private List<MultiItemEntity> list;
    private InLongAdapter mInLongAdapter;

    private ImageView thumbIv;
    private NestedScrollView nestedScrollView;

    private View otherImgView;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;

    private View inLongListView;

    private TextView realPriceTv;
    private TextView saleTitleTv;

    /**
     * Counts finished or failed loads in the five-picture path. setData resets it to 0 before
     * starting loads, and resourceReady increments it.
     */
    private int imageLoadingCount = 0;

    /**
     * The only constructor takes just a Context, so the view is built in code rather than from
     * XML, and init runs immediately.
     */
    public ShareMasterImgView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        View view = View.inflate(getContext(), R.layout.include_share_master_view, this);
        nameTv = view.findViewById(R.id.tv_product_name);
        colorTv = view.findViewById(R.id.tv_product_color);
        sizeTv = view.findViewById(R.id.tv_product_size);
        priceTv = view.findViewById(R.id.tv_product_price);
        paramsRecycler = view.findViewById(R.id.recycler_product_params);
        paramsRecycler = view.findViewById(R.id.recycler_product_params);
        ViewGroup.LayoutParams layoutParams = paramsRecycler.getLayoutParams();
        // The parameter grid is made 20dp narrower than the screen, regardless of the width the
        // layout declares.
        layoutParams.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20f);
        paramsRecycler.setLayoutParams(layoutParams);
        paramsDataList = new ArrayList<>();
        shareParamsAdapter = new SharePicParamsAdapter(paramsDataList);
        // Four spans per row; together with the lookup below, item types 2, 3 and 4 sit two per
        // row and every other type takes a full row.
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        paramsRecycler.setLayoutManager(gridLayoutManager);
        shareParamsAdapter.bindToRecyclerView(paramsRecycler);
        shareParamsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // 类型 2、3、4 占半行，其余占整行
                if (shareParamsAdapter.getData().get(i).getItemType() == 2
                        || shareParamsAdapter.getData().get(i).getItemType() == 3
                        || shareParamsAdapter.getData().get(i).getItemType() == 4
                ) {
                    // With 4 spans this returns 2, so two half-width cells fill one row.
                    return gridLayoutManager.getSpanCount() / 2;

                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });

        //二维码
        qrcodeView = view.findViewById(R.id.ll_qrcode_view);
        qrcodeIv = view.findViewById(R.id.iv_share_qrcode);

        //groups
        groupRecycler = view.findViewById(R.id.recycler_size_group_list);
        // Two columns with no span lookup, so each InLong item takes one cell and the two title
        // items added in setData share a row.
        groupRecycler.setLayoutManager(new GridLayoutManager(mContext, 2));
        list = new ArrayList<>();
        mInLongAdapter = new InLongAdapter(list);
        mInLongAdapter.bindToRecyclerView(groupRecycler);

        thumbIv = view.findViewById(R.id.iv_single_thumb);


        // The main picture is a square as wide as the screen.
        ViewGroup.LayoutParams layoutParamsImg = thumbIv.getLayoutParams();
        layoutParamsImg.width = ScreenUtils.getScreenWidth();
        layoutParamsImg.height = ScreenUtils.getScreenWidth();
        thumbIv.setLayoutParams(layoutParamsImg);

        nestedScrollView = view.findViewById(R.id.scroll_view);
        otherImgView = view.findViewById(R.id.ll_share_other_img_view);
        img1 = view.findViewById(R.id.img1);
        img2 = view.findViewById(R.id.img2);
        img3 = view.findViewById(R.id.img3);
        img4 = view.findViewById(R.id.img4);

        // Four thumbnails share the screen width minus 8dp. For example, a 1080px screen at
        // density 3 gives (1080 - 24) / 4 = 264px, and that value is used as each thumbnail's
        // height only.
        int imgWidth = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(8f)) / 4;
        ViewGroup.LayoutParams layoutParamsImg2 = img1.getLayoutParams();
        layoutParamsImg2.height = imgWidth;
        img1.setLayoutParams(layoutParamsImg2);

        ViewGroup.LayoutParams layoutParamsImg3 = img2.getLayoutParams();
        layoutParamsImg3.height = imgWidth;
        img2.setLayoutParams(layoutParamsImg3);

        ViewGroup.LayoutParams layoutParamsImg4 = img3.getLayoutParams();
        layoutParamsImg4.height = imgWidth;
        img3.setLayoutParams(layoutParamsImg4);

        ViewGroup.LayoutParams layoutParamsImg5 = img4.getLayoutParams();
        layoutParamsImg5.height = imgWidth;
        img4.setLayoutParams(layoutParamsImg5);

        inLongListView = view.findViewById(R.id.ll_inlong_view);

        realPriceTv = view.findViewById(R.id.tv_real_price);
        // Strikes through the original price that sits next to the activity price.
        realPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        saleTitleTv = view.findViewById(R.id.tv_sale_title);
        activityStateView = view.findViewById(R.id.activity_state_view);
    }

    /**
     * Fills every section of the card and starts the picture loads. Sections without data are
     * hidden. The listener fires only on the one-picture and five-picture paths; any other count
     * loads nothing and never calls it.
     */
    public void setData(String name,
                        List<String> pics,
                        String skcId,
                        String price,
                        ShareColorSizeBean shareColorSizeBean,
                        String qrcodeContent,
                        String real_price,
                        @Nullable OnImageLoadingListener listener) {

        // The title comes from a format string filled with the name and skcId.
        nameTv.setText(mContext.getString(R.string.share_image_title, name, skcId));

        StringBuilder colorStringBuilder = new StringBuilder();
        colorStringBuilder.append("颜色：");
        if (shareColorSizeBean != null && shareColorSizeBean.getColor() != null) {
            for (ShareColorBean color : shareColorSizeBean.getColor()) {
                colorStringBuilder.append(color.getProduct_color());
                colorStringBuilder.append("，");
            }
        }
        // Drops the last character, which is normally the trailing "，". For colours A and B this
        // gives "颜色：A，B". With no colours it removes the "：" and leaves "颜色".
        String color = colorStringBuilder.substring(0, colorStringBuilder.length() - 1);
        colorTv.setText(color);

        StringBuilder sizeStringBuilder = new StringBuilder();
        sizeStringBuilder.append("尺码：");

        if (shareColorSizeBean != null && shareColorSizeBean.getSpecs_list() != null) {
            for (ShareSpecsBean specs : shareColorSizeBean.getSpecs_list()) {
                sizeStringBuilder.append(specs.getProduct_spec());
                sizeStringBuilder.append("，");
            }
        }
        // Same trimming as for colour: sizes S and M give "尺码：S，M", and an empty or null list
        // leaves "尺码".
        String size = sizeStringBuilder.substring(0, sizeStringBuilder.length() - 1);
        sizeTv.setText(size);
        // The title goes first, then the params. An odd count gets one empty ParamsBean so the
        // count becomes even; three params become four, and the half-width rows end in pairs.
        if (shareColorSizeBean != null && shareColorSizeBean.getParams() != null && shareColorSizeBean.getParams().size() > 0) {
            paramsDataList.add(new ParamTitleBean("基本参数"));
            paramsDataList.addAll(shareColorSizeBean.getParams());
            if (shareColorSizeBean.getParams().size() % 2 == 1) {
                ParamsBean emptBean = new ParamsBean();
                emptBean.setParam_value("");
                emptBean.setParam_name("");
                paramsDataList.add(emptBean);
            }
        } else {
            paramsRecycler.setVisibility(View.GONE);
        }

        // Defaults for the non-activity case: the struck price, sale title, QR code block and
        // activity badge start hidden, and the price uses money_color. Only the activity branch
        // below shows them again.
        realPriceTv.setText(mContext.getString(R.string.money_string, real_price));
        realPriceTv.setVisibility(View.GONE);
        saleTitleTv.setVisibility(GONE);

        qrcodeView.setVisibility(View.GONE);

        priceTv.setText(mContext.getString(R.string.money_string, price));
        priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.money_color));
        activityStateView.setVisibility(GONE);
        // The activity styling is nested inside the QR code check, so without qrcodeContent the
        // activity price and badge never appear, even when an activity type is set.
        if (!StringUtils.isEmpty(qrcodeContent)) {
            qrcodeView.setVisibility(View.VISIBLE);
            // The QR bitmap is 90dp square.
            qrcodeIv.setImageBitmap(EncodingUtils.createQRCodeBitmap(qrcodeContent, ConvertUtils.dp2px(90f), ConvertUtils.dp2px(90f)));

            //活动价 真实价格 活动
            if (shareColorSizeBean != null
                    && shareColorSizeBean.getActivity_type() != null
                    && !shareColorSizeBean.getActivity_type().equals("0")) {

                SpannableString spannableString = new SpannableString(mContext.getString(R.string.money_string, price));
                // AbsoluteSizeSpan with dip=true sizes the first character at 17dp and the rest of
                // the formatted price at 28dp. The string therefore needs at least one character.
                spannableString.setSpan(new AbsoluteSizeSpan(17, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(28, true), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceTv.setText(spannableString);
                priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.red));

                saleTitleTv.setVisibility(VISIBLE);
                realPriceTv.setVisibility(VISIBLE);
                // The state is applied before the texts; the colours apply only for states 1 and
                // 2.
                activityStateView.setActivityState(shareColorSizeBean.getActivity_state());
                activityStateView.setActivity_type_name(shareColorSizeBean.getActivity_type_name());
                activityStateView.setActivity_end_date_name(shareColorSizeBean.getActivity_date_tag());

                activityStateView.setVisibility(VISIBLE);

            }
        }


        // The list is cleared and refilled, and setNewData gives the adapter the same reference.
        // Two InLongTitle items fill the first row of the two-column grid before the entries.
        list.clear();
        if (shareColorSizeBean != null && shareColorSizeBean.getInLong() != null && shareColorSizeBean.getInLong().size() > 0) {
            list.add(new InLongTitle());
            list.add(new InLongTitle());
            list.addAll(shareColorSizeBean.getInLong());
            inLongListView.setVisibility(VISIBLE);
        } else {
            inLongListView.setVisibility(GONE);
        }
        // Caps the list at 40 items including the two titles, so at most 38 entries are shown.
        // subList returns a view backed by the original list.
        if (list.size() > 40) {
            list = list.subList(0, 40);
        }

        //group
        groupRecycler.setItemViewCacheSize(list.size());
        mInLongAdapter.setNewData(list);

        imageLoadingCount = 0;
        // Exactly one picture: only the square main image is shown, and the thumbnail row is
        // hidden.
        if (pics != null && pics.size() > 0 && pics.size() == 1) {
            otherImgView.setVisibility(View.GONE);
            // Success and failure both call onResourceReady, so the caller is released even when
            // the picture fails. onLoadStarted is reported only on this path.
            GlideUtil.loadShareImage(mContext, pics.get(0), new ShareImageTarget<Bitmap>(thumbIv) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    thumbIv.setImageBitmap(resource);
                    if (listener != null) {
                        listener.onResourceReady();
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (listener != null) {
                        listener.onResourceReady();
                    }
                }

                @Override
                protected void onResourceLoading(Drawable placeholder) {
                    super.onResourceLoading(placeholder);
                    if (listener != null) {
                        listener.onLoadStarted();
                    }
                }
            });

        } else if (pics != null && pics.size() > 0 && pics.size() == 5) {
            // Five pictures: the first goes to the main image and the other four to the
            // thumbnails. Each target reports through resourceReady, so the listener waits for all
            // five.
            otherImgView.setVisibility(View.VISIBLE);

            GlideUtil.loadShareImage(mContext, pics.get(0), new ShareImageTarget<Bitmap>(thumbIv) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    thumbIv.setImageBitmap(resource);
                    resourceReady(listener, pics);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(listener, pics);
                }

            });
            GlideUtil.loadShareImage(mContext, pics.get(1), new ShareImageTarget<Bitmap>(img1) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img1.setImageBitmap(resource);
                    resourceReady(listener, pics);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(listener, pics);
                }
            });

            GlideUtil.loadShareImage(mContext, pics.get(2), new ShareImageTarget<Bitmap>(img2) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img2.setImageBitmap(resource);
                    resourceReady(listener, pics);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(listener, pics);
                }
            });

            GlideUtil.loadShareImage(mContext, pics.get(3), new ShareImageTarget<Bitmap>(img3) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img3.setImageBitmap(resource);
                    resourceReady(listener, pics);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(listener, pics);
                }
            });
            GlideUtil.loadShareImage(mContext, pics.get(4), new ShareImageTarget<Bitmap>(img4) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    super.onResourceReady(resource, transition);
                    img4.setImageBitmap(resource);
                    resourceReady(listener, pics);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    resourceReady(listener, pics);
                }
            });
        }
    }

    /**
     * Counts finished loads; the listener fires once, when the count reaches pics.size(), i.e.
     * after all five. A failed load counts too, so the listener still fires.
     */
    private void resourceReady(@Nullable OnImageLoadingListener listener, List<String> pics) {
        // On the five-picture path the count reaches 5 only after every target has called in,
        // whether it loaded or failed.
        imageLoadingCount++;
        if (listener != null && imageLoadingCount == pics.size()) {
            listener.onResourceReady();
        }
    }

    /**
     * Sums the current heights of the scroll view's children. This is 0 before layout, because
     * heights are not set until then.
     */
    public int getScrollViewHeight() {
        int h = 0;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            h += nestedScrollView.getChildAt(i).getHeight();
        }
        return h;
    }

    /**
     * The width comes from this view and the height from the summed children. Bitmap.createBitmap
     * throws IllegalArgumentException if either is 0, so this method must run after layout.
     */
    public Bitmap createImage() {
        int h = 0;
        int w = getWidth();
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            h += nestedScrollView.getChildAt(i).getHeight();
            // Gives each child a white background so that transparent areas render white. The
            // change stays on the views after this call.
            nestedScrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // RGB_565 has no alpha channel; drawing white over the whole canvas first gives areas not
        // covered by children a defined colour.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        nestedScrollView.draw(canvas);
        return bitmap;
    }


}
