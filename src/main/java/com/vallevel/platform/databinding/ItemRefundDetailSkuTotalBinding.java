/*
 * Declares the typed holder for the item_refund_detail_sku_total layout. It exposes no view
 * fields, only one bindable DetailSkuTotalBean slot, mTotal. Static inflate and bind methods
 * produce instances from that layout id or from a view already inflated from it. The overloads
 * without a component argument supply DataBindingUtil's default component. The abstract setTotal
 * leaves storing the bean and refreshing the row to the subclass.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.DetailSkuTotalBean;

public abstract class ItemRefundDetailSkuTotalBinding extends ViewDataBinding {
  /**
   * Holds the bean last passed to setTotal; it is null until then.
   */
  @Bindable
  protected DetailSkuTotalBean mTotal;

  /**
   * No view references are passed up, so callers reach the row's view only through getRoot.
   */
  protected ItemRefundDetailSkuTotalBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The subclass stores the bean and requests a rebind; the text changes on the next binding pass.
   */
  public abstract void setTotal(@Nullable DetailSkuTotalBean Total);

  @Nullable
  public DetailSkuTotalBean getTotal() {
    return mTotal;
  }

  @NonNull
  public static ItemRefundDetailSkuTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemRefundDetailSkuTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal, along with the total row's layout
    // id.
    return ViewDataBinding.<ItemRefundDetailSkuTotalBinding>inflateInternal(inflater, R.layout.item_refund_detail_sku_total, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRefundDetailSkuTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemRefundDetailSkuTotalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false inflate the row detached from any container.
    return ViewDataBinding.<ItemRefundDetailSkuTotalBinding>inflateInternal(inflater, R.layout.item_refund_detail_sku_total, null, false, component);
  }

  @NonNull
  public static ItemRefundDetailSkuTotalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view using the given binding component.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemRefundDetailSkuTotalBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass resolves the binding from the view and this layout id, and the result is cast
    // to this type.
    return (ItemRefundDetailSkuTotalBinding)bind(component, view, R.layout.item_refund_detail_sku_total);
  }
}
