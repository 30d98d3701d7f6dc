/*
 * Binds the title entity into a layout whose root is a single TextView showing a formatted total
 * count. setTitleInfo stores the entity, sets dirty bit 0x1, announces property 13 and schedules a
 * rebind, while invalidateAll sets bit 0x2. executeBindings copies and clears the flags under the
 * object lock, then formats tk_undelivered_title with the total count and sets the result on the
 * text view.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class TkRecycleUndeliveredTitleBindingImpl extends TkRecycleUndeliveredTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.TextView mboundView0;
    /**
     * Every bit set marks a bind as pending until the constructor's invalidateAll replaces it with
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TkRecycleUndeliveredTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Only one view is mapped, and slot 0 is the root itself, which is the TextView that
        // receives the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TkRecycleUndeliveredTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange handles no cases.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the title text is bound once even if setTitleInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 13, and a value that is not an UndeliveredTitle
        // throws ClassCastException at the cast.
        boolean variableSet = true;
        // 13: variable id of titleInfo
        if (13 == variableId) {
            setTitleInfo((com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredTitle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleInfo(@Nullable com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredTitle TitleInfo) {
        this.mTitleInfo = TitleInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Resetting under the lock means a setter call made while binding runs sets a fresh
            // bit and reschedules instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String textTitleView = null;
        int titleInfoTotalCount = 0;
        com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredTitle titleInfo = mTitleInfo;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null entity leaves the count at 0, so the title still shows, formatted with
                // zero.
                if (titleInfo != null) {
                    // read titleInfo.total_count
                    titleInfoTotalCount = titleInfo.getTotal_count();
                }


                // read @string/tk_undelivered_title
                textTitleView = mboundView0.getResources().getString(R.string.tk_undelivered_title, titleInfoTotalCount);
        }
        // Same combined mask as above: a new entity or a full invalidate rewrites the text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, textTitleView);
        }
    }
}
