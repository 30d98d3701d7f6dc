/*
 * Wires a NewAddressActivity to its layout: the constructor looks up seven views by id and stores
 * them in the activity's fields. It then attaches debounced click handlers that forward taps to
 * selectorAddress and saveAddress. The two clickable views are kept so unbind can detach their
 * listeners and drop every reference.
 */
package com.vallevel.platform.module.main.my.setting;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class NewAddressActivity_ViewBinding implements Unbinder {
  private NewAddressActivity target;

  private View rlDetailLocationView;

  private View btnSaveAddressView;

  /**
   * Binds against the window's decor view, so the content view must already be set or the required
   * lookups below fail.
   */
  public NewAddressActivity_ViewBinding(NewAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewAddressActivity_ViewBinding(final NewAddressActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing or the view has
    // another class, so removing one of these ids from the layout breaks binding immediately.
    target.locationTv = Utils.findRequiredViewAsType(source, R.id.tv_address_province, "field 'locationTv'", TextView.class);
    target.nameEdt = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'nameEdt'", EditText.class);
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'phoneEdt'", EditText.class);
    target.detailEdt = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'detailEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_add_code, "field 'codeEdt'", EditText.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.chx_is_default, "field 'mCheckBox'", CheckBox.class);
    target.isExistTv = Utils.findRequiredViewAsType(source, R.id.tv_address_is_exist, "field 'isExistTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_detail_location, "method 'selectorAddress'");
    rlDetailLocationView = view;
    // The debouncing listener drops further clicks until the current one is handled, so a quick
    // double tap opens the selector once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectorAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save_address, "method 'saveAddress'");
    btnSaveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveAddress(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewAddressActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationTv = null;
    target.nameEdt = null;
    target.phoneEdt = null;
    target.detailEdt = null;
    target.codeEdt = null;
    target.mCheckBox = null;
    target.isExistTv = null;

    // Removing the listeners stops the anonymous handlers, which hold the activity, from staying
    // reachable through these views.
    rlDetailLocationView.setOnClickListener(null);
    rlDetailLocationView = null;
    btnSaveAddressView.setOnClickListener(null);
    btnSaveAddressView = null;
  }
}
