/*
 * Writes a RefundDetailInfoBean's product count, return number and creation date into three
 * TextViews of a LinearLayout, all held as private fields. The constructor maps four tagged views,
 * clears their tags and calls invalidateAll. setDetailInfo, or setVariable with id 3, stores the
 * bean, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the bits under
 * the lock, reads the bean if it is present, converts the int count to a string and writes the
 * three texts.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemRefundDetailInfoBindingImpl extends ItemRefundDetailInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemRefundDetailInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, all tagged: 0 is the root, 1 the count, 2 the return number and 3 the date;
        // sViewsWithIds is null because no view is found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemRefundDetailInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the observable field count, 0, goes up, since the base class exposes no views.
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes all three views before any bean has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1, which does no harm because executeBindings tests the
            // mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted and any other id returns false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (3 == variableId) {
            setDetailInfo((com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDetailInfo(@Nullable com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean DetailInfo) {
        this.mDetailInfo = DetailInfo;
        synchronized (this) {
            // The OR keeps a pending 0x2 and marks the variable as changed; id 3 is then fired,
            // matching setVariable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and resetting under the lock means a concurrent setter's bit survives and
            // triggers the next pass.
            mDirtyFlags = 0;
        }
        // field com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean mDetailInfo
        com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean detailInfo = this.mDetailInfo;
        String detailInfoProductCount = null;
        String detailInfoReturnNumber = null;
        int detailInfoProductCountInt = 0;
        String detailInfoCreateDate = null;

        if ((dirtyFlags & 0x3L) != 0) {



            // A null bean leaves the count at 0 and the strings null, so view 1 shows "0" and
            // views 2 and 3 get null text.
            if (detailInfo != null) {
                // read detailInfo.product_count
                detailInfoProductCountInt = detailInfo.getProduct_count();
                // read detailInfo.return_number
                detailInfoReturnNumber = detailInfo.getReturn_number();
                // read detailInfo.create_date
                detailInfoCreateDate = detailInfo.getCreate_date();
            }


            // read String.valueOf(detailInfo.product_count)
            detailInfoProductCount = String.valueOf(detailInfoProductCountInt);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, detailInfoProductCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, detailInfoReturnNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, detailInfoCreateDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detailInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
