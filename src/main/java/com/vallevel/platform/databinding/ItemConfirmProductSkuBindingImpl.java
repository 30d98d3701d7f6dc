/*
 * Keeps three TextViews of a LinearLayout row in step with a ReturnSkuBean: the product colour,
 * the selected count and the code number. setSkuInfo, or setVariable with id 12, stores the bean,
 * sets dirty bit 0x1 and asks for a rebind, while invalidateAll sets bit 0x2 and does the same.
 * executeBindings then takes and clears the bits under the object lock and writes the texts
 * outside it. The constructor maps the four views, clears their tags and calls invalidateAll, so
 * the first pass writes every text.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemConfirmProductSkuBindingImpl extends ItemConfirmProductSkuBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemConfirmProductSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array in which slot 0 is the root LinearLayout and slots 1
        // to 3 are the TextViews; no included layouts and no id-only views are declared.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemConfirmProductSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable fields are watched; slots 1, 3 and 2 go
        // to the colour, count and size views in that order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemRefundCostColor.setTag(null);
        this.tvItemRefundCostCount.setTag(null);
        this.tvItemRefundCostSize.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first executeBindings writes all three texts even before any bean
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops a pending 0x1, which does no harm because
            // executeBindings tests the mask 0x3 and so covers both bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own bits are checked, since it has no child bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 12 is accepted, and any other id returns false so the caller can tell the
        // variable does not belong here; a value of the wrong type throws ClassCastException at
        // the cast.
        if (12 == variableId) {
            setSkuInfo((com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSkuInfo(@Nullable com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean SkuInfo) {
        this.mSkuInfo = SkuInfo;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id 12 that setVariable routes to this setter.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and resetting under the lock means a setter that runs while the texts are
            // being written sets a fresh bit and triggers another pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean mSkuInfo
        com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean mSkuInfo = this.mSkuInfo;
        int skuInfoSelectedCount = 0;
        String skuInfoCodenumber = null;
        String skuInfoProductColor = null;
        String skuInfoSelectedCountText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null bean both strings stay null and the count stays 0, so the count view
                // shows "0" and the other two views get null text.
                if (mSkuInfo != null) {
                    // read mSkuInfo.codenumber
                    skuInfoCodenumber = mSkuInfo.getCodenumber();
                    // read mSkuInfo.product_color
                    skuInfoProductColor = mSkuInfo.getProduct_color();
                    // read mSkuInfo.selectedCount
                    skuInfoSelectedCount = mSkuInfo.getSelectedCount();
                }


                // read String.valueOf(mSkuInfo.selectedCount)
                skuInfoSelectedCountText = String.valueOf(skuInfoSelectedCount);


        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostColor, skuInfoProductColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostCount, skuInfoSelectedCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostSize, skuInfoCodenumber);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
