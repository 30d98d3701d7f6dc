/*
 * Fills the name, item number and count text of a return product row from a ReturnProductBean.
 * Views with binding expressions are found through layout tags, and the two id-only views through
 * sViewsWithIds, all into one six-slot array. setProductInfo and invalidateAll set dirty bits and
 * request a rebind. executeBindings takes and clears those bits under the lock, then writes the
 * name, the item number and a formatted count string. The bean is not observed, so only
 * setProductInfo or invalidateAll refreshes the row.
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

public class ItemReturnCannotProductBindingImpl extends ItemReturnCannotProductBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps the ids of views that carry no expression to slots 4 and 5. The root takes slot 0 and
    // the three expression views take slots 1 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rl_item_product_item, 4);
    sViewsWithIds.put(R.id.iv_item_order_logo, 5);
  }

  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set, so work is pending until the constructor's invalidateAll assigns 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemReturnCannotProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemReturnCannotProductBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 5 is the logo, 4 the container, 2 the name, 1 the item number and 3 the count.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvItemOrderItemname.setTag(null);
    this.tvItemOrderItemnumber.setTag(null);
    // Only the root and the three expression views have tags cleared; the id-only views keep their
    // tags.
    this.tvItemRefundCount.setTag(null);
    setRootTag(root);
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
    // 9 matches the id that setProductInfo notifies; other ids return false.
    if (9 == variableId) {
      setProductInfo((ReturnProductBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setProductInfo(@Nullable ReturnProductBean productInfo) {
    // The bean is stored without registration, so changes inside it go unseen until the next
    // setProductInfo call.
    this.mProductInfo = productInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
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
      // The flags are taken and reset under the lock, so changes made during this pass start
      // another one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field / variable values
    final ReturnProductBean productInfo = mProductInfo;
    java.lang.String productInfoProductName = null;
    java.lang.String productInfoItemNumber = null;
    android.content.res.Resources tvItemRefundCountResources = null;
    int productInfoCount = 0;
    java.lang.String resourceString = null;

    // iterate if any dirty variables
    if ((dirtyFlags & 0x3L) != 0) {

      // When the bean is null, the name and item number stay null and the count stays 0.
      if (productInfo != null) {
        // read productInfo.itemNumber
        productInfoItemNumber = productInfo.getItemNumber();
        // read productInfo.count
        productInfoCount = productInfo.getCount();
        // read productInfo.ProductName
        productInfoProductName = productInfo.getProduct_name();
      }
      // read tvItemRefundCount.getResources()
      tvItemRefundCountResources = tvItemRefundCount.getResources();

      // The count is passed as a format argument to tk_return_detail_cannot_count, using the count
      // view's own resources. For example, a count of 2 is substituted into that string, and a
      // null bean substitutes 0.
      resourceString = tvItemRefundCountResources.getString(R.string.tk_return_detail_cannot_count, productInfoCount);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemname, productInfoProductName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemOrderItemnumber, productInfoItemNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCount, resourceString);
    }
  }
  }
