/*
 * Launch screen that picks the app's first destination. onCreate registers JMLink routes, observes
 * two ad LiveData from SplashViewModel and asks it for server time, then either forwards launch
 * URI query parameters straight to MainActivity or binds push and requests permissions, after
 * which it asks the view model for ad config. The ad observers open the SplashAdFragment
 * destination or fall through to toNextActivity, which routes a launch URI through JMLink or
 * starts the launcher on first run and MainActivity afterwards. onDestroy releases the permission
 * subscription and both routes.
 */
package com.vallevel.platform.module.splash;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;
import cn.jiguang.jmlinksdk.api.JMLinkCallback;
import cn.jiguang.jmlinksdk.api.annotation.JMLinkDefaultRouter;

import com.apkfuns.logutils.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.platform.Content;
import com.vallevel.platform.bean.splash.SplashNavData;
import com.vallevel.platform.module.TkLauncherActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.v2.ui.common.TkAppActivity;
import com.vallevel.platform.v2.utils.NavHelper;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@JMLinkDefaultRouter
public class SplashActivity extends TkAppActivity {

    /**
     * First-run flag key in the "FirstRun" preferences file; a missing key reads as true, so
     * renaming it makes every install show the launcher screen once more.
     */
    private static final String RUN_FIRST_KEY = "First200327";
    private static final String TAG = "SplashActivity";

    private SplashViewModel vm;

    /**
     * The first observer gets whether an ad should be shown, the second gets navigation data once
     * an ad file is ready.
     */
    private Observer<Boolean> adInfoObserver = this::handleAdInfo;
    private Observer<SplashNavData> adFileSuccessObserver = this::handleAdInfoLunch;

    private CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The routes live while this screen does: unregistered in onDestroy, used by toNextActivity.
        registerJMLink();
        // Scoped to this activity, which is also the lifecycle owner both observers stop with.
        vm = new ViewModelProvider(this).get(SplashViewModel.class);
        vm.getAdShowLiveData().observe(this, adInfoObserver);
        vm.getAdLoadSuccessLiveData().observe(this,adFileSuccessObserver);

        //获取下服务器时间
        vm.getSystemTime();

        StatusBarUtil.darkMode(this);
        Map<String, String> params = parseParams();
        // Any query parameter on the launch URI skips push binding, permissions and the ad lookup;
        // for example the parameter id=5 is sent as the JSON {"id":"5"}. A URI with no query
        // parameters takes the normal path and later reaches the JMLink router.
        if (!params.isEmpty()) {
            //跳转到入口MainActivity,接下应进入主页
            String pushParams = GsonUtil.getInstance().toJson(params);
            MainActivity.lunchPush(SplashActivity.this, pushParams);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return;
        }
        // If binding push or starting the permission request throws, the error is reported to
        // analytics and the screen moves on at once without any ad lookup.
        try {
            CommonUtil.getInstance().bindPush();
            requestPermissions();
        } catch (Exception e) {
            MobclickAgent.reportError(this, e);
            toNextActivity();
        }
    }

    /**
     * @return 解析Url
     */
    private Map<String, String> parseParams() {
        // Returns an empty map when there is no launch URI or it has no query; for a name repeated
        // in the query, getQueryParameter keeps only its first value.
        Map<String, String> params = new HashMap<>();
        Uri uri = getIntent().getData();
        if (uri != null) {
            Set<String> parameterNames = uri.getQueryParameterNames();
            for (String name : parameterNames) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        return params;
    }

    /**
     * Preloads the ad file before opening the ad fragment with its path and navigation parameters.
     */
    private void handleAdInfoLunch(SplashNavData data) {
        //预加载下
        GlideUtil.preLoad(data.getFilePath());
        NavHelper.INSTANCE.navToFragmentDestination(this, SplashAdFragment.class, "", SplashAdFragment.Companion.getArgs(data.getFilePath(),data.getNavParams()));
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void handleAdInfo(Boolean hasAd) {
        // true opens the ad fragment with no arguments; false continues to the normal next screen.
        if (hasAd) {
            NavHelper.INSTANCE.navToFragmentDestination(this, SplashAdFragment.class, "",null);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            toNextActivity();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing stops a permission result arriving after destruction from calling the view
        // model; the routes are removed so they no longer call into this finished activity.
        mDisposables.clear();
        unregisterJMLink();
        super.onDestroy();
    }

    private void requestPermissions() {
        // RxPermissions' request emits one boolean that is true only when every permission is
        // granted; on denial the app settings page and a toast are shown, but the ad config is
        // requested either way.
        Disposable disposable = new RxPermissions(this).request(Content.PERMISSIONS).subscribe(granted -> {
            if (!granted) {
                RomUtils.getAppDetailSettingIntent(this);
                FlexibleToast.Companion.showCustomToast(this, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
            }
            //请求广告
            vm.getAdConfig();
        });
        mDisposables.add(disposable);
    }

    public void toNextActivity() {

        SharedPreferences sharedPreferences = getSharedPreferences("FirstRun",
                Context.MODE_PRIVATE);

        boolean isFirstRun = sharedPreferences.getBoolean(RUN_FIRST_KEY, true);

        // With a launch URI, the JMLink router runs a registered route, which navigates and
        // finishes; this branch itself neither starts an activity nor finishes.
        if (getIntent().getData() != null) {
            if (getIntent().getData() != null) {
                JMLinkAPI.getInstance().router(getIntent().getData());
            }
        } else {
            if (isFirstRun) {
                // The flag is cleared before the launcher starts, so only the first run without a
                // URI sees it.
                sharedPreferences.edit().putBoolean(RUN_FIRST_KEY, false).apply();
                startActivity(new Intent(this, TkLauncherActivity.class));
            } else {
                startActivity(new Intent(this, MainActivity.class));
            }
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    /**
     * The default route logs and opens MainActivity; the "appTest" route forwards its parameters to
     * MainActivity the same way a launch URI does.
     */
    private void registerJMLink() {
        JMLinkAPI.getInstance().registerDefault(new JMLinkCallback() {
            @Override
            public void execute(Map<String, String> params, Uri data) {
                LogUtils.d(params);
                LogUtils.d(data);
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });


        JMLinkAPI.getInstance().register("appTest", new JMLinkCallback() {
            @Override
            public void execute(Map<String, String> params, Uri data) {
                LogUtils.d(params);
                LogUtils.d(data);
                String json = GsonUtil.getInstance().toJson(params);
                //跳转到入口MainActivity,接下应进入主页
                MainActivity.lunchPush(SplashActivity.this, json);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }

    /**
     * Keys must match those registered in registerJMLink.
     */
    private void unregisterJMLink() {
        JMLinkAPI.getInstance().unregisterDefault();
        JMLinkAPI.getInstance().unregister("appTest");
    }

}
