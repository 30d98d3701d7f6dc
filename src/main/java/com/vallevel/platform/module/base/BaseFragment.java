/*
 * Base screen for fragments: onCreateView inflates the layout once with a fixed theme, creates the
 * presenter and loading dialog, binds views and runs initViews, then returns the cached root on
 * later calls. Data is fetched by getData at the first lazy init, but only if the fragment is
 * visible then, and again from the status view's retry button. Each time the fragment becomes
 * visible it gets a new page token and timestamp. onStop hides the loading dialog, and onDestroy
 * cancels the presenter's work and detaches it.
 */
package com.vallevel.platform.module.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Lifecycle;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.classic.common.MultipleStatusView;
import com.vallevel.library.base.fragment.RxBaseFragment;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.library.wigets.LoadingDialog;
import com.vallevel.library.wigets.ProgressCancelListener;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.FlexibleToast;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.UUID;

public abstract class BaseFragment<P extends IBasePresenter> extends RxBaseFragment implements IBaseView, ProgressCancelListener {
    private LoadingDialog mLoadingDialog;
    protected P mPresenter;//view的代理类
    protected Activity mActivity;
    public View mRootView;
    protected MultipleStatusView multipleStatusView;

    protected boolean isVisibleToUser;//是否对用户可见
    protected boolean isViewInitiated;//视图是否已经初始化完成
    protected boolean isDataInitiated = false;//数据是否已经初始化完成
    private String page_token;//当前fragment的页面标识
    private long visitedTime;//当前可见的时间戳

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both attach overloads store the host; this one casts the context, so the host must be an
        // Activity.
        mActivity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        return bindToLifecycle();
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilActivityEvent(ActivityEvent event) {
        throw new NullPointerException("请不要在fragment中使用activity的BindEvent");
    }

    @Override
    public <X> LifecycleTransformer<X> bindToUntilFragmentEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }

    @Override
    public void onCancelProgress() {
        if (mPresenter != null) {
            mPresenter.unDisposable();
        }
    }

    @Override
    public void showProgress() {
        // Relies on onCreateView having created the dialog; unlike the activity version,
        // hideProgress does not null-check it either.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views, presenter and dialog are built only on the first call; when the view is created
        // again, the same root and bindings are reused and initViews is not repeated.
        if (mRootView == null) {
            // Inflating through a clone themed with TKAppTheme makes the layout use that theme
            // whatever the host activity's theme is.
            LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(_mActivity, R.style.TKAppTheme));
            mRootView = localInflater.inflate(attachLayoutRes(), container, false);
            mPresenter = createPresenter();
            multipleStatusView = mRootView.findViewById(com.vallevel.live.R.id.multipleStatusView);
            if (null != multipleStatusView) {
                multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
            }
            mLoadingDialog = new LoadingDialog(_mActivity, true, this);
            ButterKnife.bind(this, mRootView);
            initViews();
        }
        // 缓存的rootView可能已有parent，需要先从parent移除
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            // Android lets a view have only one parent, and the returned root is added to the new
            // container, so it cannot stay attached elsewhere.
            parent.removeView(mRootView);
        }


        return mRootView;

    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            // The presenter's pending work is cancelled and then the presenter is detached,
            // whereas the activity version only detaches it.
            mPresenter.unDisposable();
            mPresenter.detachView();
        }
        super.onDestroy();

    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Fetches only if the fragment is visible at its first lazy init; a fragment that is
        // hidden then gets no data from this method.
        if (isSupportVisible()) {
            getData();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Every visible period gets its own token and start time.
        page_token = UUID.randomUUID().toString();
        visitedTime = System.currentTimeMillis();
    }

    public String getPage_token() {
        // A blank or null token, as before the first onSupportVisible, is replaced by a new UUID,
        // so callers never get an empty value.
        if (StringUtils.isTrimEmpty(page_token)) {
            page_token = UUID.randomUUID().toString();
        }
        return page_token;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground closes any loading dialog still showing.
        hideProgress();
    }

    protected abstract void initViews();

    /**
     * 加载数据
     */
    protected abstract void getData();

    /**
     * 返回一个用于显示界面的布局ID
     *
     * @return 布局ID
     */
    protected abstract int attachLayoutRes();

    /**
     * create presenter（you need override the method）
     *
     * @return 创建P
     */
    protected abstract P createPresenter();

    @Override
    public void showMessage(String msg) {
        // Toasts are dropped unless the view's lifecycle is RESUMED, so messages arriving while
        // the fragment is paused or stopped are not shown.
        if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            FlexibleToast.Companion.showCustomToast(requireContext(), msg);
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
            TextView tv = (TextView) multipleStatusView.findViewById(R.id.error_view_tv);
            // The error text is replaced only for a non-empty message; otherwise the layout's own
            // text stays, and unlike the activity version it is never shortened.
            if (null != msg && msg.length() > 0 && null != tv) {
                tv.setText(msg);
            }
        }
    }

    @Override
    public void showNoNetwork() {
        if (null != multipleStatusView) {
            multipleStatusView.showNoNetwork();
        }
    }
}
