/*
 * Declares the typed holder for the item_return_cannot_product layout. It holds an ImageView, a
 * RelativeLayout, three TextViews and one bindable ReturnProductBean slot. Static inflate and bind
 * methods build instances from that layout id or from a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component. Setting the
 * bean goes through the abstract setProductInfo, which leaves the refresh of the text views to the
 * subclass. The image and the container are exposed only as references for callers to use
 * directly.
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

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;

public abstract class ItemReturnCannotProductBinding extends ViewDataBinding {
  /**
   * No binding expression writes to this image; callers set its content themselves.
   */
  @NonNull
  public final ImageView ivItemOrderLogo;

  /**
   * The binding does not write to this container either; it is held so callers can reach it.
   */
  @NonNull
  public final RelativeLayout rlItemProductItem;

  @NonNull
  public final TextView tvItemOrderItemname;

  @NonNull
  public final TextView tvItemOrderItemnumber;

  /**
   * Receives a formatted count string built in the subclass from the bean's count.
   */
  @NonNull
  public final TextView tvItemRefundCount;

  /**
   * Holds the bean last passed to setProductInfo; it is null until then.
   */
  @Bindable
  protected ReturnProductBean mProductInfo;

  /**
   * The subclass hands in all five views already located; the superclass keeps the root and the
   * observed field count.
   */
  protected ItemReturnCannotProductBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivItemOrderLogo, RelativeLayout rlItemProductItem,
      TextView tvItemOrderItemname, TextView tvItemOrderItemnumber, TextView tvItemRefundCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivItemOrderLogo = ivItemOrderLogo;
    this.rlItemProductItem = rlItemProductItem;
    this.tvItemOrderItemname = tvItemOrderItemname;
    this.tvItemOrderItemnumber = tvItemOrderItemnumber;
    this.tvItemRefundCount = tvItemRefundCount;
  }

  /**
   * The subclass stores the bean and requests a rebind; the text views update on the next pass.
   */
  public abstract void setProductInfo(@Nullable ReturnProductBean productInfo);

  @Nullable
  public ReturnProductBean getProductInfo() {
    return mProductInfo;
  }

  @NonNull
  public static ItemReturnCannotProductBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemReturnCannotProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the component unchanged to inflateInternal with this row's layout id.
    return ViewDataBinding.<ItemReturnCannotProductBinding>inflateInternal(inflater, R.layout.item_return_cannot_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReturnCannotProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout without a parent using the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @Deprecated
  @NonNull
  public static ItemReturnCannotProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the root itself.
    return ViewDataBinding.<ItemReturnCannotProductBinding>inflateInternal(inflater, R.layout.item_return_cannot_product, null, false, component);
  }

  @NonNull
  public static ItemReturnCannotProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an existing view using the given binding component.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @Deprecated
  public static ItemReturnCannotProductBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass finds the binding for this view and layout id, and the result is cast to this
    // type.
    return (ItemReturnCannotProductBinding)bind(component, view, R.layout.item_return_cannot_product);
  }
}
