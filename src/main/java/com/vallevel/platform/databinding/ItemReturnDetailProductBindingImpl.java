/*
 * Fills one returned-product row from a ReturnProductBean: the name, item number and a formatted
 * count go into three TextViews. An image, a RecyclerView and a RelativeLayout are only handed to
 * the superclass. setProductInfo, directly or through setVariable, stores the bean, sets bit 0x1
 * and requests a rebind. executeBindings then takes and clears mDirtyFlags under the lock, reads
 * the bean's getters, formats the count and writes the three texts. invalidateAll sets bit 0x2, so
 * a pass also runs with no bean.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.platform.R;

public class ItemReturnDetailProductBindingImpl extends ItemReturnDetailProductBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The three views without binding expressions are found by id and placed in slots 4 to 6,
        // after the tagged slots 0 to 3.
        sViewsWithIds.put(R.id.rl_item_product_item, 4);
        sViewsWithIds.put(R.id.iv_item_order_logo, 5);
        sViewsWithIds.put(R.id.recyclerReturnDetailSku, 6);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ItemReturnDetailProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The seven slots are 0 for the root, 1 to 3 for tagged text views and 4 to 6 for views
        // found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemReturnDetailProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters: 5 image, 6 recycler, 4 relative layout,
        // 2 name, 1 item number, 3 refund count. The 0 means no observable local fields.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags mapBindings matched on; after this the views are reached only through
        // the fields.
        this.rootLayout.setTag(null);
        this.tvItemOrderItemname.setTag(null);
        this.tvItemOrderItemnumber.setTag(null);
        this.tvItemRefundCount.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        // Schedules a first pass so the views are written even if setProductInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones starting value with 0x2; the 0x3 mask in
                // executeBindings still matches it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock the setters use, so a concurrent setProductInfo is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is routed to setProductInfo; any other id returns false. A non-null
        // value of the wrong type throws ClassCastException.
        if (9 == variableId) {
            setProductInfo((com.vallevel.platform.bean.main.my.exchange.ReturnProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductInfo(@Nullable com.vallevel.platform.bean.main.my.exchange.ReturnProductBean productInfo) {
        this.mProductInfo = productInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners of property 9 are notified before the rebind is scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing together lets a setter that runs during this pass set its bit again
        // and trigger another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the pass on one bean even if mProductInfo is replaced meanwhile.
        com.vallevel.platform.bean.main.my.exchange.ReturnProductBean productInfo = mProductInfo;
        java.lang.String tvItemRefundCountAndroidStringTkReturnConfirmProductCountTvItemRefundCountStringFormatCountJavaLangStringProductInfoCount = null;
        java.lang.String productInfoProduct_name = null;
        java.lang.String productInfoItemNumber = null;
        // Starts at 0, so a null bean yields the count text formatted with 0, while name and item
        // number stay null.
        int productInfoCount = 0;

        // After construction the flags are 0x2, and 0x2 & 0x3 = 2, so this branch runs even before
        // a bean arrives.
        if ((dirtyFlags & 0x3L) != 0) {



                if (productInfo != null) {
                    // read productInfo.itemNumber
                    productInfoItemNumber = productInfo.getItemNumber();
                    // read productInfo.count
                    productInfoCount = productInfo.getCount();
                    // read productInfo.product_name
                    productInfoProduct_name = productInfo.getProduct_name();
                }


                // read @string/tk_return_confirm_product_count
                tvItemRefundCountAndroidStringTkReturnConfirmProductCountTvItemRefundCountStringFormatCountJavaLangStringProductInfoCount = tvItemRefundCount.getResources().getString(R.string.tk_return_confirm_product_count, productInfoCount);
        }
        // TextViewBindingAdapter.setText skips a view whose current text already equals the new
        // value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemname, productInfoProduct_name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemnumber, productInfoItemNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCount, tvItemRefundCountAndroidStringTkReturnConfirmProductCountTvItemRefundCountStringFormatCountJavaLangStringProductInfoCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
