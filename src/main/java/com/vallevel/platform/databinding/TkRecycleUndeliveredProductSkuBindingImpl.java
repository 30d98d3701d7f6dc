/*
 * Binds one undelivered SKU entry onto a row layout: a ConstraintLayout root holding a count
 * label, a colour-and-code label and a delivery-date label. setSkuInfo stores the entity, sets
 * dirty bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. The later executeBindings
 * pass copies and clears the dirty flags under the object lock, reads the entity's fields, formats
 * the two string resources and shows the date label only when the date is non-empty. Locking on
 * this keeps mDirtyFlags consistent between the setters and the binding pass.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class TkRecycleUndeliveredProductSkuBindingImpl extends TkRecycleUndeliveredProductSkuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Starts with every bit set so a bind counts as pending before the constructor's invalidateAll
     * replaces it with 0x2; any nonzero value means a bind is pending.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TkRecycleUndeliveredProductSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps four views from the inflated layout into slots 0 to 3; both lookup tables are null,
        // so no included layouts or extra id lookups are involved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TkRecycleUndeliveredProductSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the binding tags that mapBindings used to find these views, leaving the view tags
        // free for other use.
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvColorAndNumber.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Guarantees a first bind even if setSkuInfo is never called; the labels then show the
        // formatted defaults for a null entity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since executeBindings only tests the combined mask
                // 0x3 and 0x2 alone triggers a full pass.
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
        // Returns false for any id other than 12 so the caller knows this layout has no such
        // variable; a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // 12: variable id of skuInfo
        if (12 == variableId) {
            setSkuInfo((com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredSku) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkuInfo(@Nullable com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredSku SkuInfo) {
        this.mSkuInfo = SkuInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same property id 12 that setVariable accepts, so listeners on this binding hear
        // about the new entity.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding tracks no observable fields (the local field count passed to the parent is
        // 0), so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and resetting inside the lock means a setter that runs during this pass sets
            // a fresh bit and schedules another bind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallevel.platform.v2.repo.entity.UndeliveredInfo.UndeliveredSku skuInfo = mSkuInfo;
        java.lang.String textTvCount = null;
        java.lang.String textTvColorAndNumberAndroidStringTkRecycleUndeliveredSkuColorSkuColorCodenumber = null;
        int skuInfoNoSendCount = 0;
        java.lang.String skuInfoProductColor = null;
        java.lang.String skuInfoCodenumber = null;
        java.lang.String skuInfoDeliverDate = null;
        boolean skuInfoDeliverDate_Length_0 = false;
        int skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0InvisibleVISIBLE = 0;
        int skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0 = 0;

        // Either bit, a new entity (0x1) or a full invalidate (0x2), recomputes every value; there
        // are no per-field bits.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entity the count stays 0 and colour, code and date stay null, and
                // those defaults are still passed to the string formatting below.
                if (skuInfo != null) {
                    // read skuInfo.no_send_count
                    skuInfoNoSendCount = skuInfo.getNo_send_count();
                    // read skuInfo.codenumber
                    skuInfoCodenumber = skuInfo.getCodenumber();
                    // read skuInfo.product_color
                    skuInfoProductColor = skuInfo.getProduct_color();
                    // read skuInfo.deliver_date
                    skuInfoDeliverDate = skuInfo.getDeliver_date();
                }


                // read @string/tk_undelivered_sku_count
                textTvCount = mboundView3.getResources().getString(R.string.tk_undelivered_sku_count, skuInfoNoSendCount);
                // read @string/tk_undelivered_sku_color
                textTvColorAndNumberAndroidStringTkRecycleUndeliveredSkuColorSkuColorCodenumber = tvColorAndNumber.getResources().getString(R.string.tk_undelivered_sku_color, skuInfoProductColor, skuInfoCodenumber);


                // read skuInfo.deliver_date.length()
                skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0 = (skuInfoDeliverDate != null) ? skuInfoDeliverDate.length() : 0;


                // read skuInfo.deliver_date.length() > 0
                skuInfoDeliverDate_Length_0 = skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0 > 0;
            if((dirtyFlags & 0x3L) != 0) {
                if(skuInfoDeliverDate_Length_0) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read skuInfo.deliver_date.length() > 0 ? View.VISIBLE : View.INVISIBLE
                skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0InvisibleVISIBLE = ((skuInfoDeliverDate_Length_0) ? View.VISIBLE : View.INVISIBLE);
        }
        // Views are written only when some bit was dirty, so a pass with nothing changed leaves
        // them untouched.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, textTvCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvColorAndNumber, textTvColorAndNumberAndroidStringTkRecycleUndeliveredSkuColorSkuColorCodenumber);
            this.tvTime.setVisibility(skuInfoDeliverDate_LengthSkuInfoDeliverDateLength0InvisibleVISIBLE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, skuInfoDeliverDate);
        }
    }
}
