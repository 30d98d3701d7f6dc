/*
 * Typed data-binding holder for the activity_channel_h5 layout. It exposes nine of the layout's
 * views as final fields and offers static factories that inflate that layout or bind a view
 * already inflated from it. Each factory without a component argument supplies DataBindingUtil's
 * default component and forwards to the deprecated overload, which passes the layout id to
 * ViewDataBinding to build the concrete binding.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.flyco.tablayout.SlidingTabImgLayout;
import com.vallevel.platform.R;
import com.vallevel.widgets.ScrollViewPager;

public abstract class ActivityChannelH5Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBgChannel;

  @NonNull
  public final ImageView ivChannelTitle;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final FrameLayout tabFrame;

  @NonNull
  public final SlidingTabImgLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout topView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ScrollViewPager viewpager;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; each view argument is stored in the field
   * of the same name and never reassigned.
   */
  protected ActivityChannelH5Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBgChannel, ImageView ivChannelTitle, RelativeLayout rlRootView,
      FrameLayout tabFrame, SlidingTabImgLayout tabLayout, Toolbar toolbar, FrameLayout topView,
      TextView tvTitle, ScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBgChannel = ivBgChannel;
    this.ivChannelTitle = ivChannelTitle;
    this.rlRootView = rlRootView;
    this.tabFrame = tabFrame;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topView = topView;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  public static ActivityChannelH5Binding inflate(@NonNull LayoutInflater inflater,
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
  public static ActivityChannelH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChannelH5Binding>inflateInternal(inflater, R.layout.activity_channel_h5, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChannelH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivityChannelH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view into a hierarchy itself.
    return ViewDataBinding.<ActivityChannelH5Binding>inflateInternal(inflater, R.layout.activity_channel_h5, null, false, component);
  }

  public static ActivityChannelH5Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivityChannelH5Binding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for an existing view; the cast holds only if that view was
    // inflated from activity_channel_h5.
    return (ActivityChannelH5Binding)bind(component, view, R.layout.activity_channel_h5);
  }
}
