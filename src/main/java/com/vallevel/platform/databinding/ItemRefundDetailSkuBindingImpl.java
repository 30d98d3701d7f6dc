/*
 * Fills the four text views of the refund-detail SKU row from a DetailSkuBean. Calling setSkuInfo
 * or invalidateAll sets bits in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits under the instance lock, reads the bean once, and writes color, count, price
 * and code number into the views. The bean is registered as observed local field 0, so a
 * whole-object change notification sets the same dirty bit that setSkuInfo sets.
 */
package com.vallevel.platform.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.bean.main.my.refund.DetailSkuBean;

public class ItemRefundDetailSkuBindingImpl extends ItemRefundDetailSkuBinding {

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

  /**
   * Bit 0x1 marks a bean change and bit 0x2 marks a full invalidation. Starting at -1 sets every
   * bit, so hasPendingBindings reports true until the constructor's invalidateAll replaces the
   * value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemRefundDetailSkuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects the root and the four tagged views into a five-slot array. Slot 0 holds the root
    // LinearLayout.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemRefundDetailSkuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count is 1, for the single observed bean. Slot order differs from field
    // order: slot 1 is color, 3 is count, 4 is money and 2 is size.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The tags that mapBindings used to find these views are cleared once the views are held in
    // fields.
    this.mboundView0.setTag(null);
    this.tvItemRefundCostColor.setTag(null);
    this.tvItemRefundCostCount.setTag(null);
    this.tvItemRefundCostMoney.setTag(null);
    this.tvItemRefundCostSize.setTag(null);
    // Stores this binding on the root view so that bind can later find it.
    setRootTag(root);
    // Forces a first pass so the views show values before any bean is set. With a null bean, for
    // example, the count view shows "0".
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
            // Assigns rather than ORs. Bit 0x2 alone is enough, because executeBindings tests
            // against the 0x3 mask.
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
    // 12 is the same id that setSkuInfo passes to notifyPropertyChanged. Any other id leaves the
    // binding untouched and returns false.
    if (12 == variableId) {
      setSkuInfo((DetailSkuBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSkuInfo(@Nullable DetailSkuBean skuInfo) {
    // Registers the new bean as local field 0 before the field is assigned, so the bean's change
    // notifications reach onFieldChange.
    updateRegistration(0, skuInfo);
    this.mSkuInfo = skuInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Listeners of this binding are notified before the rebind is requested.
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the only observed field; any other slot reports no change.
        return onChangeSkuInfo((DetailSkuBean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSkuInfo(DetailSkuBean SkuInfo, int fieldId) {
    // field id 0 means the whole object changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Any other field id marks nothing and returns false, so the row refreshes only on
    // whole-object changes.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are read and reset under the lock. A change that arrives during this pass sets
      // new bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field / variable values
    final DetailSkuBean skuInfo = mSkuInfo;
    // These defaults stay in place when the bean is null: a count of 0 and null strings.
    int javaLangStringValueOfSkuInfoCount = 0;
    java.lang.String skuInfoCodenumber = null;
    java.lang.String skuInfoProductUnitPrice = null;
    java.lang.String skuInfoProductColor = null;
    java.lang.String stringValueOfSkuInfoCount = null;
    java.lang.String javaLangStringCPlusSkuInfoProductUnitPrice = null;

    // iterate if any dirty variables
    if ((dirtyFlags & 0x3L) != 0) {

      if (skuInfo != null) {
        // read skuInfo.count
        javaLangStringValueOfSkuInfoCount = skuInfo.getCount();
        // read skuInfo.codenumber
        skuInfoCodenumber = skuInfo.getCodenumber();
        // read skuInfo.productUnitPrice
        skuInfoProductUnitPrice = skuInfo.getProduct_unit_price();
        // read skuInfo.product_color
        skuInfoProductColor = skuInfo.getProduct_color();
      }
      // read String.valueOf(skuInfo.count)
      stringValueOfSkuInfoCount = java.lang.String.valueOf(javaLangStringValueOfSkuInfoCount);
      // read ("¥") + (skuInfo.product_unit_price)
      javaLangStringCPlusSkuInfoProductUnitPrice = ("¥") + (skuInfoProductUnitPrice);
    }
    // Example: a count of 3 and a unit price of "12.50" give "3" and "¥12.50". Color and code
    // number are written exactly as read.
    if ((dirtyFlags & 0x3L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostColor, skuInfoProductColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostCount, stringValueOfSkuInfoCount);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostMoney, javaLangStringCPlusSkuInfoProductUnitPrice);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvItemRefundCostSize, skuInfoCodenumber);
    }
  }
  }
