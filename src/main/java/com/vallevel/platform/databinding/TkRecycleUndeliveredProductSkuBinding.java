/*
 * Holds the two text views and the SKU variable for one SKU row under an undelivered product. The
 * SKU lives in mSkuInfo, which a concrete subclass stores through the abstract setSkuInfo and
 * reads when binding; getSkuInfo returns the last stored value or null. Instances come from the
 * inflate overloads or from bind on a view already inflated from the SKU row layout, with the
 * short overloads supplying the default binding component.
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
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo;

public abstract class TkRecycleUndeliveredProductSkuBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvColorAndNumber;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected UndeliveredInfo.UndeliveredSku mSkuInfo;

  /**
   * Only keeps the two text views it is given; the base class receives the root and local field
   * count.
   */
  protected TkRecycleUndeliveredProductSkuBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvColorAndNumber, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvColorAndNumber = tvColorAndNumber;
    this.tvTime = tvTime;
  }

  public abstract void setSkuInfo(@Nullable UndeliveredInfo.UndeliveredSku skuInfo);

  @Nullable
  public UndeliveredInfo.UndeliveredSku getSkuInfo() {
    return mSkuInfo;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the view
   * itself.
   */
  @NonNull
  public static TkRecycleUndeliveredProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkRecycleUndeliveredProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TkRecycleUndeliveredProductSkuBinding>inflateInternal(inflater, R.layout.tk_recycle_undelivered_product_sku, root, attachToRoot, component);
  }

  @NonNull
  public static TkRecycleUndeliveredProductSkuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the returned root has no container layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static TkRecycleUndeliveredProductSkuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TkRecycleUndeliveredProductSkuBinding>inflateInternal(inflater, R.layout.tk_recycle_undelivered_product_sku, null, false, component);
  }

  public static TkRecycleUndeliveredProductSkuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of the SKU row layout; the base bind result is cast to this type.
   */
  @Deprecated
  public static TkRecycleUndeliveredProductSkuBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TkRecycleUndeliveredProductSkuBinding)bind(component, view, R.layout.tk_recycle_undelivered_product_sku);
  }
}
