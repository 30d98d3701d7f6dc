/*
 * Holds the views and the single order variable for one item of the return-and-refund process
 * list. Five views with ids are kept as final fields, and the order info lives in mOrderBean,
 * which the concrete subclass stores from setOrderBean and reads when it rebinds. Instances come
 * either from the static inflate overloads, which inflate the item layout, or from bind, which
 * wraps a view already inflated from it. Each short overload forwards to a longer one with the
 * default binding component.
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
import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.R;
import com.vallevel.platform.v2.api.ReturnRefundApi;

public abstract class TkRecycleReturnProcessItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnReturnRefundRecycleDetail;

  @NonNull
  public final RecyclerView recyclerReturnImg;

  @NonNull
  public final TextView tvCheckMoreProduct;

  @NonNull
  public final TextView tvReturnRefundRecycleDate;

  @NonNull
  public final TextView tvState;

  /**
   * Null until setOrderBean is called; getOrderBean returns the last value stored, including null.
   */
  @Bindable
  protected ReturnRefundApi.ReturnRefundOrderInfo mOrderBean;

  /**
   * Receives views already looked up by the subclass, so each field simply keeps the reference it
   * is given; _localFieldCount goes to the base class unchanged.
   */
  protected TkRecycleReturnProcessItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnReturnRefundRecycleDetail, RecyclerView recyclerReturnImg,
      TextView tvCheckMoreProduct, TextView tvReturnRefundRecycleDate, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnReturnRefundRecycleDetail = btnReturnRefundRecycleDetail;
    this.recyclerReturnImg = recyclerReturnImg;
    this.tvCheckMoreProduct = tvCheckMoreProduct;
    this.tvReturnRefundRecycleDate = tvReturnRefundRecycleDate;
    this.tvState = tvState;
  }

  public abstract void setOrderBean(@Nullable ReturnRefundApi.ReturnRefundOrderInfo orderBean);

  @Nullable
  public ReturnRefundApi.ReturnRefundOrderInfo getOrderBean() {
    return mOrderBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned view itself; with true the item is added to root at once.
   */
  @NonNull
  public static TkRecycleReturnProcessItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkRecycleReturnProcessItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TkRecycleReturnProcessItemLayoutBinding>inflateInternal(inflater, R.layout.tk_recycle_return_process_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TkRecycleReturnProcessItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  @Deprecated
  public static TkRecycleReturnProcessItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TkRecycleReturnProcessItemLayoutBinding>inflateInternal(inflater, R.layout.tk_recycle_return_process_item_layout, null, false, component);
  }

  public static TkRecycleReturnProcessItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of the item layout; the base bind result is cast to this type.
   */
  @Deprecated
  public static TkRecycleReturnProcessItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (TkRecycleReturnProcessItemLayoutBinding)bind(component, view, R.layout.tk_recycle_return_process_item_layout);
  }
}
