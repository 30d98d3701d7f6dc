/*
 * Concrete binding for the bank-card form that shows or hides seven input rows according to
 * bindType. The constructor maps the inflated views into a 13-slot array and schedules a first
 * pass. setBindType and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and applies visibility. Bit 0x1 marks a
 * changed bindType and bit 0x2 a full invalidate, and either one triggers the same visibility
 * pass.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.vallevel.live.R;

public class TkFragmentBindBankCardBindingImpl extends TkFragmentBindBankCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id get fixed slots 9 to 12 in the bindings array. mapBindings fills the
        // remaining slots 0 to 8 from tagged views, which is why the array size passed below is
        // 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(com.syvador.platform.R.id.bankTable, 10);
        sViewsWithIds.put(com.syvador.platform.R.id.bankNumberTable, 11);
        sViewsWithIds.put(com.syvador.platform.R.id.btnNext, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public TkFragmentBindBankCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private TkFragmentBindBankCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is registered. The slot indices must
        // match the order of the parent constructor's parameters; for example, slot 10 is
        // bankTable and slot 11 is bankNumberTable.
        super(bindingComponent, root, 0
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[4]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[7]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[11]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[10]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[8]
            , (android.widget.Button) bindings[12]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[5]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[3]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[6]
            , (com.vallevel.ui.widgets.TableInputLineView) bindings[2]
            , (android.view.View) bindings[9]
            );
        // Clears the tags that mapBindings used to locate the views in slots 0 to 8.
        this.accountTable.setTag(null);
        this.bankAddressTable.setTag(null);
        this.bankV2Table.setTag(null);
        this.companyTable.setTag(null);
        this.idCardTable.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mobileTable.setTag(null);
        this.nameTable.setTag(null);
        setRootTag(root);
        // Sets the full-invalidate bit so the first executeBindings applies visibility even if
        // setBindType is never called. With mBindType still 0, every mode-dependent row starts
        // hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing into them, under the same lock
                // executeBindings uses to take its snapshot.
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
        // Variable id 2 is the only one this layout accepts. The cast unboxes, so a null or
        // non-Integer argument throws instead of returning false.
        if (2 == variableId) {
            setBindType((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBindType(int BindType) {
        this.mBindType = BindType;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 2 before scheduling the rebind. Because the rebind is
        // deferred, several calls in a row collapse into one pass that uses the last value.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered for this layout, so no field change can mark it
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen together under the lock. A setBindType arriving during
            // this pass therefore sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        int bindType = mBindType;
        int bindTypeImeiInt0VISIBLEInacAddrGONE = 0;
        int bindTypeImeiInt0VISIBLEIdCardInt1VISIBLE = 0;
        int bindTypeImeiInt0GONEInacAddrGONE = 0;
        boolean bindTypeIdCard = false;
        boolean bindTypeImei = false;

        if ((dirtyFlags & 0x3L) != 0) {
        // Only 1 and 2 are recognised. Any other value, including the initial 0, leaves both flags
        // false.
        bindTypeIdCard = (bindType) == (2);
        bindTypeImei = (bindType) == (1);
        if((dirtyFlags & 0x3L) != 0) {
            if(bindTypeIdCard) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(bindTypeImei) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
            // 0 is View.VISIBLE, 8 is View.GONE
            bindTypeImeiInt0VISIBLEInacAddrGONE = ((bindTypeImei) ? (0) : (8));
            bindTypeImeiInt0VISIBLEIdCardInt1VISIBLE = ((bindTypeImei) ? (0) : (8));
            // Worked example: bindType 1 yields 0 for the first two values and 8 for this one, so
            // the id card, mobile and name rows show while the account, bank address, bank v2 and
            // company rows hide. bindType 2 yields the reverse, and bindType 0 hides all seven.
            bindTypeImeiInt0GONEInacAddrGONE = ((bindTypeIdCard) ? (0) : (8));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // bankTable, bankNumberTable, btnNext and the toolbar are not touched here, so they
            // keep the visibility set in the layout in every mode.
            this.accountTable.setVisibility(bindTypeImeiInt0GONEInacAddrGONE);
            this.bankAddressTable.setVisibility(bindTypeImeiInt0GONEInacAddrGONE);
            this.bankV2Table.setVisibility(bindTypeImeiInt0GONEInacAddrGONE);
            this.companyTable.setVisibility(bindTypeImeiInt0GONEInacAddrGONE);
            this.idCardTable.setVisibility(bindTypeImeiInt0VISIBLEIdCardInt1VISIBLE);
            this.mobileTable.setVisibility(bindTypeImeiInt0VISIBLEInacAddrGONE);
            this.nameTable.setVisibility(bindTypeImeiInt0VISIBLEInacAddrGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
