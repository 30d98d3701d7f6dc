/*
 * Starts the app's screens by class name: each public method builds an explicit Intent through
 * named, puts the extras the target screen reads, and hands the Intent to start. start adds a
 * new-task flag when the caller is not an Activity. The product detail variants share
 * productDetailIntent, so the number and image extras are set the same way everywhere.
 * consultService is the exception: it opens the Unicorn SDK's customer-service chat after checking
 * that the service is reachable. Every entry point returns quietly on a null context.
 */
package com.vallevel.platform.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityOptionsCompat;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.bean.main.shop.ShopH5Bean;
import com.vallevel.platform.bean.product.ServiceProductInfo;

/**
 * Launcher helper of the app. Screens are started by class name (like the module NavHelpers do), so
 * this class compiles without them; the extras use the keys the target screens read.
 */
public final class IntentUtil {

    /**
     * Class names and keys are plain strings that must match the target screens exactly. A renamed
     * screen or key is not caught at build time, and a class that is not found makes startActivity
     * throw ActivityNotFoundException.
     */
    private static final String PRODUCT_DETAIL_ACTIVITY =
            "com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity";
    /** ProductDetailActivity.KEY_PRODUCT_NUMBER */
    private static final String KEY_PRODUCT_NUMBER = "com.vallevel:product_item_number";
    /** ProductDetailActivity.KEY_PRODUCT_IMAGE_URL */
    private static final String KEY_PRODUCT_IMAGE_URL = "goods_image_url_key";
    /** Read by the product detail's DetailViewHolder for orders placed from a live room. */
    private static final String KEY_LIVE_ID = "live_id";

    private static final String LOGIN_ACTIVITY = "com.vallevel.platform.module.login.v2.view.LoginActivityKt";
    /** LoginActivityKt.LOGIN_EVENT_INFO */
    private static final String LOGIN_EVENT_INFO = "login_event_info";

    private static final String CHANNEL_ACTIVITY = "com.vallevel.platform.module.main.h5.ChannelActivity";
    /** ChannelActivity.CHANNEL_PAGE_ID / CHANNEL_IS_GROUP / CHANNEL_OTHER_PARAMS */
    private static final String CHANNEL_PAGE_ID = "com.vallevel.platform.module.main.h5.channel_page_id";
    private static final String CHANNEL_IS_GROUP = "com.vallevel.platform.module.main.h5.is_group";
    private static final String CHANNEL_OTHER_PARAMS = "com.vallevel.platform.module.main.h5.other_params";

    private static final String SHOPPING_CART_ACTIVITY =
            "com.vallevel.platform.module.main.shoppingcart.ShoppingCartActivity";

    private static final String CUSTOM_H5_ACTIVITY = "com.vallevel.platform.module.main.h5.CustomH5Activity";

    private IntentUtil() {
    }

    // ---------------------------------------------------------------- product detail

    public static void lunchProductDetail(Context context, String saleProductId) {
        // Passes a null image url, which is still put as an extra, so the detail screen sees the
        // key with no value.
        lunchProductDetail(context, saleProductId, null);
    }

    public static void lunchProductDetail(Context context, String saleProductId, String imageUrl) {
        if (context == null) return;
        start(context, productDetailIntent(context, saleProductId, imageUrl), null);
    }

    /**
     * Opens the detail with a scale-up animation from the tapped view (the detail screen declares no
     * shared element, so the tapped view is only the start of the animation).
     */
    public static void lunchProductDetail(Context context, View sharedView, String saleProductId, String imageUrl) {
        if (context == null) return;
        Bundle options = null;
        // The animation only starts from an Activity and from a view that has been laid out. A
        // view with width 0 (not measured yet) or a non-Activity context falls back to the plain
        // start.
        if (context instanceof Activity && sharedView != null && sharedView.getWidth() > 0) {
            // Scales up from the view's own bounds, from its top-left corner (0, 0) across its
            // full width and height; for example, a 300 x 400 px tile is the rectangle the new
            // screen grows from.
            options = ActivityOptionsCompat.makeScaleUpAnimation(
                    sharedView, 0, 0, sharedView.getWidth(), sharedView.getHeight()).toBundle();
        }
        start(context, productDetailIntent(context, saleProductId, imageUrl), options);
    }

