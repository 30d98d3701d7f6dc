/*
 * Opens a standalone cart screen through lunch or lunchParams, which pack the page index and
 * filter JSON into the intent. initViews unpacks them into a ShoppingCartFragment built with its
 * back button shown. On the first data load it asks the presenter for the latest version, and
 * loadUpdateInfo shows a message when that version is newer.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.AppUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.shoppingcart.contract.CartActivityContract;
import com.vallevel.platform.module.main.shoppingcart.presenter.CartActivityPresenterImpl;

/**
 * The cart as a screen of its own (from product detail, orders, pay result, the router and the
 * live room): it hosts a {@link ShoppingCartFragment} with a back button, opened on the page the
 * caller names, and checks once whether a newer app version exists.
 */
public class ShoppingCartActivity extends BaseActivity<CartActivityContract.Presenter> implements CartActivityContract.View {

    private static final String EXTRA_TAB_INDEX = "com.vallevel.platform.cart_tab_index";
    private static final String EXTRA_CART_PARAMS = "com.vallevel.platform.cart_params";
    private static final String TAG_CART = "shopping_cart";

    /** Opens the normal cart. */
    public static void lunch(Activity activity) {
        lunch(activity, ShoppingCartFragment.TAB_NORMAL);
    }

    /**
     * @param tabIndex {@link ShoppingCartFragment#TAB_NORMAL} or {@link ShoppingCartFragment#TAB_BOOKING}
     */
    public static void lunch(Activity activity, int tabIndex) {
        // Empty params add no fields to the cart request.
        lunchParams(activity, tabIndex, "");
    }

    /**
     * @param params JSON object whose fields are added to the normal cart request (router pushes
     *               use it to narrow the cart); may be empty
     */
    public static void lunchParams(Context context, int tabIndex, String params) {
        Intent intent = new Intent(context, ShoppingCartActivity.class);
        intent.putExtra(EXTRA_TAB_INDEX, tabIndex);
        intent.putExtra(EXTRA_CART_PARAMS, params);
        // From a non-activity context, such as the application or a service, startActivity needs
        // FLAG_ACTIVITY_NEW_TASK or it throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected CartActivityContract.Presenter createPresenter() {
        return new CartActivityPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        // After recreation the fragment manager restores the fragment under TAG_CART, so adding
        // one only when none is found keeps a single cart instead of stacking a second.
        if (getSupportFragmentManager().findFragmentByTag(TAG_CART) == null) {
            // A missing extra falls back to the normal page, and newInstance turns a null params
            // string into an empty one.
            int tabIndex = getIntent().getIntExtra(EXTRA_TAB_INDEX, ShoppingCartFragment.TAB_NORMAL);
            String params = getIntent().getStringExtra(EXTRA_CART_PARAMS);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_shopping_cart, ShoppingCartFragment.newInstance(true, tabIndex, params), TAG_CART)
                    .commit();
        }
    }

    @Override
    protected void getData() {
        mPresenter.checkVersion(AppUtils.getAppVersionName(), "android");
    }

    /**
     * A version newer than the installed one is only announced; the main screen owns the update
     * dialog.
     */
    @Override
    public void loadUpdateInfo(UpdateBean result) {
        // Compares version codes, not names. A null result, or an equal or lower code, shows
        // nothing.
        if (result != null && result.getLatest_version_code() > AppUtils.getAppVersionCode()) {
            showMessage(getString(R.string.tk_cart_new_version, result.getLatest_version()));
        }
    }
}
