/*
 * Declares the typed binding for an item layout that shows a thumbnail and a product count inside
 * a card. It declares no binding variables, so it only gives callers direct references to the
 * card, image and text views. Every inflate and bind overload resolves the same layout resource
 * through ViewDataBinding.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public abstract class TkRecycleReturnProcessItemImgLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final TextView tvProductCount;

  /**
   * The subclass passes the root view as cardView, so cardView and getRoot() refer to the same
   * view.
   */
  protected TkRecycleReturnProcessItemImgLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, ImageView ivThumb, TextView tvProductCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.ivThumb = ivThumb;
    this.tvProductCount = tvProductCount;
  }

  @NonNull
  public static TkRecycleReturnProcessItemImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component. The caller must set the image and count text
    // itself, since the layout binds nothing.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkRecycleReturnProcessItemImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TkRecycleReturnProcessItemImgLayoutBinding>inflateInternal(inflater, R.layout.tk_recycle_return_process_item_img_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TkRecycleReturnProcessItemImgLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkRecycleReturnProcessItemImgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<TkRecycleReturnProcessItemImgLayoutBinding>inflateInternal(inflater, R.layout.tk_recycle_return_process_item_img_layout, null, false, component);
  }

  public static TkRecycleReturnProcessItemImgLayoutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TkRecycleReturnProcessItemImgLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TkRecycleReturnProcessItemImgLayoutBinding)bind(component, view, R.layout.tk_recycle_return_process_item_img_layout);
  }
}
