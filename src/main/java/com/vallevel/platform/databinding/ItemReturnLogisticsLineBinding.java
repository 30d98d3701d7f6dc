/*
 * Declares the typed binding for the item_return_logistics_line layout: two image views and two
 * text views exposed as final fields, plus one bindable LastExpressBean. The inflate and bind
 * factories delegate to ViewDataBinding with R.layout.item_return_logistics_line and cast the
 * result to this type. The shorter overloads pass DataBindingUtil's default component. A subclass
 * supplies setExpressBean, which stores the bean and refreshes the views.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;

@SuppressWarnings("unchecked")
public abstract class ItemReturnLogisticsLineBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivLogisticsLogo;
    @NonNull
    public final ImageView ivLogisticsLogoGray;
    @NonNull
    public final TextView tvItemLogisticsDate;
    @NonNull
    public final TextView tvItemLogisticsState;

    /**
     * Views arrive in the order the subclass pulls them from its bindings array: logo, gray logo,
     * date, state.
     */
    protected ItemReturnLogisticsLineBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivLogisticsLogo, ImageView ivLogisticsLogoGray, TextView tvItemLogisticsDate, TextView tvItemLogisticsState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogisticsLogo = ivLogisticsLogo;
        this.ivLogisticsLogoGray = ivLogisticsLogoGray;
        this.tvItemLogisticsDate = tvItemLogisticsDate;
        this.tvItemLogisticsState = tvItemLogisticsState;
    }

    /**
     * Null until setExpressBean is first called; getExpressBean returns it as stored.
     */
    @Bindable
    protected LastExpressBean mExpressBean;

    public abstract void setExpressBean(@Nullable LastExpressBean expressBean);

    @Nullable
    public LastExpressBean getExpressBean() {
        return mExpressBean;
    }

    @NonNull
    public static ItemReturnLogisticsLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnLogisticsLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the inflated row to root; false uses root only for layout
        // parameters.
        return (ItemReturnLogisticsLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_logistics_line, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemReturnLogisticsLineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemReturnLogisticsLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent, so the row gets no layout parameters from a container.
        return (ItemReturnLogisticsLineBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_return_logistics_line, null, false, bindingComponent);
    }

    public static ItemReturnLogisticsLineBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemReturnLogisticsLineBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Attaches to a view already inflated from this layout rather than creating new views.
        return (ItemReturnLogisticsLineBinding)bind(bindingComponent, view, R.layout.item_return_logistics_line);
    }
}
