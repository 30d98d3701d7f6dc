/*
 * Fills a reason row from a ReturnReasonBean: the reason text goes to tvItemReason, and the count
 * followed by the recycle_return_piece string goes to tvItemReasonCount. setResonInfo sets bit 0x1
 * of mDirtyFlags, and invalidateAll, run by the constructor, sets bit 0x2. executeBindings copies
 * and clears the flags under the object's lock, then writes both views when either bit is set.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean;

public class ItemReturnReasonLayoutBindingImpl extends ItemReturnReasonLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemReturnReasonLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by binding tag: 0 the root RelativeLayout, 1 the reason, 2 the
        // count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReturnReasonLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemReason.setTag(null);
        this.tvItemReasonCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2, so the first pass runs even when no
                // bean has been set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the id this setter also passes to notifyPropertyChanged is accepted; other ids
        // return false.
        if (10 == variableId) {
            setResonInfo((com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResonInfo(@Nullable ReturnReasonBean ResonInfo) {
        this.mResonInfo = ResonInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The bean is not registered for change callbacks, so edits to its fields show only after
        // setResonInfo or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked block lets a concurrent setter's bit survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int resonInfoCount = 0;
        java.lang.String resonInfoReturnReason = null;
        com.vallevel.platform.bean.main.my.exchange.ReturnReasonBean resonInfo = mResonInfo;
        java.lang.String tvItemReasonCountAndroidStringRecycleReturnPiece1 = null;
        java.lang.String stringValueOfResonInfoCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean gives count 0 and a null reason, so the count view still shows 0
                // with the suffix.
                if (resonInfo != null) {
                    // read resonInfo.count
                    resonInfoCount = resonInfo.getCount();
                    // read resonInfo.return_reason
                    resonInfoReturnReason = resonInfo.getReturn_reason();
                }


                // read @android.String/recycle_return_piece
                tvItemReasonCountAndroidStringRecycleReturnPiece1 = tvItemReasonCount.getResources().getString(R.string.recycle_return_piece);
                // read stringValueOf(resonInfo.count) + recycle_return_piece
                stringValueOfResonInfoCount = (resonInfoCount) + (tvItemReasonCountAndroidStringRecycleReturnPiece1);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemReason, resonInfoReturnReason);
            // Example: count 3 becomes "3" directly followed by the recycle_return_piece text,
            // with no separator added.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemReasonCount, stringValueOfResonInfoCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


}
