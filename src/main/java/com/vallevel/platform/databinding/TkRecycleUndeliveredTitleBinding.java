/*
 * Abstract binding for the undelivered-list title row: it holds the bindable title entity, exposes
 * its getter and leaves setTitleInfo to the concrete subclass. All the static inflate and bind
 * helpers end in inflateInternal or bind with the tk_recycle_undelivered_title layout. Where no
 * binding component is given, they use the default one, and they cast the result to this type.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.v2.repo.entity.UndeliveredInfo;

public abstract class TkRecycleUndeliveredTitleBinding extends ViewDataBinding {
    @Bindable
    protected UndeliveredInfo.UndeliveredTitle mTitleInfo;

    protected TkRecycleUndeliveredTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitleInfo(@Nullable UndeliveredInfo.UndeliveredTitle titleInfo);

    @Nullable
    public UndeliveredInfo.UndeliveredTitle getTitleInfo() {
        return mTitleInfo;
    }

    @NonNull
    public static TkRecycleUndeliveredTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes attachToRoot through, so with true the inflated row is added to root as well as
        // returned.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TkRecycleUndeliveredTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (TkRecycleUndeliveredTitleBinding)inflateInternal(inflater, R.layout.tk_recycle_undelivered_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TkRecycleUndeliveredTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TkRecycleUndeliveredTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the returned view has no parent and
        // must be added to a container by the caller.
        return (TkRecycleUndeliveredTitleBinding)inflateInternal(inflater, R.layout.tk_recycle_undelivered_title, null, false, bindingComponent);
    }
    @NonNull
    public static TkRecycleUndeliveredTitleBinding bind(@NonNull View view) {
        // Binds a view that was already inflated; the view is expected to come from the
        // tk_recycle_undelivered_title layout for the cast to this type to hold.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TkRecycleUndeliveredTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (TkRecycleUndeliveredTitleBinding)bind(bindingComponent, view, R.layout.tk_recycle_undelivered_title);
    }
}
