/*
 * Typed data-binding holder for the fragment_channel_trans layout. It exposes seven of the
 * layout's views as final fields, among them a SmartRefreshLayout with its header, a WebView, a
 * ProgressBar and a MultipleStatusView. Static factories either inflate that layout or bind a view
 * already inflated from it. Each factory without a component argument supplies DataBindingUtil's
 * default component and forwards to the deprecated overload, which hands the layout id to
 * ViewDataBinding.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.classic.common.MultipleStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.platform.R;
import com.vallevel.ui.refreshheader.TKRefreshHeader;

public abstract class FragmentChannelTransBinding extends ViewDataBinding {
  @NonNull
  public final TKRefreshHeader header;

  @NonNull
  public final ImageView ivImageBg;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RelativeLayout rlBackgroundColor;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ProgressBar wbProgressbar;

  @NonNull
  public final WebView wv;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; each view argument is stored in the field
   * of the same name and never reassigned.
   */
  protected FragmentChannelTransBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TKRefreshHeader header, ImageView ivImageBg, MultipleStatusView multipleStatusView,
      RelativeLayout rlBackgroundColor, SmartRefreshLayout smartRefresh, ProgressBar wbProgressbar,
      WebView wv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.ivImageBg = ivImageBg;
    this.multipleStatusView = multipleStatusView;
    this.rlBackgroundColor = rlBackgroundColor;
    this.smartRefresh = smartRefresh;
    this.wbProgressbar = wbProgressbar;
    this.wv = wv;
  }

  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Follows LayoutInflater rules: when attachToRoot is false, root only supplies layout
    // parameters and the returned root view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChannelTransBinding>inflateInternal(inflater, R.layout.fragment_channel_trans, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentChannelTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return ViewDataBinding.<FragmentChannelTransBinding>inflateInternal(inflater, R.layout.fragment_channel_trans, null, false, component);
  }

  public static FragmentChannelTransBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentChannelTransBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view; the cast holds only if that view was
    // inflated from fragment_channel_trans.
    return (FragmentChannelTransBinding)bind(component, view, R.layout.fragment_channel_trans);
  }
}
