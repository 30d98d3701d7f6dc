/*
 * Keeps the item_return_error views in step with an AbnormalBean. setAbnormal stores the bean,
 * sets bit 0x1 of mDirtyFlags and requests a rebind; executeBindings later reads the bean and
 * writes both text views. The constructor calls invalidateAll, which sets bit 0x2, so the first
 * pass fills the views even before any bean is set. mDirtyFlags is the state shared between the
 * setter and the rebind pass, and every access to it takes the object's lock.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class ItemReturnErrorBindingImpl extends ItemReturnErrorBinding {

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemReturnErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps three slots: 0 is the root LinearLayout, 1 the public title view and 2 the count
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemReturnErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag used to find each view leaves the tag free for other use once mapping
        // is done.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvItemRefundCostCount.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, wiping the all-ones start value; 0x2 alone still passes
                // the 0x3 test in executeBindings.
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
        // Any other id returns false, so the caller learns this layout has no such variable.
        if (1 == variableId) {
            setAbnormal((com.vallevel.platform.bean.main.my.exchange.AbnormalBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAbnormal(@Nullable com.vallevel.platform.bean.main.my.exchange.AbnormalBean Abnormal) {
        this.mAbnormal = Abnormal;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during this pass
            // sets a fresh bit and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int abnormalUnusualNum = 0;
        java.lang.String abnormalUnusualTitle = null;
        java.lang.String stringValueOfAbnormalUnusualTitle = null;
        java.lang.String androidStringTkReturnSkuCountMAbnormalUnusualNum = null;
        com.vallevel.platform.bean.main.my.exchange.AbnormalBean abnormal = mAbnormal;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the count stays 0 and the title stays null.
                if (abnormal != null) {
                    // read abnormal.unusual_num
                    abnormalUnusualNum = abnormal.getUnusual_num();
                    // read abnormal.unusual_title
                    abnormalUnusualTitle = abnormal.getUnusual_title();
                }


                // read @android.String/tk_return_sku_count
                androidStringTkReturnSkuCountMAbnormalUnusualNum = mboundView2.getResources().getString(R.string.tk_return_sku_count, abnormalUnusualNum);
                // read String.valueOf(abnormal.unusual_title)
                stringValueOfAbnormalUnusualTitle = String.valueOf(abnormalUnusualTitle);

        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both views are written whenever either dirty bit is set. The count view shows
            // tk_return_sku_count formatted with unusual_num, so 3 fills its format argument with
            // 3. The title goes through String.valueOf, so a null title shows the text null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringTkReturnSkuCountMAbnormalUnusualNum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostCount, stringValueOfAbnormalUnusualTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


}
