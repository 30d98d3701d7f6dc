/*
 * Base for screens built around a WebView bound from the wv id: it supplies no presenter, so the
 * base class's presenter calls are skipped, and it pauses, resumes and destroys the WebView
 * alongside the activity.
 */
package com.vallevel.platform.module.base;

import android.webkit.WebView;

import butterknife.BindView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.syvador.platform.R;

public abstract class BaseH5Activity<P extends IBasePresenter> extends BaseActivity<P> {
    @BindView(R.id.wv)
    protected WebView mWebView;

    @Override
    protected P createPresenter() {

        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mWebView) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mWebView != null) {
            mWebView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.removeAllViews();
            try {
                // Errors while destroying are ignored so the teardown still reaches
                // super.onDestroy.
                mWebView.destroy();
            } catch (Throwable ignored) {
            }
            mWebView = null;
        }
        super.onDestroy();
    }


}
