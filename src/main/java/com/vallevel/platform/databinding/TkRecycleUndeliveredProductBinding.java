/*
 * Holds the views and two variables for one undelivered-product row: the product shown and a click
 * listener. The two image views are kept as final fields. The product and listener live in
 * protected fields that the concrete subclass sets through the abstract setters and reads when
 * binding or handling a click. Instances come from the inflate overloads or from bind on a view
 * already inflated from the row layout, with the short overloads supplying the default binding
 * component.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo;
import com.vallevel.platform.v2.ui.statisticsundelivered.UndeliveredFragment;

public abstract class TkRecycleUndeliveredProductBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgOpenClick;

  @NonNull
  public final ImageView ivProductThumb;

  /**
   * May stay null; the subclass then ignores taps instead of failing.
   */
  @Bindable
  protected UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener mItemClick;

  @Bindable
  protected UndeliveredInfo.UndeliveredProduct mProductInfo;

  /**
   * Only stores the two image views it is given; the other row views are held by the subclass.
   */
  protected TkRecycleUndeliveredProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgOpenClick, ImageView ivProductThumb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgOpenClick = imgOpenClick;
    this.ivProductThumb = ivProductThumb;
  }

  public abstract void setItemClick(@Nullable UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener itemClick);

  @Nullable
  public UndeliveredFragment.UndeliveredProductAdapter.OnImageClickListener getItemClick() {
    return mItemClick;
  }

  public abstract void setProductInfo(@Nullable UndeliveredInfo.UndeliveredProduct productInfo);

  @Nullable
  public UndeliveredInfo.UndeliveredProduct getProductInfo() {
    return mProductInfo;
  }

  @NonNull
  public static TkRecycleUndeliveredProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkRecycleUndeliveredProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TkRecycleUndeliveredProductBinding>inflateInternal(inflater, R.layout.tk_recycle_undelivered_product, root, attachToRoot, component);
  }

  @NonNull
  public static TkRecycleUndeliveredProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root to a
   * container.
   */
  @NonNull
  @Deprecated
  public static TkRecycleUndeliveredProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TkRecycleUndeliveredProductBinding>inflateInternal(inflater, R.layout.tk_recycle_undelivered_product, null, false, component);
  }

  public static TkRecycleUndeliveredProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of the row layout; the result is cast to this type.
   */
  @Deprecated
  public static TkRecycleUndeliveredProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TkRecycleUndeliveredProductBinding)bind(component, view, R.layout.tk_recycle_undelivered_product);
  }
}
