/*
 * Shows one SKU row inside a RelativeLayout: product color and code number go into two TextViews
 * as they are, and the count goes through a formatted resource string into a third. setSkuInfo,
 * directly or through setVariable, stores the bean, sets bit 0x1 and requests a rebind.
 * executeBindings takes and clears mDirtyFlags under the lock, reads the bean and writes the three
 * views. invalidateAll sets bit 0x2 so a first pass runs without a bean.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.platform.R;

public class ItemReturnDetailSkuBindingImpl extends ItemReturnDetailSkuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Every view in this layout is reached by tag, so no id map is needed.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public ItemReturnDetailSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four slots are 0 for the root and 1 to 3 for the three tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReturnDetailSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters: 1 is color, 3 is count, 2 is size. The 0
        // means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the tags mapBindings used; from here on the views are reached only through the
        // fields.
        this.rootLayout.setTag(null);
        this.tvItemRefundCostColor.setTag(null);
        this.tvItemRefundCostCount.setTag(null);
        this.tvItemRefundCostSize.setTag(null);
        setRootTag(root);
        // Forces a first pass so all three views are written even with no bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2, dropping the all-ones starting value; the 0x3 mask still matches
                // it.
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
        boolean variableSet = true;
        // Only variable id 12 reaches setSkuInfo; other ids return false. A non-null value of the
        // wrong type throws ClassCastException.
        if (12 == variableId) {
            setSkuInfo((com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSkuInfo(@Nullable com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean SkuInfo) {
        this.mSkuInfo = SkuInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property 12 listeners are notified, then a rebind is scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing in one locked block means a setter during the pass sets its bit
        // again for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean skuInfo = mSkuInfo;
        java.lang.String tvItemRefundCostCountAndroidStringTkReturnConfirmSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount = null;
        java.lang.String skuInfoCodenumber = null;
        java.lang.String skuInfoProductColor = null;
        java.lang.String skuInfoCount = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, all three values stay null; the color and size views get null
                // text, and the count is formatted with a null argument.
                if (skuInfo != null) {
                    // read skuInfo.codenumber
                    skuInfoCodenumber = skuInfo.getCodenumber();
                    // read skuInfo.product_color
                    skuInfoProductColor = skuInfo.getProduct_color();
                    // read skuInfo.count
                    skuInfoCount = skuInfo.getCount();
                }


                // read @string/tk_return_confirm_sku_count
                tvItemRefundCostCountAndroidStringTkReturnConfirmSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount = tvItemRefundCostCount.getResources().getString(R.string.tk_return_confirm_sku_count, skuInfoCount);
        }
        // The size view shows the code number and the color view shows product_color unformatted.
        // setText skips any view whose text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostColor, skuInfoProductColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostCount, tvItemRefundCostCountAndroidStringTkReturnConfirmSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostSize, skuInfoCodenumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
