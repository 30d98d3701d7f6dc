/*
 * Declares the three TextView handles and the skuInfo variable for the item_return_detail_sku
 * layout, with factories to inflate it or wrap an existing root. The inflate overloads pass that
 * layout id to ViewDataBinding.inflateInternal, and the bind overloads pass it to the library bind
 * and cast the result. A concrete subclass supplies the views and implements setSkuInfo, which
 * stores mSkuInfo for getSkuInfo.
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

public abstract class ItemReturnDetailSkuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvItemRefundCostColor;

  @NonNull
  public final TextView tvItemRefundCostCount;

  @NonNull
  public final TextView tvItemRefundCostSize;

  /**
   * Written by the subclass's setSkuInfo and read in its binding pass to fill color, size and
   * count.
   */
  @Bindable
  protected ReturnSkuBean mSkuInfo;

  /**
   * The views arrive already cast by the subclass; the local field count is passed through
   * unchanged.
   */
  protected ItemReturnDetailSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemRefundCostColor, TextView tvItemRefundCostCount,
      TextView tvItemRefundCostSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemRefundCostColor = tvItemRefundCostColor;
    this.tvItemRefundCostCount = tvItemRefundCostCount;
    this.tvItemRefundCostSize = tvItemRefundCostSize;
  }

  /**
   * Abstract so the concrete binding sets its own dirty bit and schedules the rebind.
   */
  public abstract void setSkuInfo(@Nullable ReturnSkuBean skuInfo);

  @Nullable
  public ReturnSkuBean getSkuInfo() {
    return mSkuInfo;
  }

  @NonNull
  public static ItemReturnDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReturnDetailSkuBinding>inflateInternal(inflater, R.layout.item_return_detail_sku, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReturnDetailSkuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemReturnDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReturnDetailSkuBinding>inflateInternal(inflater, R.layout.item_return_detail_sku, null, false, component);
  }

  public static ItemReturnDetailSkuBinding bind(@NonNull View view) {
    // For a view inflated from item_return_detail_sku; it must be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReturnDetailSkuBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReturnDetailSkuBinding)bind(component, view, R.layout.item_return_detail_sku);
  }
}
