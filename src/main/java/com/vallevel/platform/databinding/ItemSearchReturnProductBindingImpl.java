/*
 * Shows a ProductBean's item number after the recycle_search_detail_product string in the row's
 * text view, and unlike the other row bindings here it observes the bean. setProductBean registers
 * the bean in local field slot 0. A later change notification from the bean then reaches
 * onFieldChange, sets bit 0x1 of mDirtyFlags and triggers a rebind without another set call.
 * executeBindings copies and clears the flags under the object's lock and rewrites the text when
 * bit 0x1 or the invalidateAll bit 0x2 is set.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;

public class ItemSearchReturnProductBindingImpl extends ItemSearchReturnProductBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The logo is located by id into slot 2; only the root and the text view are found by tag.
        sViewsWithIds.put(R.id.iv_item_s_return_logo, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemSearchReturnProductBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemSearchReturnProductBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, giving one observer slot, used for the ProductBean.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
        if (8 == variableId) {
            setProductBean((com.vallevel.platform.bean.main.ProductBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setProductBean(@Nullable ProductBean ProductBean) {
        // Moves the observer to the new bean before storing it, dropping the listener on the old
        // one; a null bean just removes it.
        updateRegistration(0, ProductBean);
        this.mProductBean = ProductBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other id falls through to
                // false.
                return onChangeProductBean((com.vallevel.platform.bean.main.ProductBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductBean(ProductBean productBean, int fieldId) {
        // field id 0 means any property of the bean changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // True tells the base class to schedule a rebind.
            return true;
        }
        // A notification for one specific property id returns false, so no rebind follows from it.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing together under the lock means a bean change arriving mid-pass
            // sets a new bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String productBeanItemNumber = null;
        com.vallevel.platform.bean.main.ProductBean productBean = mProductBean;
        java.lang.String stringValueOfProductBeanItemNumber = null;
        java.lang.String androidStringRecycleSearchDetailProductStringValueOfProductBeanItemNumber = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean or null item number, string concatenation appends the text null
                // after the resource string.
                if (productBean != null) {
                    // read productBean.itemNumber
                    productBeanItemNumber = productBean.getItemNumber();
                }


                // read String.valueOf(productBean.itemNumber)
                stringValueOfProductBeanItemNumber = (productBeanItemNumber);
                // read @android.String/recycle_search_detail_product
                androidStringRecycleSearchDetailProductStringValueOfProductBeanItemNumber = mboundView1.getResources().getString(R.string.recycle_search_detail_product) + stringValueOfProductBeanItemNumber;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: item number A12 yields the recycle_search_detail_product text immediately
            // followed by A12, with no separator.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidStringRecycleSearchDetailProductStringValueOfProductBeanItemNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
