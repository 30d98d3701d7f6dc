/*
 * Builds and wires image carousels for ads and for the share screen. The two ad setups bind a list
 * of AdItemBean entries to a slider and turn a tap into navigation based on the entry's link type.
 * The share setup fills a SliderLayout with square image or video-cover slides, optionally
 * followed by a bitmap slide, and parks it on the first page without auto-cycling. All methods are
 * static, and the private constructor throws so no instance can exist.
 */
package com.vallevel.platform.widgets.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.banner.BannerImageAdapter;
import com.vallevel.platform.bean.main.category.AdItemBean;
import com.vallevel.platform.module.main.h5.CustomH5Activity;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.ParamsUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * description：轮播图助手
 */

public final class SliderHelper {
    /**
     * Bundle key under which each ad slide carries its own AdItemBean; it is written when the
     * slide is built and read back in that slide's click listener.
     */
    private static final String SLIDER_KEY = "SliderKey";

    private SliderHelper() {
        throw new RuntimeException("SliderHelper cannot be initialized!");
    }

    /**
     * Binds the list to a youth Banner with a circle indicator and starts it. The click position
     * indexes the same list given to the adapter, so the list must keep its size while the banner
     * is showing.
     */
    public static void initCateBanner(Context context, Banner sliderLayout, List<AdItemBean> info) {

        sliderLayout.setAdapter(new BannerImageAdapter(info, context))
                .setIndicator(new CircleIndicator(context)).start();
        sliderLayout.setOnBannerListener((data, position) -> {
            AdItemBean bean = info.get(position);
            LogUtils.d(bean);
            // The link type chooses the target: "0" opens the H5 page built from link_url, "1" the
            // channel for page_id, and "2" the product detail for sale_product_id. A null bean, an
            // empty type or any other value does nothing.
            if (bean != null && !StringUtils.isEmpty(bean.getLink_type())) {
                if (bean.getLink_type().equals("0")) {
                    //跳转H5
                    CustomH5Activity.lunch(context, ParamsUtil.getH5ParamsUrl(bean.getLink_url()));
                } else if (bean.getLink_type().equals("1")) {
                    //跳转频道
                    IntentUtil.lunchChannel(context, bean.getPage_id());
                } else if (bean.getLink_type().equals("2")) {
                    //跳转商品详情
                    IntentUtil.lunchProductDetail(context, bean.getSale_product_id());
                }
            }
        });
    }

    /**
     * description：初始化轮播图
     */
    public static void initBannerAdSlider(Context context, SliderLayout sliderLayout, List<AdItemBean> imageUrlList) {
        // Existing slides are removed first, so calling this again replaces the slides rather than
        // appending to them.
        sliderLayout.removeAllSliders();
        for (AdItemBean object : imageUrlList) {
            // 8 is the card corner radius in dp.
            TkTextSliderView textSliderView = new TkTextSliderView(context, 8);
            textSliderView.image(object.getFile_url()).empty(R.drawable.default_img).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView slider) {
                    //跳转商品
                    if (slider.getBundle() != null) {
                        // The bean is taken from the slide's bundle rather than the loop variable,
                        // so each listener resolves the entry of the slide that was tapped. A
                        // slide without a bundle is ignored. The same link-type mapping as the
                        // category banner follows.
                        AdItemBean bean = slider.getBundle().getParcelable(SLIDER_KEY);
                        LogUtils.d(bean);
                        if (bean != null && !StringUtils.isEmpty(bean.getLink_type())) {
                            if (bean.getLink_type().equals("0")) {
                                //跳转H5
                                CustomH5Activity.lunch(context, ParamsUtil.getH5ParamsUrl(bean.getLink_url()));
                            } else if (bean.getLink_type().equals("1")) {
                                //跳转频道
                                IntentUtil.lunchChannel(context, bean.getPage_id());
                            } else if (bean.getLink_type().equals("2")) {
                                //跳转商品详情
                                IntentUtil.lunchProductDetail(context, bean.getSale_product_id());
                            }
                        }
                    }
                }
            });
            // The bundle is only read at click time, so attaching it after the listener is set
            // still works as long as it is in place before any tap.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putParcelable(SLIDER_KEY, object);
            sliderLayout.addSlider(textSliderView);
        }
        sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Default);
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        // The slider waits 5000 ms between automatic page turns.
        sliderLayout.setDuration(5000);
    }

    /**
     * description：分享轮播图
     */
    public static void initShareSlider(Context mContext, SliderLayout mDemoSlider, List<String> list, Bitmap bitmap, boolean isVideo) {
        //设置分享轮播图
        mDemoSlider.removeAllSliders();
        // Image mode adds one slide per URL. Video mode shows only the first URL as a single cover
        // slide, so an empty list there throws IndexOutOfBoundsException.
        if (!isVideo) {
            for (String url : list) {
                TkShareImageSliderView textSliderView = new TkShareImageSliderView(mContext);
                textSliderView.image(url).empty(R.drawable.default_img).setScaleType(BaseSliderView.ScaleType.CenterInside);
                mDemoSlider.addSlider(textSliderView);
            }
        } else {
            TkShareVideoSliderView textSliderView = new TkShareVideoSliderView(mContext);
            textSliderView.image(list.get(0)).empty(R.drawable.default_img).setScaleType(BaseSliderView.ScaleType.CenterInside);
            mDemoSlider.addSlider(textSliderView);
        }
        // A non-null bitmap is appended as the last slide, after the images or the video cover.
        if (bitmap != null) {
            //设置二维码
            mDemoSlider.addSlider(new TkBitmapSliderView(mContext, bitmap));
        }
        // Auto-cycling is stopped so the share preview stays on the page the user picks.
        mDemoSlider.stopAutoCycle();
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
        //设置当前位置
        mDemoSlider.setCurrentPosition(0, false);
        // The indicator is looked up inside the slider's own view tree by R.id.custom_indicator;
        // it must be present or the next lines throw a NullPointerException. Calling
        // onPageSelected(0) moves the indicator to the first dot to match setCurrentPosition(0,
        // false).
        PagerIndicator pagerIndicator = mDemoSlider.findViewById(R.id.custom_indicator);
        mDemoSlider.setCustomIndicator(pagerIndicator);
        pagerIndicator.onPageSelected(0);
    }
}
