/*
 * Fills a RelativeLayout list row from a ReturnItemBean: the return product count, the return
 * number and the creation date, each formatted through a string resource with the value as its
 * argument. The constructor maps six views, hands four to the base class, keeps the root and a
 * count TextView for itself and then calls invalidateAll. setReturnInfo, or setVariable with id
 * 11, sets dirty bit 0x1 and requests a rebind. executeBindings reads and clears the bits under
 * the lock, builds the three strings and writes them with TextViewBindingAdapter.setText. The
 * state-name view and the icon are located by id, but this code never writes to them.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;

public class ItemExchangeListBindingImpl extends ItemExchangeListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Views without a binding expression are found by resource id and take slots 4 and 5,
        // after the tagged slots 0 to 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_item_state_name, 4);
        sViewsWithIds.put(R.id.light_icv, 5);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemExchangeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 is the root, 1 to 3 are the tagged TextViews, and 4 and 5 are the id-mapped
        // views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemExchangeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order matches the base constructor: the icon comes from slot 5, the state
        // name from slot 4, the order number from slot 1 and the time from slot 2.
        super(bindingComponent, root, 0
                , (com.vallevel.platform.widgets.IconView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        // Only the tagged views have their tags cleared; the id-mapped views in slots 4 and 5 are
        // not touched here.
        this.mboundView3.setTag(null);
        this.tvReturnOrdernumber.setTag(null);
        this.tvReturnTime.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, so the first pass formats all three strings even before setReturnInfo is
        // called.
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
        // Only id 11 is accepted and anything else returns false; a value of the wrong type throws
        // ClassCastException at the cast.
        if (11 == variableId) {
            setReturnInfo((com.vallevel.platform.bean.main.my.exchange.ReturnItemBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReturnInfo(@Nullable com.vallevel.platform.bean.main.my.exchange.ReturnItemBean ReturnInfo) {
        this.mReturnInfo = ReturnInfo;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Fires the same id 11 that setVariable routes to this setter.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so a setter that runs during the text
            // writes sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field com.vallevel.platform.bean.main.my.exchange.ReturnItemBean mReturnInfo
        com.vallevel.platform.bean.main.my.exchange.ReturnItemBean mReturnInfo = this.mReturnInfo;
        java.lang.String tvReturnTimeResourcesGetStringReturnTimeReturnTimeCreateDate = null;
        String mboundView3ResourcesGetStringReturnCountReturnProductCount = null;
        java.lang.String createDate = null;
        java.lang.String tvReturnOrdernumberResourcesGetStringReturnOrdernumberReturnOordernumber = null;
        java.lang.String returnOrdernumber = null;
        java.lang.String returnProductCount = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean all three values stay null and are still passed as format
            // arguments, so each view shows its resource string formatted with null.
            if (mReturnInfo != null) {
                // read mReturnInfo.return_product_count
                returnProductCount = mReturnInfo.getReturn_product_count();
                // read mReturnInfo.return_number
                returnOrdernumber = mReturnInfo.getReturn_number();
                // read mReturnInfo.create_date
                createDate = mReturnInfo.getCreate_date();
            }


            // read mboundView3.getResources().getString(R.string.return_count, mReturnInfo.return_product_count)
            mboundView3ResourcesGetStringReturnCountReturnProductCount = mboundView3.getResources().getString(R.string.return_count, returnProductCount);
            // read tvReturnOrdernumber.getResources().getString(R.string.return_ordernumber, mReturnInfo.return_number)
            tvReturnOrdernumberResourcesGetStringReturnOrdernumberReturnOordernumber = tvReturnOrdernumber.getResources().getString(R.string.return_ordernumber, returnOrdernumber);
            // read tvReturnTime.getResources().getString(R.string.return_time, mReturnInfo.create_date)
            tvReturnTimeResourcesGetStringReturnTimeReturnTimeCreateDate = tvReturnTime.getResources().getString(R.string.return_time, createDate);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, mboundView3ResourcesGetStringReturnCountReturnProductCount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReturnOrdernumber, tvReturnOrdernumberResourcesGetStringReturnOrdernumberReturnOordernumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReturnTime, tvReturnTimeResourcesGetStringReturnTimeReturnTimeCreateDate);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): returnInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
