/*
 * Binds one return-process order to the item views. The order setter marks the binding dirty and
 * schedules a rebind, and the later executeBindings pass reads the order's fields and pushes text
 * and visibility into the views. A single long, mDirtyFlags, guarded by synchronizing on this,
 * records what changed: bit 0x1 means the order was replaced and 0x2 means everything must be
 * redrawn. The constructor resolves nine views from the root, resets their tags and then calls
 * invalidateAll, so the first frame is bound even if no order is ever set; in that case the texts
 * are cleared and the optional views hidden.
 */
package com.vallevel.platform.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallevel.platform.R;

public class TkRecycleReturnProcessItemLayoutBindingImpl extends TkRecycleReturnProcessItemLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are reached by id rather than by binding tag; their ids map to slots 7 and 8
        // of the nine-slot array built by mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recyclerReturnImg, 7);
        sViewsWithIds.put(R.id.btnReturnRefundRecycleDetail, 8);
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public TkRecycleReturnProcessItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a nine-element array from the root, with slots 0 to 6 for tagged views
        // and 7 to 8 from sViewsWithIds; the private constructor then picks each view by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TkRecycleReturnProcessItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indexes decide which view becomes which field, for example slot 1 is tvState
        // and slot 6 the date view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        // Binding tags are only needed by mapBindings, so each mapped view has its tag reset here.
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tvCheckMoreProduct.setTag(null);
        this.tvReturnRefundRecycleDate.setTag(null);
        this.tvState.setTag(null);
        // Stores this binding on the root so a later lookup of the binding for that view finds
        // this instance instead of building a new one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, replacing the all-ones start value with the single
                // redraw-everything bit.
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
        // Returns false for ids other than the order variable, so a caller setting variables
        // shared across layouts can tell this one was skipped; a value of the wrong type makes the
        // cast throw.
        switch (variableId) {
            // orderBean
            case 7 :
                setOrderBean((com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundOrderInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setOrderBean(@Nullable com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundOrderInfo OrderBean) {
        this.mOrderBean = OrderBean;
        // The flag is set under the lock so it cannot be lost to executeBindings clearing the
        // field at the same moment.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Id 7 matches the case in setVariable; listeners registered on this binding are told the
        // order changed before the rebind is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, because the local field count is zero, so field
        // changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter running during this pass
        // sets a fresh bit and triggers another rebind rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundOrderInfo orderBean = mOrderBean;
        java.lang.String orderBeanState_name = null;
        java.util.List<com.vallevel.platform.v2.api.ReturnRefundApi.ReturnRefundProductInfo> orderBeanProduct_list = null;
        java.lang.String orderBeanReturn_type_name = null;
        java.lang.String orderBeanReturn_number = null;
        java.lang.String mboundView5ResourcesGetStringOrderBeanReturn_count = null;
        java.lang.String orderBeanReturn_count = null;
        java.lang.String orderBeanCreate_date = null;
        int orderBeanState_nameLength = 0;
        int orderBeanProduct_listSize = 0;
        int orderBeanReturn_type_nameLength = 0;
        boolean orderBeanState_nameLengthGreaterThan0 = false;
        boolean orderBeanProduct_listSizeGreaterThan4 = false;
        boolean orderBeanReturn_type_nameLengthGreaterThan0 = false;
        int mboundView3Visibility = 0;
        int tvCheckMoreProductVisibility = 0;
        int tvStateVisibility = 0;

        // The mask 0x3 covers both an order change and a full redraw, and the same mask guards the
        // view updates below, so in this binding every dirty state redraws every view.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null order every string stays null and every length and size stays zero,
                // so all three optional views end up GONE.
                if (orderBean != null) {
                    // read orderBean.state_name
                    orderBeanState_name = orderBean.getState_name();
                    // read orderBean.product_list
                    orderBeanProduct_list = orderBean.getProduct_list();
                    // read orderBean.create_date
                    orderBeanCreate_date = orderBean.getCreate_date();
                    // read orderBean.return_count
                    orderBeanReturn_count = orderBean.getReturn_count();
                    // read orderBean.return_type_name
                    orderBeanReturn_type_name = orderBean.getReturn_type_name();
                    // read orderBean.return_number
                    orderBeanReturn_number = orderBean.getReturn_number();
                }

                if (orderBeanState_name != null) {
                    // read orderBean.state_name.length()
                    orderBeanState_nameLength = orderBeanState_name.length();
                }
                if (orderBeanProduct_list != null) {
                    // read orderBean.product_list.size()
                    orderBeanProduct_listSize = orderBeanProduct_list.size();
                }
                // read @string/return_refund_recycle_process_return_count with orderBean.return_count
                mboundView5ResourcesGetStringOrderBeanReturn_count = mboundView5.getResources().getString(R.string.return_refund_recycle_process_return_count, orderBeanReturn_count);
                if (orderBeanReturn_type_name != null) {
                    // read orderBean.return_type_name.length()
                    orderBeanReturn_type_nameLength = orderBeanReturn_type_name.length();
                }
                // A four-character state name gives length 4, so mboundView3 is shown; an empty or
                // null name gives 0 and hides it.
                orderBeanState_nameLengthGreaterThan0 = orderBeanState_nameLength > 0;
                // The check-more view appears only when the list holds more than four products:
                // five products give 5 > 4 and VISIBLE, while exactly four give GONE.
                orderBeanProduct_listSizeGreaterThan4 = orderBeanProduct_listSize > 4;
                orderBeanReturn_type_nameLengthGreaterThan0 = orderBeanReturn_type_nameLength > 0;
                if ((dirtyFlags & 0x3L) != 0) {
                    if (orderBeanState_nameLengthGreaterThan0) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (orderBeanProduct_listSizeGreaterThan4) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if (orderBeanReturn_type_nameLengthGreaterThan0) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            mboundView3Visibility = orderBeanState_nameLengthGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
            tvCheckMoreProductVisibility = orderBeanProduct_listSizeGreaterThan4 ? android.view.View.VISIBLE : android.view.View.GONE;
            tvStateVisibility = orderBeanReturn_type_nameLengthGreaterThan0 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // mboundView2 shows the return number, mboundView3 the state name and mboundView5 the
            // count formatted through the return-count string resource; tvState shows the return
            // type name, not the state name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, orderBeanReturn_number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, orderBeanState_name);
            this.mboundView3.setVisibility(mboundView3Visibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, mboundView5ResourcesGetStringOrderBeanReturn_count);
            this.tvCheckMoreProduct.setVisibility(tvCheckMoreProductVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReturnRefundRecycleDate, orderBeanCreate_date);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, orderBeanReturn_type_name);
            this.tvState.setVisibility(tvStateVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
