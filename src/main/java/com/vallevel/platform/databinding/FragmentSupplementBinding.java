/*
 * Exposes the SlidingTabLayout and ViewPager of the fragment_supplement layout as final fields,
 * and gives static factories that inflate that layout or bind an existing root view. Overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads. Those
 * call inflateInternal or bind with R.layout.fragment_supplement and cast the result. No bindable
 * variables are declared, so the binding serves only as typed view lookup.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.vallevel.platform.R;

public abstract class FragmentSupplementBinding extends ViewDataBinding {

    @NonNull
    public final SlidingTabLayout tabLayout;

    @NonNull
    public final ViewPager vp;

    /**
     * tabLayout and vp are assigned here once, and the subclass supplies them in this order from
     * its bindings array.
     */
    protected FragmentSupplementBinding(Object _bindingComponent, View _root, int _localFieldCount, SlidingTabLayout tabLayout, ViewPager vp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.vp = vp;
    }

    @NonNull
    public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new layout is added to root, and root may be null when
        // it is false.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSupplementBinding>inflateInternal(inflater, R.layout.fragment_supplement, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with no attaching means the caller places the returned root in a
        // container.
        return ViewDataBinding.<FragmentSupplementBinding>inflateInternal(inflater, R.layout.fragment_supplement, null, false, component);
    }

    @NonNull
    public static FragmentSupplementBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a fragment_supplement inflation for this cast to hold.
        return (FragmentSupplementBinding)bind(component, view, R.layout.fragment_supplement);
    }
}
