/*
 * Fills a product row from a RefundDetailProductBean: the name as it is, the total count prefixed
 * with "x", and the item number appended to a string resource text. The constructor maps five
 * views, passes the logo (found by id) and three tagged TextViews to the base class, keeps the
 * root LinearLayout and calls invalidateAll. setProductInfo, or setVariable with id 9, sets dirty
 * bit 0x1 and requests a rebind. executeBindings reads and clears the bits under the lock, builds
 * the strings and writes them. This code never writes the logo image.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.syvador.platform.R;

public class ItemRefundDetailProductInfoBindingImpl extends ItemRefundDetailProductInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The logo has no binding expression, so it is found by id and takes slot 4, after the
        // tagged slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_item_refund_logo, 4);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemRefundDetailProductInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 to 3 are the tagged TextViews and 4 is the logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemRefundDetailProductInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor: the logo comes from slot 4, the count
        // from slot 3, the item number from slot 1 and the name from slot 2.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvItemProductCount.setTag(null);
        this.tvItemProductItemnumber.setTag(null);
        this.tvItemProductName.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass writes all three texts before any bean has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning drops a pending 0x1, which does no harm because the 0x3 mask in
            // executeBindings covers both bits.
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
        // Only id 9 is accepted and any other id returns false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (9 == variableId) {
            setProductInfo((com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProductInfo(@Nullable com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean ProductInfo) {
        this.mProductInfo = ProductInfo;
        synchronized (this) {
            // The OR keeps a pending 0x2, and id 9 is then fired to match setVariable.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The snapshot and reset under the lock let a setter that runs during the writes
            // schedule another pass instead of being lost.
            mDirtyFlags = 0;
        }
        // field com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean mProductInfo
        com.vallevel.platform.bean.main.my.refund.RefundDetailProductBean mProductInfo = this.mProductInfo;
        java.lang.String tvItemProductItemnumberAndroidStringRecycleRefundDetailProduct = null;
        java.lang.String productInfoProductName = null;
        java.lang.String productInfoTotalCountText = null;
        int productInfoTotalCount = 0;
        java.lang.String productInfoItemNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean the name and item number stay null and the count stays 0.
            if (mProductInfo != null) {
                // read mProductInfo.totalCount
                productInfoTotalCount = mProductInfo.getTotalCount();
                // read mProductInfo.product_name
                productInfoProductName = mProductInfo.getProduct_name();
                // read mProductInfo.itemNumber
                productInfoItemNumber = mProductInfo.getItemNumber();
            }


            // read "x" + mProductInfo.totalCount
            productInfoTotalCountText = "x" + productInfoTotalCount;


            // read tvItemProductItemnumber.getResources().getString(R.string.recycle_refund_detail_product) + mProductInfo.itemNumber
            tvItemProductItemnumberAndroidStringRecycleRefundDetailProduct = tvItemProductItemnumber.getResources().getString(com.vallevel.platform.R.string.recycle_refund_detail_product) + productInfoItemNumber;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemProductCount, productInfoTotalCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemProductItemnumber, tvItemProductItemnumberAndroidStringRecycleRefundDetailProduct);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemProductName, productInfoProductName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): productInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
