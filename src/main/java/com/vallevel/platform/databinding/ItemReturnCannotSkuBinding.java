/*
 * Declares the typed holder for the item_return_cannot_sku layout. It has three TextViews and one
 * bindable ReturnSkuBean slot, mSkuInfo. Static inflate and bind methods produce instances from
 * that layout id or from a view already inflated from it, supplying DataBindingUtil's default
 * component when none is given. Storing the bean and refreshing the views happen in the subclass
 * through the abstract setSkuInfo. getSkuInfo only returns what was last stored.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean;

public abstract class ItemReturnCannotSkuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemRefundCostColor;

  @NonNull
  public final TextView tvItemRefundCostCount;

  @NonNull
  public final TextView tvItemReturnOperation;

  /**
   * Written by the subclass's setSkuInfo and null until that call.
   */
  @Bindable
  protected ReturnSkuBean mSkuInfo;

  /**
   * The subclass passes the three views it located. The superclass keeps the root and the count of
   * observed local fields.
   */
  protected ItemReturnCannotSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemRefundCostColor, TextView tvItemRefundCostCount,
      TextView tvItemReturnOperation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemRefundCostColor = tvItemRefundCostColor;
    this.tvItemRefundCostCount = tvItemRefundCostCount;
    this.tvItemReturnOperation = tvItemReturnOperation;
  }

  /**
   * The implementation decides how the bean's values reach the three views.
   */
  public abstract void setSkuInfo(@Nullable ReturnSkuBean skuInfo);

  @Nullable
  public ReturnSkuBean getSkuInfo() {
    return mSkuInfo;
  }

  @NonNull
  public static ItemReturnCannotSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component for the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemReturnCannotSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes unchanged to inflateInternal with this row's layout id.
    return ViewDataBinding.<ItemReturnCannotSkuBinding>inflateInternal(inflater, R.layout.item_return_cannot_sku, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReturnCannotSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemReturnCannotSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the root detached.
    return ViewDataBinding.<ItemReturnCannotSkuBinding>inflateInternal(inflater, R.layout.item_return_cannot_sku, null, false, component);
  }

  @NonNull
  public static ItemReturnCannotSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view using the given binding component.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemReturnCannotSkuBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding from the view and this layout id, then casts the result to this type.
    return (ItemReturnCannotSkuBinding)bind(component, view, R.layout.item_return_cannot_sku);
  }
}
