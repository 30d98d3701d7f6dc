/*
 * Connects AddressFragment to its layout. It finds the refresh layout, the list and the add button
 * by id and stores them in the fragment's fields. Both btn_address_add and bottom_view get a
 * debouncing click listener that calls addAddress. unbind clears those fields and listeners, and
 * it may run only once.
 */
package com.vallevel.platform.module.main.my.setting;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvador.platform.R;

public class AddressFragment_ViewBinding implements Unbinder {
  private AddressFragment target;

  private View addAddressBtnView;

  private View bottomView;

  /**
   * Each findRequired call throws if the id is missing from source, so a layout without one of
   * these views fails here and not later.
   */
  public AddressFragment_ViewBinding(final AddressFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, com.vallevel.platform.R.id.btn_address_add, "field 'saveAddressBtn' and method 'addAddress'");
    target.saveAddressBtn = Utils.castView(view, com.vallevel.platform.R.id.btn_address_add, "field 'saveAddressBtn'", Button.class);
    addAddressBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
    view = Utils.findRequiredView(source, com.vallevel.platform.R.id.bottom_view, "method 'addAddress'");
    bottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddressFragment target = this.target;
    // A second call finds target already null and throws, because the bindings were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.mRv = null;
    target.saveAddressBtn = null;

    // Removing the listeners stops them from calling addAddress on a fragment whose views were
    // released.
    addAddressBtnView.setOnClickListener(null);
    addAddressBtnView = null;
    bottomView.setOnClickListener(null);
    bottomView = null;
  }
}
