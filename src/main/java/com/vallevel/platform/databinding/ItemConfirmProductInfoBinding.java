/*
 * Holds the views of the item_confirm_product_info layout and a bindable ReturnProductBean, whose
 * name, item number and total count the subclass writes into the three text views. Static inflate
 * overloads without a component forward DataBindingUtil's default component to deprecated
 * overloads that call inflateInternal with R.layout.item_confirm_product_info. The bind overloads
 * do the same for an already inflated root. The view fields are final and set once in the
 * constructor, and the bean is stored through the abstract setProductInfo.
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

public abstract class ItemConfirmProductInfoBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivItemOrderLogo;

    @NonNull
    public final RelativeLayout rlItemProductItem;

    @NonNull
    public final TextView tvItemOrderItemname;

    @NonNull
    public final TextView tvItemOrderItemnumber;

    @NonNull
    public final TextView tvItemRefundCount;

    /**
     * The current product, which is null until setProductInfo runs and is read by the subclass on
     * each binding pass.
     */
    @Bindable
    protected ReturnProductBean mProductInfo;

    /**
     * The views arrive already cast; the subclass passes bindings slots 5, 4, 2, 1 and 3 in this
     * parameter order.
     */
    protected ItemConfirmProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivItemOrderLogo, RelativeLayout rlItemProductItem, TextView tvItemOrderItemname, TextView tvItemOrderItemnumber, TextView tvItemRefundCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemOrderLogo = ivItemOrderLogo;
        this.rlItemProductItem = rlItemProductItem;
        this.tvItemOrderItemname = tvItemOrderItemname;
        this.tvItemOrderItemnumber = tvItemOrderItemnumber;
        this.tvItemRefundCount = tvItemRefundCount;
    }

    /**
     * Implementations store the bean and schedule a rebind, so the texts update on the next pass.
     */
    public abstract void setProductInfo(@Nullable ReturnProductBean productInfo);

    @Nullable
    public ReturnProductBean getProductInfo() {
        // Returns the stored reference unchanged, or null if no bean was set.
        return mProductInfo;
    }

    @NonNull
    public static ItemConfirmProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the caller adds the row to its parent, as a RecyclerView adapter
        // usually does.
        return ViewDataBinding.<ItemConfirmProductInfoBinding>inflateInternal(inflater, R.layout.item_confirm_product_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemConfirmProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller places the returned root.
        return ViewDataBinding.<ItemConfirmProductInfoBinding>inflateInternal(inflater, R.layout.item_confirm_product_info, null, false, component);
    }

    @NonNull
    public static ItemConfirmProductInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for the root view of an item_confirm_product_info inflation.
        return (ItemConfirmProductInfoBinding)bind(component, view, R.layout.item_confirm_product_info);
    }
}
