/* Stand-in for com.classic.common:multiple-status-view (not served): a FrameLayout that switches between its content
   children and a loading / empty / error / no-network view. The status layouts come from the XML attributes
   emptyView, errorView, loadingView, noNetworkView (and contentView), read by name; without them simple built-in views are used. */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MultipleStatusView extends FrameLayout {
    public static final int STATUS_CONTENT = 0x00;
    public static final int STATUS_LOADING = 0x01;
    public static final int STATUS_EMPTY = 0x02;
    public static final int STATUS_ERROR = 0x03;
    public static final int STATUS_NO_NETWORK = 0x04;

    private int mEmptyViewRes;
    private int mErrorViewRes;
    private int mLoadingViewRes;
    private int mNoNetworkViewRes;
    private int mContentViewRes;

    private View mEmptyView;
    private View mErrorView;
    private View mLoadingView;
    private View mNoNetworkView;
    private final List<View> mStatusViews = new ArrayList<>();

    private int mViewStatus = STATUS_CONTENT;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int value = attrs.getAttributeResourceValue(i, 0);
                if ("emptyView".equals(name)) {
                    mEmptyViewRes = value;
                } else if ("errorView".equals(name)) {
                    mErrorViewRes = value;
                } else if ("loadingView".equals(name)) {
                    mLoadingViewRes = value;
                } else if ("noNetworkView".equals(name)) {
                    mNoNetworkViewRes = value;
                } else if ("contentView".equals(name)) {
                    mContentViewRes = value;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (mContentViewRes != 0 && getChildCount() == 0) {
            LayoutInflater.from(getContext()).inflate(mContentViewRes, this, true);
        }
        showContent();
    }

    public int getViewStatus() {
        return mViewStatus;
    }

    public void setOnRetryClickListener(OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
        if (mErrorView != null) {
            mErrorView.setOnClickListener(onRetryClickListener);
        }
        if (mNoNetworkView != null) {
            mNoNetworkView.setOnClickListener(onRetryClickListener);
        }
    }

    public void showContent() {
        mViewStatus = STATUS_CONTENT;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(mStatusViews.contains(child) ? GONE : VISIBLE);
        }
    }

    public void showLoading() {
        if (mLoadingView == null) {
            mLoadingView = mLoadingViewRes != 0 ? inflate(mLoadingViewRes) : defaultLoadingView();
            addStatusView(mLoadingView);
        }
        showOnly(mLoadingView, STATUS_LOADING);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // Without a layout attribute this stub builds a plain centred TextView (or a bare
            // ProgressBar for loading), whereas the library inflates its own bundled default
            // layouts for each status.
            mEmptyView = mEmptyViewRes != 0 ? inflate(mEmptyViewRes) : defaultTextView("暂无数据");
            addStatusView(mEmptyView);
        }
        showOnly(mEmptyView, STATUS_EMPTY);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = mErrorViewRes != 0 ? inflate(mErrorViewRes) : defaultTextView("加载失败，点击重试");
            mErrorView.setOnClickListener(mOnRetryClickListener);
            addStatusView(mErrorView);
        }
        showOnly(mErrorView, STATUS_ERROR);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = mNoNetworkViewRes != 0 ? inflate(mNoNetworkViewRes) : defaultTextView("网络异常，点击重试");
            mNoNetworkView.setOnClickListener(mOnRetryClickListener);
            addStatusView(mNoNetworkView);
        }
        showOnly(mNoNetworkView, STATUS_NO_NETWORK);
    }

    private void showOnly(View statusView, int status) {
        mViewStatus = status;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(child == statusView ? VISIBLE : GONE);
        }
    }

    private View inflate(int layoutRes) {
        return LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
    }

    private void addStatusView(View view) {
        mStatusViews.add(view);
        if (view.getLayoutParams() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            addView(view);
        }
    }

    private View defaultLoadingView() {
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(new ProgressBar(getContext()),
                new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return frame;
    }

    private View defaultTextView(String text) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        return textView;
    }
}
