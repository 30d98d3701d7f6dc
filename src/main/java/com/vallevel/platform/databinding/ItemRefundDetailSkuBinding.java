/*
 * Declares the typed view holder for the item_refund_detail_sku layout. It holds four non-null
 * TextView references and one bindable DetailSkuBean slot. Static inflate and bind methods build
 * an instance either from that layout id or from a view already inflated from it. Each overload
 * that takes no component argument passes the default component from DataBindingUtil. The bean is
 * written through the abstract setSkuInfo, so the subclass decides when and how the four text
 * views are refreshed.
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
import com.vallevel.platform.bean.main.my.refund.DetailSkuBean;

public abstract class ItemRefundDetailSkuBinding extends ViewDataBinding {
  /**
   * Receives the bean's product color during each binding pass.
   */
  @NonNull
  public final TextView tvItemRefundCostColor;

  @NonNull
  public final TextView tvItemRefundCostCount;

  @NonNull
  public final TextView tvItemRefundCostMoney;

  /**
   * Despite its name, this view receives the bean's code number, not a size value.
   */
  @NonNull
  public final TextView tvItemRefundCostSize;

  /**
   * Holds the bean last given to setSkuInfo; it is null until that call.
   */
  @Bindable
  protected DetailSkuBean mSkuInfo;

  /**
   * The subclass passes in views it has already located. The superclass keeps the root and the
   * number of observed local fields.
   */
  protected ItemRefundDetailSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItemRefundCostColor, TextView tvItemRefundCostCount, TextView tvItemRefundCostMoney,
      TextView tvItemRefundCostSize) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItemRefundCostColor = tvItemRefundCostColor;
    this.tvItemRefundCostCount = tvItemRefundCostCount;
    this.tvItemRefundCostMoney = tvItemRefundCostMoney;
    this.tvItemRefundCostSize = tvItemRefundCostSize;
  }

  /**
   * The subclass stores the bean and schedules a rebind. The text views change on the next binding
   * pass, not during this call.
   */
  public abstract void setSkuInfo(@Nullable DetailSkuBean skuInfo);

  @Nullable
  public DetailSkuBean getSkuInfo() {
    return mSkuInfo;
  }

  @NonNull
  public static ItemRefundDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemRefundDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component reaches inflateInternal unchanged, together with this row's layout id.
    return ViewDataBinding.<ItemRefundDetailSkuBinding>inflateInternal(inflater, R.layout.item_refund_detail_sku, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRefundDetailSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemRefundDetailSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not attached to
    // any container.
    return ViewDataBinding.<ItemRefundDetailSkuBinding>inflateInternal(inflater, R.layout.item_refund_detail_sku, null, false, component);
  }

  @NonNull
  public static ItemRefundDetailSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view using the given binding component.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemRefundDetailSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass resolves the binding from the view and this layout id, and the result is cast
    // to this type.
    return (ItemRefundDetailSkuBinding)bind(component, view, R.layout.item_refund_detail_sku);
  }
}
