/*
 * Gives typed access to the FloatingActionButton, RecyclerView and SmartRefreshLayout of the
 * fragment_supplement_sheet layout, and creates bindings by inflating that layout or binding an
 * existing root view. Each factory without a component forwards to its deprecated twin with
 * DataBindingUtil's default component. The twins call inflateInternal or bind with
 * R.layout.fragment_supplement_sheet. Views are held in final fields set once by the constructor,
 * and there are no bindable variables.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public abstract class FragmentSupplementSheetBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton fabTop;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    /**
     * The parameter order fabTop, rv, smartRefresh must match the casts the subclass makes from
     * its bindings array.
     */
    protected FragmentSupplementSheetBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton fabTop, RecyclerView rv, SmartRefreshLayout smartRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fabTop = fabTop;
        this.rv = rv;
        this.smartRefresh = smartRefresh;
    }

    @NonNull
    public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated root is added to root; either way the returned
        // binding refers to the newly inflated views.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSupplementSheetBinding>inflateInternal(inflater, R.layout.fragment_supplement_sheet, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is supplied, so the caller is responsible for adding the returned root to a
        // container.
        return ViewDataBinding.<FragmentSupplementSheetBinding>inflateInternal(inflater, R.layout.fragment_supplement_sheet, null, false, component);
    }

    @NonNull
    public static FragmentSupplementSheetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentSupplementSheetBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts what bind returns for view under fragment_supplement_sheet, so view must be that
        // layout's root.
        return (FragmentSupplementSheetBinding)bind(component, view, R.layout.fragment_supplement_sheet);
    }
}
