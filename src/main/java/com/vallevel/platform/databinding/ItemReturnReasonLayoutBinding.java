/*
 * Declares the typed binding for item_return_reason_layout. It exposes the reason and reason-count
 * text views as final fields and holds one bindable ReturnReasonBean named mResonInfo. The inflate
 * and bind factories hand R.layout.item_return_reason_layout to ViewDataBinding and cast the
 * result. The shorter overloads supply DataBindingUtil's default component. The subclass
 * implements setResonInfo to store the bean and refresh both texts.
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
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;

@SuppressWarnings("unchecked")
public abstract class ItemReturnReasonLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvItemReason;
    @NonNull
    public final TextView tvItemReasonCount;

    /**
     * tvItemReason and tvItemReasonCount come from slots 1 and 2 of the subclass's bindings array.
     */
    protected ItemReturnReasonLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvItemReason, TextView tvItemReasonCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvItemReason = tvItemReason;
        this.tvItemReasonCount = tvItemReasonCount;
    }

    /**
     * Written only by the subclass setter and read back unchanged by getResonInfo.
     */
    @Bindable
    protected ReturnReasonBean mResonInfo;

    public abstract void setResonInfo(@Nullable ReturnReasonBean resonInfo);

    @Nullable
    public ReturnReasonBean getResonInfo() {
        return mResonInfo;
    }

    @NonNull
    public static ItemReturnReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the new layout to root; false uses root only for layout
        // parameters.
        return (ItemReturnReasonLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_reason_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReturnReasonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnReasonLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return (ItemReturnReasonLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_reason_layout, null, false, bindingComponent);
    }

    public static ItemReturnReasonLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReturnReasonLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view of this layout instead of inflating a new one.
        return (ItemReturnReasonLayoutBinding)bind(bindingComponent, view, R.layout.item_return_reason_layout);
    }
}
