/*
 * Declares the typed binding for the item_return_error layout. It exposes the layout's
 * tvItemRefundCostCount text view as a final field and holds one bindable AbnormalBean. Every
 * static inflate and bind factory ends in ViewDataBinding with R.layout.item_return_error and
 * casts the result to this type. The overloads without a component pass DataBindingUtil's default.
 * A subclass must implement setAbnormal, which stores the bean and schedules the views to refresh.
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
import com.vallevel.platform.bean.main.my.exchange.AbnormalBean;

@SuppressWarnings("unchecked")
public abstract class ItemReturnErrorBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvItemRefundCostCount;

    /**
     * Receives the view already located during mapping; the subclass constructor pulls it from
     * slot 1 of its bindings array before calling here.
     */
    protected ItemReturnErrorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvItemRefundCostCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItemRefundCostCount = tvItemRefundCostCount;
    }

    /**
     * Read by getAbnormal and written only by the subclass setter, so it stays null until the
     * first setAbnormal call.
     */
    @Bindable
    protected AbnormalBean mAbnormal;

    public abstract void setAbnormal(@Nullable AbnormalBean abnormal);

    @Nullable
    public AbnormalBean getAbnormal() {
        return mAbnormal;
    }

    @NonNull
    public static ItemReturnErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemReturnErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReturnErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ItemReturnErrorBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_error, null, false, bindingComponent);
    }

    public static ItemReturnErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReturnErrorBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ItemReturnErrorBinding)bind(bindingComponent, view, R.layout.item_return_error);
    }
}
