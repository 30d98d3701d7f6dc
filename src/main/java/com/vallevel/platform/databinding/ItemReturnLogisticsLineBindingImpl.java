/*
 * Copies a LastExpressBean's time and status into the date and state text views of a logistics
 * row. setExpressBean sets bit 0x1 of mDirtyFlags and requests a rebind. invalidateAll, called
 * from the constructor, sets bit 0x2. executeBindings clears the flags under the object's lock and
 * writes both texts when either bit is set. The two logo images are found by id and are never
 * written here.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;

public class ItemReturnLogisticsLineBindingImpl extends ItemReturnLogisticsLineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The logo images are located by id: the gray logo goes to slot 3 and the logo to slot 4,
        // after the three tagged slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_logistics_logo_gray, 3);
        sViewsWithIds.put(R.id.iv_logistics_logo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemReturnLogisticsLineBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 the root, 1 date, 2 state, 3 gray logo, 4 logo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemReturnLogisticsLineBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only tagged views have their tag cleared; the id-found logos keep theirs.
        this.tvItemLogisticsDate.setTag(null);
        this.tvItemLogisticsState.setTag(null);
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
        // Accepts only the id that setExpressBean also reports through notifyPropertyChanged; any
        // other id returns false.
        if (4 == variableId) {
            setExpressBean((com.vallevel.platform.bean.main.my.order.LastExpressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setExpressBean(@Nullable LastExpressBean ExpressBean) {
        this.mExpressBean = ExpressBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding know the bean changed before the rebind runs.
        notifyPropertyChanged(4);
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps any set that lands after this point for the next
            // pass.
            mDirtyFlags = 0;
        }
        java.lang.String expressBeanTime = null;
        java.lang.String expressBeanStatus = null;
        com.vallevel.platform.bean.main.my.order.LastExpressBean expressBean = mExpressBean;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, and both views are still written with
                // null.
                if (expressBean != null) {
                    // read expressBean.time
                    expressBeanTime = expressBean.getTime();
                    // read expressBean.status
                    expressBeanStatus = expressBean.getStatus();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a bean set after the first pass leaves flags at 0x1, which passes the 0x3
            // mask, so the date view gets time and the state view gets status.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemLogisticsDate, expressBeanTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemLogisticsState, expressBeanStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
