/*
 * Builds an off-screen share card with a product's text details, one grid that combines basic
 * parameters and a size table, and an optional QR code with activity price styling. setData
 * rebuilds all of this from its arguments, accepts a null bean, and passes the combined list to
 * shareParamsAdapter. createImage then draws the laid-out scroll content into a white bitmap. If
 * memory runs out, it retries once after requesting garbage collection and returns null if that
 * also fails.
 */
package com.vallevel.platform.widgets.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.share.ShareParamsAdapter;
import com.vallevel.platform.bean.share.InLongBean;
import com.vallevel.platform.bean.share.InLongTitle;
import com.vallevel.platform.bean.share.ParamTitleBean;
import com.vallevel.platform.bean.share.ParamsBean;
import com.vallevel.platform.bean.share.ShareBaseInfoBean;
import com.vallevel.platform.bean.share.ShareColorBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.utils.EncodingUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareParamView extends FrameLayout {
    private Context mContext;
    private TextView nameTv, colorTv, priceTv, sizeTv, realPriceTv, saleTitleTv;
    private GridLayoutManager gridLayoutManager;
    private NestedScrollView nestedScrollView;
    /**
     * Backing list given to shareParamsAdapter; setData clears it and refills it on each call.
     */
    private List<MultiItemEntity> paramsDataList;
    private RecyclerView recyclerView;
    private ShareParamsAdapter shareParamsAdapter;
    private ImageView qrcodeImg;
    private View qrcodeView;
    private ActivityStateView activityStateView;

    /**
     * init runs right after super, so every child reference is set before setData is called.
     */
    public ShareParamView(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * The recycler id comes from the com.syvador.platform R class, while every other id comes from
     * com.vallevel.platform.R.
     */
    private void init() {
        View rootView = View.inflate(getContext(), R.layout.include_share_params_view, this);
        nestedScrollView = rootView.findViewById(R.id.scroll_view);
        nameTv = rootView.findViewById(R.id.tv_product_name);
        colorTv = rootView.findViewById(R.id.tv_product_color);
        sizeTv = rootView.findViewById(R.id.tv_product_size);
        priceTv = rootView.findViewById(R.id.tv_product_price);
        qrcodeView = rootView.findViewById(R.id.ll_qrcode_view);
        recyclerView = rootView.findViewById(com.syvador.platform.R.id.recycler);
        // The grid width is the screen width minus 20dp, the same sizing as the parameter grid in
        // ShareOtherImgView.
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(20);
        params.width = width;
        recyclerView.setLayoutParams(params);
        paramsDataList = new ArrayList<>();
        shareParamsAdapter = new ShareParamsAdapter(paramsDataList);
        gridLayoutManager = new GridLayoutManager(mContext, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        shareParamsAdapter.bindToRecyclerView(recyclerView);
        shareParamsAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Item types 2, 3 and 4 take two of the four spans, placing parameter cells and
                // size-table cells in pairs; any other type, such as a section title, takes the
                // full row.
                if (shareParamsAdapter.getData().get(i).getItemType() == 2 || shareParamsAdapter.getData().get(i).getItemType() == 3 || shareParamsAdapter.getData().get(i).getItemType() == 4) {
                    return gridLayoutManager.getSpanCount() / 2;
                } else {
                    return gridLayoutManager.getSpanCount();
                }
            }
        });
        qrcodeImg = rootView.findViewById(R.id.iv_zxing_image);
        realPriceTv = rootView.findViewById(R.id.tv_real_price);
        // Replaces all paint flags with strike-through so the member price appears crossed out.
        realPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        saleTitleTv = rootView.findViewById(R.id.tv_sale_title);
        activityStateView = rootView.findViewById(R.id.activity_state_view);
    }

    public void setData(String name, String styleNumber, String price, ShareColorSizeBean bean, String qrCodeUrl, String memberPrice) {
        // Clearing first makes each call replace the previous content instead of adding to it.
        paramsDataList.clear();
        String productName = mContext.getString(R.string.share_image_title, name, styleNumber);
        String productPrice = mContext.getString(R.string.money_string, price);
        StringBuilder colorBuilder = new StringBuilder();
        colorBuilder.append("颜色：");
        // bean may be null here, and then the line keeps only its prefix with the last character
        // dropped.
        if (bean != null) {
            if (bean.getColor() != null) {
                for (ShareColorBean colorBean : bean.getColor()) {
                    colorBuilder.append(colorBean.getProduct_color()).append("，");
                }
            }
        }
        // Removes the trailing separator. Colors A and B become prefix + "A，B" rather than ending
        // in "，".
        String productColor = colorBuilder.substring(0, colorBuilder.length() - 1);
        StringBuilder sizeBuilder = new StringBuilder();
        sizeBuilder.append("尺码：");
        if (bean != null) {
            if (bean.getSpecs_list() != null) {
                for (ShareSpecsBean colorBean : bean.getSpecs_list()) {
                    sizeBuilder.append(colorBean.getProduct_spec()).append("，");
                }
            }
        }
        String productSize = sizeBuilder.substring(0, sizeBuilder.length() - 1);
        // The four formatted strings are bundled into ShareBaseInfoBean and read back from it to
        // fill the text views.
        ShareBaseInfoBean baseInfo = new ShareBaseInfoBean(productName, productPrice, productColor, productSize);
        nameTv.setText(baseInfo.getName());
        colorTv.setText(baseInfo.getColor());
        sizeTv.setText(baseInfo.getSize());
        priceTv.setText(baseInfo.getPrice());
        if (bean != null) {
            // Only null is checked here, so an empty params list still adds the title entry, with
            // no rows under it.
            if (bean.getParams() != null) {
                paramsDataList.add(new ParamTitleBean("基本参数"));
                paramsDataList.addAll(bean.getParams());
                // pad to an even count so the two-column grid stays aligned
                if (bean.getParams().size() % 2 == 1) {
                    ParamsBean paramsBean = new ParamsBean();
                    paramsBean.setParam_value("");
                    paramsBean.setParam_name("");
                    paramsDataList.add(paramsBean);
                }
            }
            // The size-table section is a title row, then two InLongTitle entries that share one
            // row, then the size rows. An odd row count gets an empty InLongBean, so 5 rows become
            // 6 entries and the last pair is complete. There is no 40-entry cap in this view.
            if (bean.getInLong() != null) {
                paramsDataList.add(new ParamTitleBean("尺码表"));
                paramsDataList.add(new InLongTitle());
                paramsDataList.add(new InLongTitle());
                paramsDataList.addAll(bean.getInLong());
                if (bean.getInLong().size() % 2 == 1) {
                    InLongBean inLongBean = new InLongBean();
                    inLongBean.setProduct_group_member("");
                    inLongBean.setProduct_inlong("");
                    paramsDataList.add(inLongBean);
                }
            }
        }
        realPriceTv.setText(mContext.getString(R.string.money_string, memberPrice));
        realPriceTv.setVisibility(GONE);
        saleTitleTv.setVisibility(GONE);
        qrcodeView.setVisibility(View.GONE);
        priceTv.setText(mContext.getString(R.string.money_string, price));
        priceTv.setTextColor(ContextCompat.getColor(mContext, R.color.money_color));
        activityStateView.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(qrCodeUrl)) {
            qrcodeView.setVisibility(View.VISIBLE);
            qrcodeImg.setImageBitmap(EncodingUtils.createQRCodeBitmap(qrCodeUrl, ConvertUtils.dp2px(90), ConvertUtils.dp2px(90)));
            // The null check on bean must come first, because the activity getters below are also
            // called on bean.
            if (bean != null && bean.getActivity_type() != null && !bean.getActivity_type().equals("0")) {
                SpannableString textContent = new SpannableString(mContext.getString(R.string.money_string, price));
                // The first character is drawn at 17dp and the rest at 28dp, in dip units.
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
        // The same list object is passed back in; the cache size then matches the entry count so
        // every entry can keep its view.
        shareParamsAdapter.setNewData(paramsDataList);
        recyclerView.setItemViewCacheSize(paramsDataList.size());
    }

    public Bitmap createImage() {
        // The bitmap is sized to this view's width and the summed content height, and both must be
        // above 0 after layout.
        int contentWidth = getWidth();
        int contentHeight = 0;
        for (int i = 0; i < nestedScrollView.getChildCount(); i++) {
            View view = nestedScrollView.getChildAt(i);
            contentHeight = contentHeight + view.getHeight();
            view.setBackgroundColor(Color.WHITE);
        }
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError ex) {
            System.gc();
            try {
                bitmap = Bitmap.createBitmap(contentWidth, contentHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
            }
        }
        // Callers receive null when both allocation attempts fail and must handle that case.
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // The canvas is painted white before the scroll view is drawn, so the image has a white
        // background.
        canvas.drawColor(Color.WHITE);
        nestedScrollView.draw(canvas);
        return bitmap;
    }
}
