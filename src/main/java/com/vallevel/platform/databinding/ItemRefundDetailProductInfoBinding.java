/*
 * Declares four view handles (the logo image, count, item number and name) and the
 * RefundDetailProductBean variable for the item_refund_detail_product_info layout, with static
 * inflate and bind factories. Overloads without a component forward DataBindingUtil's default
 * component to the deprecated overloads, which call inflateInternal or the base bind with this
 * layout id. The subclass maps the views, passes them to this constructor and implements
 * setProductInfo to store the bean in mProductInfo and schedule a rebind. getProductInfo reads
 * that field back.
 */
package com.vallevel.platform.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public abstract class ItemRefundDetailProductInfoBinding extends ViewDataBinding {
    /**
     * No binding expression writes to this view; it is exposed for callers to use directly.
     */
    @NonNull
    public final ImageView ivItemRefundLogo;
    @NonNull
    public final TextView tvItemProductCount;
    @NonNull
    public final TextView tvItemProductItemnumber;
    @NonNull
    public final TextView tvItemProductName;

    /**
     * The views arrive already cast by the subclass, and the field count is passed to the base
     * unchanged.
     */
    protected ItemRefundDetailProductInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivItemRefundLogo
            , TextView tvItemProductCount
            , TextView tvItemProductItemnumber
            , TextView tvItemProductName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemRefundLogo = ivItemRefundLogo;
        this.tvItemProductCount = tvItemProductCount;
        this.tvItemProductItemnumber = tvItemProductItemnumber;
        this.tvItemProductName = tvItemProductName;
    }

    /**
     * Implementations store the bean and request a rebind, and null is accepted.
     */
    public abstract void setProductInfo(@Nullable com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean productInfo);

    @Nullable
    public com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean getProductInfo() {
        return mProductInfo;
    }

    @Bindable
    @Nullable
    protected com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean mProductInfo;

    @NonNull
    public static ItemRefundDetailProductInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundDetailProductInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the view is added to root; when it is false, root only
        // supplies the layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemRefundDetailProductInfoBinding>inflateInternal(inflater, R.layout.item_refund_detail_product_info, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRefundDetailProductInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemRefundDetailProductInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and false, so the view is neither attached nor given parent layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<ItemRefundDetailProductInfoBinding>inflateInternal(inflater, R.layout.item_refund_detail_product_info, null, false, component);
    }

    @NonNull
    public static ItemRefundDetailProductInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemRefundDetailProductInfoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_refund_detail_product_info layout.
        return (ItemRefundDetailProductInfoBinding) bind(component, view, R.layout.item_refund_detail_product_info);
    }
}
