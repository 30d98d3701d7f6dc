/*
 * Runs the app's main screen: a five-tab bottom bar whose items and fragments come from a
 * server-driven config when TKViewHelper supplies exactly five items, and otherwise from a
 * built-in set. Other screens return here through the static launch helpers, whose intent flags
 * are handled in onNewIntent. Stored privacy consent gates the data load, update check and ad
 * fetch. Ad and update dialogs are tracked in mShowedDialogs, which the tab listener, the ad
 * handler, the fragment lifecycle callbacks, onDismiss and the login-screen callback all read or
 * change.
 */
package com.vallevel.platform.module.main;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.taobao.sophix.SophixManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.common.app.SimpleActivityLifecycleCallbacks;
import com.vallevel.library.base.LoginEvent;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.home.HomeMainFragment;
import com.vallevel.platform.module.base.BackHandlerHelper;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.category.CategoryFragment;
import com.vallevel.platform.module.main.message.d.OldMessageFragment;
import com.vallevel.platform.module.main.my.v2.PersonalFragmentKt;
import com.vallevel.platform.module.main.shoppingcart.ShoppingCartFragment;
import com.vallevel.platform.receiver.AppInstallBroadcastReceiver;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.FragmentHelper;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.TKViewHelper;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.utils.rx.event.RefreshHomeEvent;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.v2.api.Common;
import com.vallevel.platform.v2.repo.entity.MainADInfo;
import com.vallevel.platform.v2.ui.ad.AdDialogFragment;
import com.vallevel.platform.v2.ui.ad.MainAdViewModel;
import com.vallevel.platform.v2.ui.common.CheckUpdateViewModel;
import com.vallevel.platform.v2.ui.common.UpdateDialog;
import com.vallevel.platform.v2.ui.videolive.VideoLiveFragment;
import com.vallevel.platform.v2.utils.SharedPrefs;
import com.vallevel.platform.widgets.TkAgreementDialog;
import com.vallevel.platform.widgets.WebViewHelper;
import com.syvador.platform.privacy.PrivacyAgreement;
import com.syvador.platform.privacy.PrivacyDetailViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View, AdDialogFragment.DismissCallback {

    /**
     * Preference key holding the wall-clock millis of the last shown ad; only the daily rule "1"
     * reads it.
     */
    private static final String KEY_LAST_AD_SHOW_TIME_MILLIS = "com.vallevel.platform:lastAdShowTimeMillis";
    /**
     * Static holder of the last shown ad, used only by rule "3"; being ThreadLocal, it is seen
     * only by the thread that set it, and it is not persisted, so the first rule-3 ad after a
     * process start always shows.
     */
    private static final ThreadLocal<MainADInfo> sLastAdInfo = new ThreadLocal<>();

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottomNavigationBar;
    @BindView(R.id.frame_main)
    FrameLayout frameLayout;
    /**
     * Created and registered in initRxBus, unregistered in onDestroy.
     */
    private BroadcastReceiver installedReceiver;

    private FragmentHelper mFragmentHelper = new FragmentHelper();
    /**
     * Position of the fragment currently shown; refreshBottom reuses it as the first selected
     * position so rebuilding the bar keeps the selection. It changes only when a tab passes the
     * login check.
     */
    private int lastTabPosition;
    /**
     * Tab fragments in bar order; index i must be the fragment for bar position i, since the
     * listener looks fragments up by position.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Single badge attached to the bar item at position 3 each time refreshBottom rebuilds the
     * bar.
     */
    private TextBadgeItem mBadgeItem;
    /**
     * Kept as a string but parsed with Integer.parseInt in loadCartCount, so it must hold a
     * decimal integer.
     */
    private String cartCount = "0";

    /**
     * Set by a tab or logout intent and consumed once by the next onResume, which then refreshes
     * every tab fragment.
     */
    private boolean isRefresh = false;
    /**
     * Makes the first onResume skip the bar refresh and getData call; later resumes do both.
     */
    private boolean isInit = true;
    /**
     * Time of the last back press that showed the exit toast.
     */
    private long mkeyTime;

    /**
     * Bar positions used by callers of lunchTabFragment; position 3 is the one that carries the
     * cart badge.
     */
    public static final int MAIN_INDEX_HOME = 0;
    public static final int MAIN_INDEX_CLASSIFY = 1;
    public static final int MAIN_INDEX_SHOP = 3;
    public static final int MAIN_INDEX_USER = 4;
    public static final int MAIN_INDEX_MESSAGE = 2;
    public static final String MAIN_LOGIN_OUT = "main_login_out";
    public static final String MAIN_LOGIN_EVENT = "main_login_out_event";
    public static final String MAIN_PUSH_LUNCH = "main_push_lunch";
    public static final String MAIN_NAV_PARAMS = "com.vallevel.platform.main_nav_params";
    public static final String MAIN_TAB = "main_tab";
    public static final String MAIN_TAB_IS_REFRESH = "main_tab_is_refresh";
    public static final String MAIN_TAB_INDEX = "main_tab_index";
    public static final String MAIN_ARGS = "com.vallevel.platform.main_args";
    public static final String PAGE_NAME = "index";


    /**
     * Items from TKViewHelper; a size of exactly 5 selects the config-driven bar and fragments,
     * any other size the built-in ones.
     */
    private List<BottomNavigationItem> bottomItemList = new ArrayList<>();


    private BottomNavigationBar.OnTabSelectedListener onBottomTabSelectedListener =
            new BottomNavigationBar.OnTabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    // Video playback is paused on every tab selection, before the position check.
                    GSYVideoManager.onPause();
                    if (position < fragments.size()) {
                        Fragment fragment = fragments.get(position);
                        // Only a ShoppingCartFragment is gated on login; every other fragment
                        // keeps the default of true.
                        boolean isPass = true; //是否通过登录拦截
                        if (fragment instanceof HomeMainFragment || fragment instanceof CategoryFragment) { //首页与分类页面不拦截
                            isPass = true;
                        } else if (fragment instanceof ShoppingCartFragment) { // 购物车拦截
                            isPass = CommonUtil.getInstance().isLogin();
                        } else if (fragment instanceof PersonalFragmentKt) { // 我的不拦截
                            isPass = true;
                        }
                        if (isPass) {
                            // The message fragment refreshes each time it is selected.
                            if (fragment instanceof OldMessageFragment) {
                                OldMessageFragment messageFragment = (OldMessageFragment) fragment;
                                messageFragment.refreshView();
                            }
                            // Skips the show/hide when the tab is already showing.
                            if (lastTabPosition != position) {
                                lastTabPosition = position;
                                mFragmentHelper.showHideFragment(getSupportFragmentManager(), fragments.get(position));
                            }
                        } else {
                            // When login is missing, lastTabPosition and the shown fragment stay
                            // unchanged and the login check runs instead.
                            CommonUtil.getInstance().checkLogin(MainActivity.this);
                        }
                    }

                    // Back on home, each tracked ad dialog not currently added is shown again; the
                    // flag is cleared inside the loop, so it stays as it was when nothing is
                    // tracked.
                    if (position == 0) {
                        for (DialogFragment callback : mShowedDialogs) {
                            if (callback instanceof AdDialogFragment && !callback.isAdded()) {
                                callback.show(getSupportFragmentManager(), null);
                            }
                            showAdDialogWhenBackToHome = false;
                        }
                    } else {
                        // Leaving home dismisses tracked ad dialogs and sets the flag first, so
                        // onDismiss and onFragmentDestroyed keep them in mShowedDialogs for
                        // re-showing; a dismiss that throws IllegalStateException is ignored.
                        for (DialogFragment callback : mShowedDialogs) {
                            if (callback instanceof AdDialogFragment) {
                                showAdDialogWhenBackToHome = true;
                                try {
                                    callback.dismiss();
                                } catch (IllegalStateException e) {
                                }
                            }
                        }
                    }

                }

                @Override
                public void onTabUnselected(int position) {

                }

                @Override
                public void onTabReselected(int position) {
                    // Reselecting the home tab scrolls it to the top; other tabs ignore
                    // reselection.
                    if (position < fragments.size()) {
                        Fragment fragment = fragments.get(position);
                        if (fragment instanceof HomeMainFragment) { //首页回顶
                            HomeMainFragment homeFragment = (HomeMainFragment) fragment;
                            homeFragment.scrollTop();
                        }
                    }
                }
            };

    /**
     * CLEAR_TOP with SINGLE_TOP sends the intent to the existing instance's onNewIntent, where
     * MAIN_LOGIN_OUT rebuilds the bar, selects home and opens login with the passed event.
     */
    public static void lunchLogin(Context context, LoginEvent event) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MainActivity.MAIN_LOGIN_OUT, true);
        intent.putExtra(MainActivity.MAIN_LOGIN_EVENT, event);
        context.startActivity(intent);
    }

    /**
     * Adds NEW_TASK to the flags so it can be started from a context outside an activity;
     * onNewIntent or initViews then calls openNativePushPage, which reads MAIN_NAV_PARAMS.
     */
    public static void lunchPush(Context context, String navigationParams) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // addFlags keeps the CLEAR_TOP and SINGLE_TOP flags set above, so a push launch also
        // carries FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MainActivity.MAIN_PUSH_LUNCH, true);
        intent.putExtra(MainActivity.MAIN_NAV_PARAMS, navigationParams);
        context.startActivity(intent);
    }


    /**
     * Same as the four-argument form with no extra arguments.
     */
    public static void lunchTabFragment(Context context, int index, boolean isRefresh) {
        lunchTabFragment(context, index, isRefresh, null);
    }

    /**
     * Starts the activity and then logs a click event under PAGE_NAME; onNewIntent selects
     * MAIN_TAB_INDEX, or 0 if it is missing.
     */
    public static void lunchTabFragment(Context context, int index, boolean isRefresh, Bundle args) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(context, MainActivity.class);
        intent.putExtra(MainActivity.MAIN_TAB, true);
        intent.putExtra(MainActivity.MAIN_TAB_INDEX, index);
        intent.putExtra(MainActivity.MAIN_TAB_IS_REFRESH, isRefresh);
        if(args != null) {
            intent.putExtra(MainActivity.MAIN_ARGS, args);
        }
        context.startActivity(intent);

        TkLogAgent.onClickEvent(context,MainActivity.PAGE_NAME,null);
    }

    @Override
    protected MainContract.Presenter createPresenter() {
        // The presenter owns the rx bus registrations and disposables used throughout this
        // activity.
        return new MainPresenterImpl(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the getIntent calls below and in openNativePushPage read the new extras.
        setIntent(intent);
        if (getIntent().getBooleanExtra(MAIN_TAB, false)) {
            int index = getIntent().getIntExtra(MainActivity.MAIN_TAB_INDEX, 0);
            bottomNavigationBar.selectTab(index);
            // The refresh itself runs in onResume, which follows onNewIntent.
            isRefresh = getIntent().getBooleanExtra(MAIN_TAB_IS_REFRESH, false);
        } else if (getIntent().getBooleanExtra(MAIN_LOGIN_OUT, false)) {
            // Rebuilds the bar so a logged-out state hides the cart badge, then marks all
            // fragments for refresh.
            refreshBottom();
            isRefresh = true;
            bottomNavigationBar.selectTab(0);
            LoginEvent event = getIntent().getParcelableExtra(MAIN_LOGIN_EVENT);
            IntentUtil.lunchLogin(this, event);
        }
        openNativePushPage();
    }

    /**
     * Each branch replaces the intent with an empty one after navigating, so a later call on the
     * same intent does nothing.
     */
    private void openNativePushPage() {
        if (getIntent().getBooleanExtra(MAIN_PUSH_LUNCH, false)) {
            TkNavHelper.navToNativePage(this, getIntent().getStringExtra(MAIN_NAV_PARAMS));
            setIntent(new Intent());
        } else if (getIntent().hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            //来自于通知栏的启动
            IntentUtil.consultService(this, "", null);
            setIntent(new Intent());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On later resumes a logged-out user gets a rebuilt bar with the badge hidden, and data is
        // reloaded.
        if (!isInit) {
            // 刷新底部购物车
            if (!CommonUtil.getInstance().isLogin()) {
                refreshBottom();
            }
            getData();
        } else {
            isInit = false;
        }
        if (isRefresh) {
            isRefresh = false;
            doRefresh();
        }
        // Runs on every resume; the result arrives in privacyObserver, which either shows the
        // consent dialog or records consent and loads data.
        showPrivacyIfNeeded();
    }

    /**
     * Asks each tab fragment of a known type to reload; the live video fragment and unknown types
     * are skipped.
     */
    private void doRefresh() {
        for (Fragment fragment : fragments) {
            if (fragment instanceof HomeMainFragment) {
                HomeMainFragment homeFragment = (HomeMainFragment) fragment;
                homeFragment.onRefresh(true);
            } else if (fragment instanceof CategoryFragment) {
                CategoryFragment cameFragment = (CategoryFragment) fragment;
                cameFragment.getData();
            } else if (fragment instanceof ShoppingCartFragment) {
                ShoppingCartFragment shoppingCartFragment = (ShoppingCartFragment) fragment;
                shoppingCartFragment.doRefresh();
            } else if (fragment instanceof PersonalFragmentKt) {
                PersonalFragmentKt personFragment = (PersonalFragmentKt) fragment;
                personFragment.getData();
            }
        }
    }


    @Override
    protected void initViews() {
        // prefs must exist before updateAppVersion and getData run, since both read the consent
        // flag from it.
        prefs = new SharedPrefs(this);
        adViewModel = new ViewModelProvider(this).get(MainAdViewModel.class);
        adViewModel.intervalLog();
        adViewModel.getSplashAdData();
        // Ad results go to handleAdInfo, update results to handleUpdateInfo; updateAppVersion only
        // triggers a check once consent is stored.
        adViewModel.getAdInfoLiveData().observe(this, adInfoObserver);
        checkUpdateViewModel = new ViewModelProvider(this).get(CheckUpdateViewModel.class);
        checkUpdateViewModel.updateInfo().observe(this, updateObserver);
        updateAppVersion();

        cartCount = "0";
        initBottomConfig();
        initRxBus();
        // Handles a push or notification intent that started the activity cold.
        openNativePushPage();
    }

    private void initBottomConfig() {

        lastTabPosition = 0;
        bottomNavigationBar.setTabSelectedListener(onBottomTabSelectedListener);
        // The badge starts hidden; loadCartCount decides later whether it shows.
        mBadgeItem = new TextBadgeItem()
                .setTextColor(ContextCompat.getColor(this, R.color.active_color))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.color_white))
                .setBorderColor(ContextCompat.getColor(this, R.color.active_color))
                .setBorderWidth(1)
                .hide(false);
        bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());

        // 刷新底部
        refreshBottom();

        // 初始化
        if (bottomItemList.size() == 5) {
            MainBottomConfig config = CommonUtil.getInstance().getMainBottomConfig();
            if (config != null && !TextUtils.isEmpty(config.getBackground_url())) {
                updateMainBottomBg(config.getBackground_url());
            }
            fragments.addAll(TKViewHelper.INSTANCE.initBottomFragment());
        } else {
            MainTabBgBean mainTabSelectBean = CommonUtil.getInstance().getTabSysConfig();
            if (mainTabSelectBean != null && !TextUtils.isEmpty(mainTabSelectBean.getBottom_background_url())) {
                updateMainBottomBg(mainTabSelectBean.getBottom_background_url());
            }
            fragments.add(HomeMainFragment.newInstance());
            fragments.add(CategoryFragment.newInstance());
            fragments.add(VideoLiveFragment.newInstance());
            fragments.add(ShoppingCartFragment.newInstance(false));
            fragments.add(PersonalFragmentKt.Companion.newInstance());
        }

        // Adds all fragments to frame_main, with index 0 shown first, matching lastTabPosition = 0
        // above.
        mFragmentHelper.loadMultipleRootFragment(getSupportFragmentManager(), R.id.frame_main, 0, fragments);

    }

    private void initRxBus() {
        RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
        // If the permissions are refused, the app detail settings are opened and a toast explains
        // that features may not work.
        mPresenter.addDisposable(rxPermissions
                .request(Content.PERMISSIONS)
                .subscribe(granted -> {
                    if (!granted) {// 若请求被拒绝
                        RomUtils.getAppDetailSettingIntent(this);
                        ToastUtils.showShort("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    }
                }));

        // Selects home and refreshes every tab fragment.
        mPresenter.registerRxBus(RefreshHomeEvent.class, event -> {
            bottomNavigationBar.selectTab(0);
            doRefresh();
        });
        // The bar is rebuilt only when the verification code differs from the stored config's, or
        // when nothing is stored. Only the items and background change; fragments keep their
        // initial order, so a new config must keep the same positions.
        mPresenter.registerRxBus(MainBottomConfig.class, mainBottomConfig -> {
            MainBottomConfig oldConfig = CommonUtil.getInstance().getMainBottomConfig();
            if (oldConfig != null) {
                Log.d("MainActivity", "refresh bottom new code: " + mainBottomConfig.getVerificationCode() + "  old code: " + oldConfig.getVerificationCode());
                if (!oldConfig.getVerificationCode().equals(mainBottomConfig.getVerificationCode())) {
                    Log.d("MainActivity", "refresh bottom go go go go go go go!!!!!");
                    CommonUtil.getInstance().saveMainBottomConfig(mainBottomConfig);
                    bottomItemList.clear();
                    bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());
                    updateMainBottomBg(mainBottomConfig.getBackground_url());
                    refreshBottom();
                }
            } else {
                Log.d("MainActivity", "refresh bottom go go go go go go go!!!!!");
                CommonUtil.getInstance().saveMainBottomConfig(mainBottomConfig);
                bottomItemList.clear();
                bottomItemList.addAll(TKViewHelper.INSTANCE.initBottomItem());
                refreshBottom();
            }
        });
        // Clears user data and web cookies, then relaunches this activity with the logout flag so
        // onNewIntent opens login.
        mPresenter.registerRxBus(LoginEvent.class, event -> {
            CommonUtil.getInstance().cleanUserInfo();
            WebViewHelper.cleanWebViewCookie(this);
            lunchLogin(this, event);
        });
        mPresenter.registerRxBus(UpdateCartCountEvent.class, event -> {
            mPresenter.getCartCount();
        });
        // The install receiver listens for added and replaced packages.
        installedReceiver = new AppInstallBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        // Filter matches package added and replaced broadcasts carrying the package data scheme.
        registerReceiver(installedReceiver, filter);
    }

    private void updateMainBottomBg(String url) {
        GlideUtil.load(this, url, bottomNavigationBar.getBottomImageView(), new RequestOptions());
    }

    /**
     * Clears and re-adds every item, reapplies the badge state and restores lastTabPosition; the
     * bar shows nothing new until initialise runs.
     */
    private void refreshBottom() {

        bottomNavigationBar.clearAll();
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);

        // Updates the badge before it is attached to position 3 below.
        loadCartCount(cartCount);

        if (bottomItemList.size() == 5) {
            for (int i = 0; i < bottomItemList.size(); i++) {
                BottomNavigationItem bottomNavigationItem = bottomItemList.get(i);
                if (i == 3) {
                    bottomNavigationItem.setBadgeItem(mBadgeItem);
                }
                bottomNavigationBar.addItem(bottomNavigationItem);
            }
        } else {
            bottomNavigationBar.addItem(TKViewHelper.INSTANCE.getBottomItem("首页", R.drawable.tk_main_tab_home_icon_selected_h, R.drawable.tk_main_tab_home_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("分类", R.drawable.tk_main_tab_category_icon_selected_h, R.drawable.tk_main_tab_category_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("直播", R.drawable.tk_main_tab_video_icon_selected_h, R.drawable.tk_main_tab_video_icon_normal_h))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("采购单", R.drawable.tk_main_tab_cart_icon_selected_h, R.drawable.tk_main_tab_cart_icon_normal_h).setBadgeItem(mBadgeItem))
                    .addItem(TKViewHelper.INSTANCE.getBottomItem("我的", R.drawable.tk_main_tab_personal_icon_selected_h, R.drawable.tk_main_tab_personal_icon_normal_h));
        }

        bottomNavigationBar.setFirstSelectedPosition(lastTabPosition)
                .initialise();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void getData() {
        // True means the user has already agreed to the privacy terms. Without it, only the YSF
        // info and config are fetched, and the cart, data and ad requests wait until consent.
        boolean showPrivacyDialog = prefs.getBoolean(KEY_IS_AGREE_PRO, false);
        CommonUtil.getInstance().updateYSFInfo();
        mPresenter.getConfigData();
        if (showPrivacyDialog) {
            if (CommonUtil.getInstance().isLogin()) {
                mPresenter.getCartCount();
                mPresenter.getData();
            } else {
                // Logged out: the count is reset and the badge hidden.
                loadCartCount("0"); //未登录状态设置cartCount
            }
            adViewModel.getAdInfo();
        }
    }

    @Override
    protected void onPause() {
        // Pauses any playing video before the activity pauses.
        GSYVideoManager.onPause();
        super.onPause();
    }

    @Override
    public void loadCartCount(String cartCount) {
        // Example: "150" shows "99+", "7" shows "7", and "0" hides the badge; a non-numeric value
        // throws NumberFormatException from parseInt. A logged-out user never sees the badge.
        this.cartCount = cartCount;
        String count = String.valueOf(cartCount);
        if (Integer.parseInt(this.cartCount) >= 100) {
            count = "99+";
        } else if (Integer.parseInt(this.cartCount) <= 0) {
            count = "0";
        }
        if (!CommonUtil.getInstance().isLogin()) {
            mBadgeItem.hide(false);
            return;
        }
        if (this.cartCount.equals("0")) {
            mBadgeItem.hide(false);
        } else {
            mBadgeItem.show(false).setText(count);
        }
    }


    /**
     * Kept as fields so onDestroy can remove the same observer instance it registered.
     */
    private Observer<MainADInfo> adInfoObserver = this::handleAdInfo;
    private Observer<Common.UpdateInfo> updateObserver = this::handleUpdateInfo;


    /**
     * Type 2 always shows the dialog; type 1 shows it only while the preference keyed by the new
     * version name is false; other types show nothing. A shown dialog is tracked so that opening
     * the login screen dismisses it.
     */
    private void handleUpdateInfo(Common.UpdateInfo updateInfo) {
        boolean showUpdateDialog = false;
        if (updateInfo.getUpdateType() == 2) { //强提示
            showUpdateDialog = true;
        } else if (updateInfo.getUpdateType() == 1) { //弱提示
            SharedPrefs prefs = new SharedPrefs(this);
            showUpdateDialog = !prefs.getBoolean(updateInfo.getNewVersionInfo().getVersionName(), false);
        }

        if (showUpdateDialog) {
            UpdateDialog dialog = new UpdateDialog.Builder()
                    .setUpdateInfo(updateInfo)
                    .build();
            dialog.show(getSupportFragmentManager(), "");
            mShowedDialogs.add(dialog);
        }
    }

    /**
     * Created in initViews; getData, updateAppVersion and the privacy paths read it.
     */
    private SharedPrefs prefs;
    private MainAdViewModel adViewModel;

    private CheckUpdateViewModel checkUpdateViewModel;


    /**
     * Preference key of the privacy-consent flag.
     */
    private static final String KEY_IS_AGREE_PRO = "com.vallevel.platform.agree_pro";

    @Override
    public void onBackPressedSupport() {
        // If no child handles back, the first press (or one more than 2000 ms after it) shows a
        // toast and records the time, and a second press within 2000 ms finishes. Example: presses
        // at t and t+1500 ms exit; at t and t+2500 ms the second just toasts again.
        if (!BackHandlerHelper.handleBackPress(this)) {
            // 连按两次退出应用
            if ((System.currentTimeMillis() - mkeyTime) > 2000) {
                mkeyTime = System.currentTimeMillis();
                ToastUtils.showShort("再按一次退出程序");
            } else {
                finish();
                super.onBackPressedSupport();
            }
        }
    }


    /**
     * Ad and update dialogs created here. Entries leave through onFragmentDestroyed, onDismiss or
     * the login-screen callback; the ad handler checks the list for an AdDialogFragment so that at
     * most one is tracked.
     */
    private final ArrayList<DialogFragment> mShowedDialogs = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate, initViews and initRxBus.
        if (mPresenter != null) {
            mPresenter.unregisterRxBus();
        }
        unregisterReceiver(installedReceiver);
        adViewModel.getAdInfoLiveData().removeObserver(adInfoObserver);
        getApplication().unregisterActivityLifecycleCallbacks(mCallbacks);
        super.onDestroy();
    }


    /**
     * Registered app-wide in onCreate. When LoginActivityKt is created, every tracked dialog is
     * dismissed (ignoring IllegalStateException) and the list emptied, so an ad held back for home
     * is dropped as well.
     */
    private final Application.ActivityLifecycleCallbacks mCallbacks = new SimpleActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            super.onActivityCreated(activity, savedInstanceState);
            if (activity instanceof LoginActivityKt) {
                for (DialogFragment fragment : mShowedDialogs) {
                    try {
                        fragment.dismiss();
                    } catch (IllegalStateException e) {
                    }
                }
                mShowedDialogs.clear();
            }
        }
    };

    /**
     * Registered in onCreate for this activity's fragment manager, not recursively.
     */
    private final FragmentManager.FragmentLifecycleCallbacks mFragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
            if (f instanceof DialogFragment && !(f instanceof AdDialogFragment && showAdDialogWhenBackToHome)) {
                // Keeps mShowedDialogs free of destroyed dialogs, except an ad hidden by leaving
                // home, so a new ad or update dialog can be tracked.
                mShowedDialogs.remove(f);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks SophixManager to query for and load a new patch before any other setup here.
        SophixManager.getInstance().queryAndLoadNewPatch();
        // Both callback sets are registered here and removed or discarded with the activity; the
        // privacy view model must exist before the first onResume uses it.
        getApplication().registerActivityLifecycleCallbacks(mCallbacks);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentCallbacks, false);
        privacyViewModel = new ViewModelProvider(this).get(PrivacyDetailViewModel.class);
    }

    private PrivacyDetailViewModel privacyViewModel;
    /**
     * A null agreement is ignored and a null updated value counts as 0. Any non-zero value shows
     * the consent dialog; 0 stores consent and runs the update check and data load directly.
     */
    private final Observer<PrivacyAgreement> privacyObserver = agreement -> {
        if (agreement != null) {
            int updated = agreement.getUpdated() == null ? 0 : agreement.getUpdated();
            if (updated != 0) {
                showPrivacy(agreement);
            } else {
                prefs.putBoolean(KEY_IS_AGREE_PRO, true);
                updateAppVersion();
                getData();
            }
        }
    };

    private void showPrivacyIfNeeded() {
        privacyViewModel.loadPrivacy();
        privacyViewModel.getPrivacyAgreement().observe(this, privacyObserver);
    }


    /**
     * This dialog is not added to mShowedDialogs, so opening the login screen does not dismiss it.
     */
    private void showPrivacy(PrivacyAgreement agreement) {
        TkAgreementDialog privacyDialog = TkAgreementDialog.newInstance();
        privacyDialog.setOnAppExitListener(isAgree -> {
            // The dialog reports false when the user agrees and true on 退出App, before the app
            // exits: consent is stored and sent, and data and update checks run, only on agreeing,
            // so the next start asks again after an exit.
            if (!isAgree) {
                prefs.putBoolean(KEY_IS_AGREE_PRO, true);
                privacyViewModel.saveAgreement(agreement.getId());
                updateAppVersion();
                getData();
            }
            privacyDialog.dismiss();
        });
        privacyDialog.show(getSupportFragmentManager(), null);
    }

    private void updateAppVersion() {
        // Only after consent: the installed version name is sent to the update check. Any failure
        // is printed and the check is skipped.
        boolean isAgreed = prefs.getBoolean(KEY_IS_AGREE_PRO, false);
        //如果已经同意了隐私政策，检查一下更新
        if (isAgreed) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String cur_version = pInfo.versionName;
                checkUpdateViewModel.checkUpdateInfo(cur_version);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void handleAdInfo(MainADInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // A null rule string would throw at the switch, so the fetched ad is expected to always
        // carry one.
        String showRule = adInfo.getShowRule();
        boolean shouldShowAd;
        switch (showRule) { // 根据展示规则进行不同的展示策略
            case "2": // 只要app打开就展示
                shouldShowAd = true;
                break;
            case "3": // 广告有改动才展示（使用之前的广告信息进行对比，任何才其中一个字段有改动就展示）
                // Rule 3: the ad shows when none was shown on this thread, or when any of jump
                // type, rule, image URL or jump params differs from the last shown ad.
                MainADInfo lastAd = sLastAdInfo.get();
                shouldShowAd = lastAd == null
                        || !(lastAd.getJumpType().equals(adInfo.getJumpType())
                        && lastAd.getShowRule().equals(adInfo.getShowRule())
                        && lastAd.getImageUrl().equals(adInfo.getImageUrl())
                        && lastAd.getJumpParams().equals(adInfo.getJumpParams())); // 任何一个不相等就展示
                break;
            case "1":
                // 每天展示
                // 获取上一次展示广告的时间
                long lastShowTime = prefs.getLong(KEY_LAST_AD_SHOW_TIME_MILLIS, 0);
                Calendar lastCalendar = Calendar.getInstance();
                lastCalendar.setTime(new Date(lastShowTime));
                int year = lastCalendar.get(Calendar.YEAR);
                int month = lastCalendar.get(Calendar.MONTH);
                int day = lastCalendar.get(Calendar.DAY_OF_MONTH);
                // 获取当前系统时间
                Calendar currentCalendar = Calendar.getInstance();
                int currentYear = currentCalendar.get(Calendar.YEAR);
                int currentMonth = currentCalendar.get(Calendar.MONTH);
                int currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
                shouldShowAd = currentYear > year || (currentMonth > month) || (currentDay > day);
                break;
            default:
                // 未知规则不展示
                shouldShowAd = false;
                break;
        }
        // The ad info and show time are recorded even when an ad dialog is already tracked and no
        // new one is built.
        if (shouldShowAd) {
            sLastAdInfo.set(adInfo);
            prefs.putLong(KEY_LAST_AD_SHOW_TIME_MILLIS, System.currentTimeMillis());
            // 保证只显示一次广告
            boolean adDialogIsShown = false;
            for (DialogFragment fragment : mShowedDialogs) {
                if (fragment instanceof AdDialogFragment) {
                    adDialogIsShown = true;
                    break;
                }
            }
            if (!adDialogIsShown) {
                AdDialogFragment fragment = new AdDialogFragment.Builder()
                        .setAdInfo(adInfo)
                        .build();
                // The new dialog is tracked right away but shown only on the home tab; elsewhere
                // it waits until onTabSelected(0) shows it.
                mShowedDialogs.add(fragment);
                if (bottomNavigationBar.getCurrentSelectedPosition() == 0) {
                    showAdDialogWhenBackToHome = false;
                    fragment.show(getSupportFragmentManager(), null);
                }
            }
        }
    }

    /**
     * True while tracked ad dialogs must survive dismissal because the user left home; onDismiss
     * and onFragmentDestroyed then keep them in mShowedDialogs. It starts true.
     */
    private Boolean showAdDialogWhenBackToHome = true;

    @Override
    public void onDismiss(DialogFragment callback) {
        // When on home the flag is false, so a dismissed ad leaves the list; a dismissal caused by
        // leaving home keeps it for re-showing.
        if (!showAdDialogWhenBackToHome) {
            mShowedDialogs.remove(callback);
        }
    }
}
