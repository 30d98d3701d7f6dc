/*
 * Renders a ReturnProductBean into the item_confirm_product_info row. setProductInfo stores the
 * bean, sets dirty bit 0x1, notifies property id 9 and requests a rebind. executeBindings then
 * takes and clears the flags under the lock and, when bit 0x1 or 0x2 is set, reads the bean's
 * name, item number and total count and writes three text views. Because the constructor sets 0x2
 * through invalidateAll, the first pass runs even before any bean is set.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.exchange.ReturnProductBean;

public class ItemConfirmProductInfoBindingImpl extends ItemConfirmProductInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the row container and the image have id entries. The root takes slot 0, and
        // mapBindings finds the three bound text views through their binding tags and puts them in
        // slots 1 to 3.
        sViewsWithIds.put(R.id.rl_item_product_item, 4);
        sViewsWithIds.put(R.id.iv_item_order_logo, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemConfirmProductInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root, three bound text views and two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemConfirmProductInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tags these text views carry in the inflated layout, as was done for
        // the root.
        this.tvItemOrderItemname.setTag(null);
        this.tvItemOrderItemnumber.setTag(null);
        this.tvItemRefundCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit in the flag mapping below, and it alone is
                // enough to pass the 0x3 test in executeBindings.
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
        // Id 9 is productInfo, the same id that setProductInfo passes to notifyPropertyChanged;
        // any other id returns false.
        if (9 == variableId) {
            setProductInfo((ReturnProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductInfo(@Nullable ReturnProductBean ProductInfo) {
        this.mProductInfo = ProductInfo;
        synchronized(this) {
            // Marks the productInfo bit so the next pass recomputes the texts. The lock pairs with
            // the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding of the change before the rebind is
        // requested.
        notifyPropertyChanged(9);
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
            // Copies and zeroes the flags in one locked step, so bits that a concurrent setter
            // sets after this point remain for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productInfoGetProductName = null;
        java.lang.String productInfoItemNumber = null;
        java.lang.String productInfoTotalCountString = null;
        java.lang.String tvItemOrderItemnumberAndroidStringRecycleSearchDetailProductProductInfoItemNumber = null;
        java.lang.String tvItemRefundCountJavaLangStringProductInfoTotalCount = null;
        // Reads the field once, so the whole pass works on a single bean even if setProductInfo
        // runs meanwhile.
        com.vallevel.platform.bean.main.my.exchange.ReturnProductBean productInfo = mProductInfo;
        int productInfoTotalCount = 0;
        java.lang.String tvItemOrderItemnumberAndroidStringRecycleSearchDetailProduct = null;

        // Mask 0x3 covers both the productInfo bit and the invalidation bit, so either one
        // triggers a recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the name and number stay null and the count stays 0, so the
                // count text becomes ×0.
                if (productInfo != null) {
                    // read productInfo.productName
                    productInfoGetProductName = productInfo.getProduct_name();
                    // read productInfo.itemNumber
                    productInfoItemNumber = productInfo.getItemNumber();
                    // read productInfo.totalCount
                    productInfoTotalCount = productInfo.getTotalCount();
                }


                // read String.valueOf(productInfo.totalCount)
                productInfoTotalCountString = java.lang.String.valueOf(productInfoTotalCount);
                // read tvItemOrderItemnumber.getResources().getString(R.string.recycle_search_detail_product)
                tvItemOrderItemnumberAndroidStringRecycleSearchDetailProduct = tvItemOrderItemnumber.getResources().getString(R.string.recycle_search_detail_product);


                // read (tvItemOrderItemnumberAndroidStringRecycleSearchDetailProduct) + (productInfoItemNumber)
                tvItemOrderItemnumberAndroidStringRecycleSearchDetailProductProductInfoItemNumber = (tvItemOrderItemnumberAndroidStringRecycleSearchDetailProduct) + (productInfoItemNumber);
                // read ("×") + (productInfoTotalCountString)
                tvItemRefundCountJavaLangStringProductInfoTotalCount = ("×") + (productInfoTotalCountString);
        }
        // Uses the same mask as the block above, so views are written exactly when their values
        // were just computed.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: name Shirt, item number A1 and count 2 give the texts Shirt, the
            // recycle_search_detail_product string followed by A1, and ×2.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemname, productInfoGetProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemnumber, tvItemOrderItemnumberAndroidStringRecycleSearchDetailProductProductInfoItemNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCount, tvItemRefundCountJavaLangStringProductInfoTotalCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
