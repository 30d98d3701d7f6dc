/*
 * Holds typed references to the views of the fragment_product_filter layout and a bindable
 * ProductFilterBean, and offers static factories that inflate that layout or bind an existing view
 * tree. The overloads that take no component pass DataBindingUtil's default component to the
 * deprecated overloads. Those call ViewDataBinding's inflateInternal or bind with
 * R.layout.fragment_product_filter and cast the result to this type. The view fields are final and
 * set once by the constructor, while the bean is stored by the abstract setter that a subclass
 * implements.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.classic.common.MultipleStatusView;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.ProductFilterBean;

public abstract class FragmentProductFilterBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout llBottomLayout;

    @NonNull
    public final MultipleStatusView multipleStatusView;

    @NonNull
    public final RecyclerView recyclerFilter;

    @NonNull
    public final RelativeLayout rlFilterRoot;

    @NonNull
    public final TextView tvConfirmParams;

    @NonNull
    public final TextView tvResetFilter;

    /**
     * Last value given to setFilterBean; it stays null until a bean is set, and getFilterBean
     * returns it as is.
     */
    @Bindable
    protected ProductFilterBean mFilterBean;

    /**
     * The view arguments arrive already cast by the subclass, so their order must match the casts
     * it makes from its bindings array; _localFieldCount is passed straight to ViewDataBinding.
     */
    protected FragmentProductFilterBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llBottomLayout, MultipleStatusView multipleStatusView, RecyclerView recyclerFilter, RelativeLayout rlFilterRoot, TextView tvConfirmParams, TextView tvResetFilter) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llBottomLayout = llBottomLayout;
        this.multipleStatusView = multipleStatusView;
        this.recyclerFilter = recyclerFilter;
        this.rlFilterRoot = rlFilterRoot;
        this.tvConfirmParams = tvConfirmParams;
        this.tvResetFilter = tvResetFilter;
    }

    public abstract void setFilterBean(@Nullable ProductFilterBean filterBean);

    @Nullable
    public ProductFilterBean getFilterBean() {
        return mFilterBean;
    }

    @NonNull
    public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; root may be null when
        // nothing is attached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentProductFilterBinding>inflateInternal(inflater, R.layout.fragment_product_filter, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProductFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view to a container.
        return ViewDataBinding.<FragmentProductFilterBinding>inflateInternal(inflater, R.layout.fragment_product_filter, null, false, component);
    }

    @NonNull
    public static FragmentProductFilterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentProductFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of a fragment_product_filter inflation,
        // because bind resolves the binding class from that layout id.
        return (FragmentProductFilterBinding)bind(component, view, R.layout.fragment_product_filter);
    }
}
