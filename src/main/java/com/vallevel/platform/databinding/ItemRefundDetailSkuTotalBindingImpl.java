/*
 * Shows a single line of text for the refund-detail total: a string resource followed by the
 * bean's total money, or "0.00" when there is none. setTotal and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the instance
 * lock and writes the text into the root TextView. The bean is not registered for change
 * notification, so onFieldChange never reports a change. The text updates only through setTotal or
 * invalidateAll.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.refund.DetailSkuTotalBean;

public class ItemRefundDetailSkuTotalBindingImpl extends ItemRefundDetailSkuTotalBinding {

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
  private final android.widget.TextView mboundView0;

  /**
   * Starts with all bits set, so bindings stay pending until the constructor replaces the value
   * with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemRefundDetailSkuTotalBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Uses one slot: the root TextView is the only mapped view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemRefundDetailSkuTotalBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 0, since nothing is observed.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The first pass runs even with a null bean, giving the resource text followed by "0.00".
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 14, the same id setTotal notifies, is accepted; other ids return false.
    if (14 == variableId) {
      setTotal((DetailSkuTotalBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTotal(@Nullable DetailSkuTotalBean Total) {
    // There is no updateRegistration call, so later changes inside the bean go unnoticed until
    // setTotal is called again.
    this.mTotal = Total;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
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
      // Snapshots and clears the flags under the lock, so updates that arrive mid-pass schedule a
      // further pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field / variable values
    final DetailSkuTotalBean Total = mTotal;
    boolean totalTotalMoneyIsNull = false;
    java.lang.String total1TotalMoney = null;
    java.lang.String totalMoneyOrDefault = null;
    java.lang.String totalText = null;

    // iterate if any dirty variables
    if ((dirtyFlags & 0x3L) != 0) {

      // A null bean leaves the money null, which selects the default below.
      if (Total != null) {
        // read Total.totalMoney
        total1TotalMoney = Total.getTotalMoney();
      }
      // read Total.totalMoney == null
      totalTotalMoneyIsNull = total1TotalMoney == null;
      if((dirtyFlags & 0x3L) != 0) {
        if(totalTotalMoneyIsNull) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
      }
    }

    // Example: a totalMoney of "25.00" is appended to the recycle_refund_total string. A null bean
    // or a null totalMoney appends "0.00". The string is read from the view's resources at bind
    // time.
    if ((dirtyFlags & 0x3L) != 0) {
      // read Total.totalMoney == null ? "0.00" : Total.totalMoney
      totalMoneyOrDefault = (totalTotalMoneyIsNull) ? ("0.00") : (total1TotalMoney);
      // read mboundView0.getResources()
      totalText = mboundView0.getResources().getString((R.string.recycle_refund_total)) + (totalMoneyOrDefault);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, totalText);
    }
  }
  }
