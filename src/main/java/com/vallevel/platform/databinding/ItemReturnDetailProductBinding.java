/*
 * Declares the view handles and the productInfo variable for the item_return_detail_product
 * layout, plus static factories that create or attach a binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and every bind overload ends in the library
 * bind with the same id. The concrete subclass fills the final view fields through the protected
 * constructor and implements setProductInfo, which updates mProductInfo for getProductInfo to
 * return.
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

public abstract class ItemReturnDetailProductBinding extends ViewDataBinding {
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
   * Written only by the subclass's setProductInfo. executeBindings reads it as the source of the
   * row's name, item number and count.
   */
  @Bindable
  protected ReturnProductBean mProductInfo;

  /**
   * The views arrive already cast from the subclass's bindings array. _localFieldCount is passed
   * through to size the observer slots.
   */
  protected ItemReturnDetailProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemOrderLogo, RecyclerView recyclerReturnDetailSku,
      RelativeLayout rlItemProductItem, TextView tvItemOrderItemname,
      TextView tvItemOrderItemnumber, TextView tvItemRefundCount) {
    // The superclass must be set up before the fields are assigned; each field is final and
    // assigned exactly once here.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemOrderLogo = ivItemOrderLogo;
    this.recyclerReturnDetailSku = recyclerReturnDetailSku;
    this.rlItemProductItem = rlItemProductItem;
    this.tvItemOrderItemname = tvItemOrderItemname;
    this.tvItemOrderItemnumber = tvItemOrderItemnumber;
    this.tvItemRefundCount = tvItemRefundCount;
  }

  /**
   * Abstract so the concrete binding decides which dirty bit to set and how the rebind is
   * scheduled.
   */
  public abstract void setProductInfo(@Nullable ReturnProductBean productInfo);

  @Nullable
  public ReturnProductBean getProductInfo() {
    return mProductInfo;
  }

  @NonNull
  public static ItemReturnDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app has set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach flag, then wraps the
    // root in this binding type.
    return ViewDataBinding.<ItemReturnDetailProductBinding>inflateInternal(inflater, R.layout.item_return_detail_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReturnDetailProductBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false means the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ItemReturnDetailProductBinding>inflateInternal(inflater, R.layout.item_return_detail_product, null, false, component);
  }

  public static ItemReturnDetailProductBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; the view must be the root of
    // item_return_detail_product.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReturnDetailProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a general binding, so the cast relies on the layout id matching this
    // type.
    return (ItemReturnDetailProductBinding)bind(component, view, R.layout.item_return_detail_product);
  }
}
