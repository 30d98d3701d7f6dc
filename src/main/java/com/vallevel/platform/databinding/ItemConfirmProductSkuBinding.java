/*
 * Holds the text views tvItemRefundCostColor, tvItemRefundCostCount and tvItemRefundCostSize of
 * the item_confirm_product_sku layout, together with a bindable ReturnSkuBean that a subclass
 * stores through the abstract setSkuInfo. Static inflate overloads without a component forward
 * DataBindingUtil's default component to deprecated overloads, which call inflateInternal with
 * R.layout.item_confirm_product_sku. The bind overloads do the same for an already inflated root.
 * View fields are final and assigned once in the constructor.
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

public abstract class ItemConfirmProductSkuBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvItemRefundCostColor;

    @NonNull
    public final TextView tvItemRefundCostCount;

    @NonNull
    public final TextView tvItemRefundCostSize;

    /**
     * Last value given to setSkuInfo, which is null until one is set.
     */
    @Bindable
    protected ReturnSkuBean mSkuInfo;

    /**
     * The subclass supplies the three views in this parameter order after casting them from its
     * bindings array.
     */
    protected ItemConfirmProductSkuBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvItemRefundCostColor, TextView tvItemRefundCostCount, TextView tvItemRefundCostSize) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItemRefundCostColor = tvItemRefundCostColor;
        this.tvItemRefundCostCount = tvItemRefundCostCount;
        this.tvItemRefundCostSize = tvItemRefundCostSize;
    }

    /**
     * Implementations keep skuInfo in mSkuInfo, which getSkuInfo reads back.
     */
    public abstract void setSkuInfo(@Nullable ReturnSkuBean skuInfo);

    @Nullable
    public ReturnSkuBean getSkuInfo() {
        return mSkuInfo;
    }

    @NonNull
    public static ItemConfirmProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root may be null when attachToRoot is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemConfirmProductSkuBinding>inflateInternal(inflater, R.layout.item_confirm_product_sku, root, attachToRoot, component);
    }

    @NonNull
    public static ItemConfirmProductSkuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and does not attach, so the caller must add the returned root to
        // a container.
        return ViewDataBinding.<ItemConfirmProductSkuBinding>inflateInternal(inflater, R.layout.item_confirm_product_sku, null, false, component);
    }

    @NonNull
    public static ItemConfirmProductSkuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemConfirmProductSkuBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of an item_confirm_product_sku inflation for this cast to hold.
        return (ItemConfirmProductSkuBinding)bind(component, view, R.layout.item_confirm_product_sku);
    }
}
