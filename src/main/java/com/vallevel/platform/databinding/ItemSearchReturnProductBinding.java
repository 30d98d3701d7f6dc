/*
 * Declares the typed binding for item_search_return_product. It exposes the ivItemSReturnLogo
 * image view and holds one bindable ProductBean. Every inflate and bind factory ends in
 * ViewDataBinding with R.layout.item_search_return_product and casts the result to this type. The
 * overloads without a component pass DataBindingUtil's default. The subclass's setProductBean
 * stores the bean and, unlike a plain field write, also schedules the views to refresh.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;

@SuppressWarnings("unchecked")
public abstract class ItemSearchReturnProductBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivItemSReturnLogo;

    /**
     * The logo is found by id rather than by binding tag; the subclass passes it in from slot 2.
     */
    protected ItemSearchReturnProductBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivItemSReturnLogo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivItemSReturnLogo = ivItemSReturnLogo;
    }

    /**
     * Null until setProductBean runs; getProductBean returns it as stored.
     */
    @Bindable
    protected ProductBean mProductBean;

    public abstract void setProductBean(@Nullable ProductBean productBean);

    @Nullable
    public ProductBean getProductBean() {
        return mProductBean;
    }

    @NonNull
    public static ItemSearchReturnProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSearchReturnProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // attachToRoot true adds the row to root; false uses root only for layout parameters.
        return (ItemSearchReturnProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_return_product, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSearchReturnProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSearchReturnProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // No parent is given, so the row is created detached.
        return (ItemSearchReturnProductBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_return_product, null, false, bindingComponent);
    }

    public static ItemSearchReturnProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSearchReturnProductBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds views already inflated from this layout instead of creating new ones.
        return (ItemSearchReturnProductBinding)bind(bindingComponent, view, R.layout.item_search_return_product);
    }
}
