/*
 * Declares the typed view handles and the ReturnItemBean variable for the item_exchange_list
 * layout, along with static factories that inflate that layout or attach to an existing view of
 * it. Each inflate and bind overload without a component passes DataBindingUtil's default
 * component to the deprecated overload that takes one. That overload calls inflateInternal or the
 * base bind with R.layout.item_exchange_list. The subclass supplies setReturnInfo, which stores
 * the bean in mReturnInfo and schedules a rebind, and getReturnInfo reads that field back.
 */
package com.vallevel.platform.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.IconView;

public abstract class ItemExchangeListBinding extends ViewDataBinding {
    @NonNull
    public final IconView lightIcv;
    @NonNull
    public final TextView tvItemStateName;
    @NonNull
    public final TextView tvReturnOrdernumber;
    @NonNull
    public final TextView tvReturnTime;

    /**
     * Receives views the subclass has already mapped and cast; the subclass passes 0 as the
     * observable field count.
     */
    protected ItemExchangeListBinding(Object _bindingComponent, View _root, int _localFieldCount
            , IconView lightIcv
            , TextView tvItemStateName
            , TextView tvReturnOrdernumber
            , TextView tvReturnTime
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lightIcv = lightIcv;
        this.tvItemStateName = tvItemStateName;
        this.tvReturnOrdernumber = tvReturnOrdernumber;
        this.tvReturnTime = tvReturnTime;
    }

    /**
     * Implementations store the bean in mReturnInfo and request a rebind, and null is accepted.
     */
    public abstract void setReturnInfo(@Nullable com.vallevel.platform.bean.main.my.exchange.ReturnItemBean returnInfo);

    @Nullable
    public com.vallevel.platform.bean.main.my.exchange.ReturnItemBean getReturnInfo() {
        return mReturnInfo;
    }

    @Bindable
    @Nullable
    protected com.vallevel.platform.bean.main.my.exchange.ReturnItemBean mReturnInfo;

    @NonNull
    public static ItemExchangeListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExchangeListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated view is added to root; when it is false, root
        // only supplies the layout parameters.
        return androidx.databinding.ViewDataBinding.<ItemExchangeListBinding>inflateInternal(inflater, R.layout.item_exchange_list, root, attachToRoot, component);
    }

    @NonNull
    public static ItemExchangeListBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemExchangeListBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the view is not attached and gets no parent layout
        // parameters.
        return androidx.databinding.ViewDataBinding.<ItemExchangeListBinding>inflateInternal(inflater, R.layout.item_exchange_list, null, false, component);
    }

    @NonNull
    public static ItemExchangeListBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemExchangeListBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // The cast relies on view being the root of an item_exchange_list layout.
        return (ItemExchangeListBinding) bind(component, view, R.layout.item_exchange_list);
    }
}
