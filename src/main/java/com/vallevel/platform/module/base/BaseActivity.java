/*
 * Base screen for activities: onCreate inflates the layout, builds the loading dialog and
 * presenter, binds views, finds the optional status view, title and toolbar, then calls the
 * subclass's initViews and getData in that order. The status view, when present, backs the show*
 * state methods, and its retry button calls getData again. Each onResume makes a fresh page token,
 * records the start time that getTimeOnPage measures from, and reports the resume to analytics;
 * onPause reports the pause and hides the keyboard. onDestroy detaches the presenter and closes
 * the dialog before the framework teardown.
 */
package com.vallevel.platform.module.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.KeyboardUtils;
import com.classic.common.MultipleStatusView;
import com.vallevel.library.base.activity.RxBaseActivity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.library.utils.IMMLeaks;
import com.vallevel.library.wigets.LoadingDialog;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.live.R;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.UUID;

public abstract class BaseActivity<P extends IBasePresenter> extends RxBaseActivity implements IBaseView, ProgressCancelListener {

    protected LoadingDialog mLoadingDialog;
    protected P mPresenter;//view的代理类
    protected MultipleStatusView multipleStatusView;
    protected Toolbar toolbar;
    protected TextView titleTv;

    public final static String COMMON_PAGE = "common_page";
    private long onResumeTime;
    private String page_token;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception thrown during setup, including one from a subclass's initViews or getData,
        // is rethrown, so a failure surfaces instead of leaving a half-built screen.
        try {
            // A layout id of -1 skips setContentView, leaving the subclass to set its own content.
            if (attachLayoutRes() != -1) setContentView(attachLayoutRes());
            // The dialog must exist before any showProgress call; its cancel is routed back to
            // onCancelProgress because this class is the listener.
            mLoadingDialog = new LoadingDialog(this, true, this);
            mPresenter = createPresenter();
            ButterKnife.bind(this);
            multipleStatusView = findViewById(R.id.multipleStatusView);
            if (null != multipleStatusView) {
                multipleStatusView.setOnRetryClickListener(mRetryClickListener);
            }
            titleTv = findViewById(com.vallevel.library.R.id.tv_title);
            toolbar = findViewById(R.id.toolbar);
            initViews();
            getData();
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume gets a new token, so a return to the screen counts as a new page visit.
        resetPageToken();
        isResumed = true;
        onResumeTime = System.currentTimeMillis();
        MobclickAgent.onResume(this);
        TkLogAgent.onResume(this);
    }

    public void resetPageToken() {
        page_token = UUID.randomUUID().toString();
    }


    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
        MobclickAgent.onPause(this);
        TkLogAgent.onPause(this);
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 失败后的重试
     */
    private View.OnClickListener mRetryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getData();
        }
    };

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        // A dialog that is still showing is dismissed before the activity's window is torn down.
        hideProgress();
        IMMLeaks.fixFocusedViewLeak(getApplication());
        super.onDestroy();
    }

    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped before it reaches the framework, so resources and
        // configuration for this activity come through the wrapper.
        super.attachBaseContext(MyContextWrapper.Companion.wrap(newBase));
    }

    @Override
    public void showProgress() {
        // Relies on onCreate having created the dialog; the isShowing check keeps repeated calls
        // from showing it twice.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 绑定activity的生命周期
     */
    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return bindToLifecycle();
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilFragmentEvent(FragmentEvent event) {
        // Always throws, so activity subclasses can only bind to activity events.
        throw new NullPointerException("请不要在activity中使用Fragment的BindEvent");
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilActivityEvent(ActivityEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public void onCancelProgress() {
        // Cancelling the dialog disposes the presenter's pending work; with no presenter it does
        // nothing.
        if (mPresenter != null) {
            mPresenter.unDisposable();
        }
    }

    @Override
    public void showContent() {
        if (null != multipleStatusView) {
            multipleStatusView.showContent();
        }
    }


    @Override
    public void showLoading() {
        if (null != multipleStatusView) {
            multipleStatusView.showLoading();
        }
    }

    @Override
    public void showEmpty(String msg) {
        if (null != multipleStatusView) {
            multipleStatusView.showEmpty();
        }
    }


    @Override
    public void showError(String msg) {
        if (null != multipleStatusView) {
            multipleStatusView.showError();
            TextView tv = (TextView) multipleStatusView.findViewById(com.vallevel.platform.R.id.error_view_tv);
            if (tv != null) {

                // Messages over 30 characters are cut to their first 30 unless they contain
                // "Code": a 45-character text without it shows 30 characters, and one containing
                // it shows in full.
                tv.setText(msg != null && !msg.contains("Code") && msg.length() > 30 ? msg.substring(0, 30) : msg);

            }
        }
    }

    @Override
    public void showNoNetwork() {
        if (null != multipleStatusView) {
            multipleStatusView.showNoNetwork();
        }
    }

    @Override
    public void showMessage(String msg) {
        FlexibleToast.Companion.showCustomToast(this, msg);
    }

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void getData();

    /**
     * 返回一个用于显示界面的布局id
     */
    protected abstract int attachLayoutRes();

    /**
     * 创建presenter
     */
    protected abstract P createPresenter();

    private boolean isResumed = false;

    public int getTimeOnPage() {
        // The elapsed milliseconds since the last onResume are cast to int and then divided by
        // 1000, dropping the remainder: 4500 ms gives 4 seconds.
        return ((int) (System.currentTimeMillis() - onResumeTime) / 1000);

    }

    public String getPage_token() {
        // Null until the first onResume, after which it holds that visit's token.
        return page_token;
    }

    /**
     * 设置标题，在ui线程中执行
     */

    protected void setToolbarTitle(String stringTitle) {
        // Does nothing when the layout has no title view; otherwise the text is set on the UI
        // thread, so this may be called from a background thread.
        if (null != titleTv) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleTv.setText(stringTitle);
                }
            });
        }
    }

    /**
     * 设置Toolbar的主题色
     *
     * @param toolbar  需要设置的toolbar
     * @param colorRes 主题色
     */
    protected void setToolbarCustomTheme(Toolbar toolbar, int colorRes) {
        if (null != toolbar) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            // The navigation icon is tinted with SRC_ATOP and set back as the home indicator only
            // when both it and an action bar exist; the title colour is applied either way.
            if (null != navigationIcon && null != getSupportActionBar()) {
                navigationIcon.setColorFilter(ContextCompat.getColor(this, colorRes), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setHomeAsUpIndicator(navigationIcon);
            }
        }
        if (null != titleTv) {
            titleTv.setTextColor(ContextCompat.getColor(this, colorRes));
        }
    }

    /**
     * 初始化Toolbar
     *
     * @param toolbar  toolbar
     * @param showIcon 是否显示返回按钮
     * @param title    标题
     */
    protected void initToolBar(Toolbar toolbar, boolean showIcon, String title) {
        if (null == toolbar) {
            // A toolbar is required here, unlike the other methods, which skip a missing view.
            throw new NullPointerException("please init toolbar");
        }
        setToolbarTitle(title);
        // The toolbar's own title is cleared so only the text in the title view is shown.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showIcon);

            if (showIcon) {
                toolbar.setNavigationOnClickListener(view -> {
                    // The result is set before finishing so the caller gets RESULT_OK on back; API
                    // 21 and later finish with the exit transition.
                    setResult(RESULT_OK);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        finishAfterTransition();
                    } else {
                        finish();
                    }
                });
            }
        }
    }
}
