/*
 * Shows one return SKU row in a LinearLayout with three TextViews; two of them get formatted
 * resource text and the third is only handed to the superclass as a reference. setSkuInfo,
 * directly or through setVariable, stores the bean, sets bit 0x1 in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears the flags under the object lock, reads count,
 * product color and code number, formats them into two strings and writes them to the color and
 * count views. invalidateAll sets bit 0x2, so a pass runs even before any bean is set.
 */
package com.vallevel.platform.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.platform.R;

public class ItemReturnCannotSkuBindingImpl extends ItemReturnCannotSkuBinding {

    /**
     * No included layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views without a binding expression are located by resource id through this map rather than
     * by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The operation TextView goes to slot 3 of the bindings array so the constructor can pass
        // it to the superclass field.
        sViewsWithIds.put(R.id.tv_item_return_operation, 3);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemReturnCannotSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into a 4-slot array: slot 0 is the root, slots 1 and 2
        // are the tagged text views and slot 3 is the view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemReturnCannotSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order must match the superclass parameters: 1 is color, 2 is count, 3 is
        // operation. The 0 is the local field count, so no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings matched on; from here on the views are reached only through
        // the fields.
        this.rootLayout.setTag(null);
        this.tvItemRefundCostColor.setTag(null);
        this.tvItemRefundCostCount.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind call on the same view
        // returns this instance.
        setRootTag(root);
        // Schedules a first pass so both text views are filled even if setSkuInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so it also replaces the all-ones starting value.
                // The 0x3 mask in executeBindings still matches 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags are read under the same lock the setters use, because they may be changed from
        // another thread.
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
        // Only variable id 12 is accepted and routed to setSkuInfo. Any other id returns false, so
        // the caller learns this layout has no such variable. A non-null value of another type
        // throws ClassCastException at the cast.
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
        // The reference is stored as is; later changes inside the bean are not observed, because
        // onFieldChange watches nothing.
        this.mSkuInfo = SkuInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told about property 12 before the rebind is scheduled.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (count 0), so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together means a setSkuInfo that lands during this pass sets its
        // bit again and gets a pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one bean even if mSkuInfo is replaced meanwhile.
        com.vallevel.platform.bean.main.my.exchange.ReturnSkuBean skuInfo = mSkuInfo;
        java.lang.String tvItemRefundCostCountAndroidStringTkReturnSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount = null;
        java.lang.String skuInfoCount = null;
        java.lang.String skuInfoProductColor = null;
        java.lang.String tvItemRefundCostColorAndroidStringTkReturnDetailCannotSkuStrTvItemRefundCostColorStringFormatProductColorCodenumberJavaLangStringSkuInfoProductColorSkuInfoCodenumber = null;
        java.lang.String skuInfoCodenumber = null;

        // Either bit triggers the work. After construction the flags are 0x2, and 0x2 & 0x3 = 2,
        // so the strings are built even with no bean.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean, count, color and code number stay null and are passed to
                // getString as null arguments.
                if (skuInfo != null) {
                    // read skuInfo.count
                    skuInfoCount = skuInfo.getCount();
                    // read skuInfo.product_color
                    skuInfoProductColor = skuInfo.getProduct_color();
                    // read skuInfo.codenumber
                    skuInfoCodenumber = skuInfo.getCodenumber();
                }


                // read @string/tk_return_sku_count
                tvItemRefundCostCountAndroidStringTkReturnSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount = tvItemRefundCostCount.getResources().getString(R.string.tk_return_sku_count, skuInfoCount);
                // read @string/tk_return_detail_cannot_sku_str
                tvItemRefundCostColorAndroidStringTkReturnDetailCannotSkuStrTvItemRefundCostColorStringFormatProductColorCodenumberJavaLangStringSkuInfoProductColorSkuInfoCodenumber = tvItemRefundCostColor.getResources().getString(R.string.tk_return_detail_cannot_sku_str, skuInfoProductColor, skuInfoCodenumber);
        }
        // The same mask guards the writes. TextViewBindingAdapter.setText leaves a view alone when
        // the new text equals its current text.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostColor, tvItemRefundCostColorAndroidStringTkReturnDetailCannotSkuStrTvItemRefundCostColorStringFormatProductColorCodenumberJavaLangStringSkuInfoProductColorSkuInfoCodenumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostCount, tvItemRefundCostCountAndroidStringTkReturnSkuCountTvItemRefundCostCountStringFormatCountJavaLangStringSkuInfoCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): skuInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
