/*
 * Declares the typed binding for the bank-card form layout. It exposes the form's input rows, the
 * next button and the toolbar as final fields, and holds an int bindType that the concrete
 * subclass turns into row visibility. Every static inflate and bind overload resolves the same
 * layout resource through ViewDataBinding, so callers get a subclass instance whose fields are
 * already wired. setBindType is abstract so that the subclass can mark its state dirty and
 * schedule a rebind.
 */
package com.vallevel.platform.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.R;
import com.vallevel.ui.widgets.TableInputLineView;

public abstract class TkFragmentBindBankCardBinding extends ViewDataBinding {
  @NonNull
  public final TableInputLineView accountTable;

  @NonNull
  public final TableInputLineView bankAddressTable;

  @NonNull
  public final TableInputLineView bankNumberTable;

  @NonNull
  public final TableInputLineView bankTable;

  @NonNull
  public final TableInputLineView bankV2Table;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TableInputLineView companyTable;

  @NonNull
  public final TableInputLineView idCardTable;

  @NonNull
  public final TableInputLineView mobileTable;

  @NonNull
  public final TableInputLineView nameTable;

  @NonNull
  public final View toolbar;

  /**
   * Current form mode. The subclass's executeBindings treats 1 and 2 as two different row sets, so
   * writes should go through setBindType rather than this field.
   */
  @Bindable
  protected int mBindType;

  /**
   * The subclass passes in views it has already located in the inflated hierarchy, and each
   * reference is stored as given.
   */
  protected TkFragmentBindBankCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableInputLineView accountTable, TableInputLineView bankAddressTable,
      TableInputLineView bankNumberTable, TableInputLineView bankTable,
      TableInputLineView bankV2Table, Button btnNext, TableInputLineView companyTable,
      TableInputLineView idCardTable, TableInputLineView mobileTable, TableInputLineView nameTable,
      View toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTable = accountTable;
    this.bankAddressTable = bankAddressTable;
    this.bankNumberTable = bankNumberTable;
    this.bankTable = bankTable;
    this.bankV2Table = bankV2Table;
    this.btnNext = btnNext;
    this.companyTable = companyTable;
    this.idCardTable = idCardTable;
    this.mobileTable = mobileTable;
    this.nameTable = nameTable;
    this.toolbar = toolbar;
  }

  /**
   * The subclass in this package stores the value, flags it dirty, notifies observers of property
   * 2 and schedules a rebind.
   */
  public abstract void setBindType(int bindType);

  public int getBindType() {
    return mBindType;
  }

  @NonNull
  public static TkFragmentBindBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component. With attachToRoot false, the root only
    // supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkFragmentBindBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TkFragmentBindBankCardBinding>inflateInternal(inflater, R.layout.tk_fragment_bind_bank_card, root, attachToRoot, component);
  }

  @NonNull
  public static TkFragmentBindBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TkFragmentBindBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container.
    return ViewDataBinding.<TkFragmentBindBankCardBinding>inflateInternal(inflater, R.layout.tk_fragment_bind_bank_card, null, false, component);
  }

  public static TkFragmentBindBankCardBinding bind(@NonNull View view) {
    // Wraps an already-inflated view of this layout instead of inflating a new one. The view must
    // come from the same layout resource for the cast on the result to hold.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TkFragmentBindBankCardBinding bind(@NonNull View view, @Nullable Object component) {
    return (TkFragmentBindBankCardBinding)bind(component, view, R.layout.tk_fragment_bind_bank_card);
  }
}