    public static void lunchProductDetailFromLive(Context context, String saleProductId, String liveId) {
        if (context == null) return;
        Intent intent = productDetailIntent(context, saleProductId, null);
        // The live id rides on top of the normal detail extras, and a null liveId is put as it is.
        intent.putExtra(KEY_LIVE_ID, liveId);
        start(context, intent, null);
    }

    private static Intent productDetailIntent(Context context, String saleProductId, String imageUrl) {
        Intent intent = named(context, PRODUCT_DETAIL_ACTIVITY);
        intent.putExtra(KEY_PRODUCT_NUMBER, saleProductId);
        intent.putExtra(KEY_PRODUCT_IMAGE_URL, imageUrl);
        return intent;
    }

    // ---------------------------------------------------------------- login, channel, cart, shop

    /** Same as LoginActivityKt.lunch(context, event). */
    public static void lunchLogin(Context context, LoginEvent loginEvent) {
        if (context == null) return;
        Intent intent = named(context, LOGIN_ACTIVITY);
        intent.putExtra(LOGIN_EVENT_INFO, loginEvent);
        start(context, intent, null);
    }

    /** Same as ChannelActivity.lunch(context, pageId). */
    public static void lunchChannel(Context context, String pageId) {
        if (context == null) return;
        Intent intent = named(context, CHANNEL_ACTIVITY);
        intent.putExtra(CHANNEL_PAGE_ID, pageId);
        // The group flag and other params always get the same fixed values here; only pageId
        // varies per call.
        intent.putExtra(CHANNEL_IS_GROUP, false);
        intent.putExtra(CHANNEL_OTHER_PARAMS, "");
        start(context, intent, null);
    }

    /** The cart screen without extras opens on its normal (first) tab. */
    public static void lunchShopCart(Context context) {
        if (context == null) return;
        start(context, named(context, SHOPPING_CART_ACTIVITY), null);
    }

    /**
     * The H5 bridge's shop pages (type 0 home, 1 new products, 2 activities, 3 a first-level category)
     * carry only the page url: no native screen of this app reads a ShopH5Bean, so the page is opened
     * in the app's generic H5 screen. Nothing happens without a url.
     */
    public static void lunchShopActivity(Context context, ShopH5Bean bean, int type) {
        if (context == null || bean == null || TextUtils.isEmpty(bean.getUrl())) return;
        Intent intent = named(context, CUSTOM_H5_ACTIVITY);
        // The url goes under the plain key "url", unlike the namespaced keys above, and has to
        // match the key CustomH5Activity reads.
        intent.putExtra("url", bean.getUrl());
        start(context, intent, null);
    }

    // ---------------------------------------------------------------- customer service

    /**
     * Opens the customer-service chat; sourceTitle names the page it was opened from, serviceInfo
     * (may be null) the product asked about. When the service cannot be reached the user is told so.
     */
    public static void consultService(Context context, String sourceTitle, ServiceProductInfo serviceInfo) {
        if (context == null) return;
        // This is checked before anything is built, so an unreachable service costs only a short
        // toast and no chat screen opens.
        if (!Unicorn.isServiceAvailable()) {
            Toast.makeText(context, "客服暂时无法连接，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        ConsultSource source = new ConsultSource(null, sourceTitle, null);
        if (serviceInfo != null) {
            // With product info the chat carries a product card built from the product's name, its
            // item number as the description, and its image; without it only the source title is
            // sent.
            source.productDetail = new ProductDetail.Builder()
                    .setTitle(serviceInfo.getProductName())
                    .setDesc(serviceInfo.getItemNumber())
                    .setPicture(serviceInfo.getProductImageUrl())
                    .setShow(1)
                    .build();
        }
        // The second argument is the chat screen's title.
        Unicorn.openServiceActivity(context, "在线客服", source);
    }

    // ---------------------------------------------------------------- helpers

    private static Intent named(Context context, String className) {
        Intent intent = new Intent();
        // ComponentName(context, className) takes the package from context, so the class must
        // belong to this app's package.
        intent.setComponent(new ComponentName(context, className));
        return intent;
    }

    /** A start from a non-Activity context needs a new task, or startActivity throws. */
    private static void start(Context context, Intent intent, Bundle options) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // options is null for every caller except the animated detail start, and a null bundle
        // gives the default transition.
        context.startActivity(intent, options);
    }
}
