/*
 * Declares the view handles and the productInfo variable for the
 * item_return_detail_product_can_return layout, plus factories that inflate it or wrap an existing
 * view. The inflate overloads all reach ViewDataBinding.inflateInternal with that layout id, and
 * the bind overloads reach the library bind with the same id. A concrete subclass supplies the six
 * final views through the protected constructor and implements setProductInfo, which stores
 * mProductInfo for getProductInfo and for its binding pass.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;

public abstract class ItemReturnDetailProductCanReturnBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivItemOrderLogo;

  @NonNull
  public final RecyclerView recyclerReturnDetailSku;

  @NonNull
  public final RelativeLayout rlItemProductItem;

  @NonNull
  public final TextView tvItemOrderItemname;

  @NonNull
  public final TextView tvItemOrderItemnumber;

  @NonNull
  public final TextView tvItemRefundCount;

  /**
   * Set only by the subclass's setProductInfo. The subclass reads it when it fills the name, item
   * number and count views.
   */
  @Bindable
  protected ReturnProductBean mProductInfo;

  /**
   * The views come already cast from the subclass's bindings array. _localFieldCount is passed on
   * to size the observer slots.
   */
  protected ItemReturnDetailProductCanReturnBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemOrderLogo, RecyclerView recyclerReturnDetailSku,
      RelativeLayout rlItemProductItem, TextView tvItemOrderItemname,
      TextView tvItemOrderItemnumber, TextView tvItemRefundCount) {
    // The superclass is initialised first; each final view field is then assigned exactly once.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemOrderLogo = ivItemOrderLogo;
    this.recyclerReturnDetailSku = recyclerReturnDetailSku;
    this.rlItemProductItem = rlItemProductItem;
    this.tvItemOrderItemname = tvItemOrderItemname;
    this.tvItemOrderItemnumber = tvItemOrderItemnumber;
    this.tvItemRefundCount = tvItemRefundCount;
  }

  /**
   * Left abstract so the concrete binding controls the dirty bit and the rebind request.
   */
  public abstract void setProductInfo(@Nullable ReturnProductBean productInfo);

  @Nullable
  public ReturnProductBean getProductInfo() {
    return mProductInfo;
  }

  @NonNull
  public static ItemReturnDetailProductCanReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailProductCanReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates with the given parent and attach flag, then wraps the root in this binding type.
    return ViewDataBinding.<ItemReturnDetailProductCanReturnBinding>inflateInternal(inflater, R.layout.item_return_detail_product_can_return, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReturnDetailProductCanReturnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailProductCanReturnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and false, the caller must add the returned root view to a parent itself.
    return ViewDataBinding.<ItemReturnDetailProductCanReturnBinding>inflateInternal(inflater, R.layout.item_return_detail_product_can_return, null, false, component);
  }

  public static ItemReturnDetailProductCanReturnBinding bind(@NonNull View view) {
    // For a view already inflated from item_return_detail_product_can_return; it must be that
    // layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReturnDetailProductCanReturnBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the library mapping this layout id to this binding type.
    return (ItemReturnDetailProductCanReturnBinding)bind(component, view, R.layout.item_return_detail_product_can_return);
  }
}
