/*
 * Wires CodeVerifyActivity's annotated fields and click handlers to views. The constructor looks
 * each view up by id in the source view and stores it in the activity's fields. It also attaches
 * debouncing click listeners that call resetVerify and checkVerify. The two private View fields
 * keep the clickable views so unbind can detach their listeners and clear everything.
 */
package com.vallevel.platform.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CodeVerifyActivity_ViewBinding implements Unbinder {
  private CodeVerifyActivity target;

  private View view7f0b07ff;

  private View view7f0b02fa;

  public CodeVerifyActivity_ViewBinding(CodeVerifyActivity target) {
    // With no source given, the lookups run against the window's decor view, which holds the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CodeVerifyActivity_ViewBinding(final CodeVerifyActivity target, View source) {
    this.target = target;

    View view;
    target.msgTv = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'msgTv'", TextView.class);
    // The send-code view is both a field and a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'sendCodeTv' and method 'resetVerify'");
    target.sendCodeTv = Utils.castView(view, R.id.tv_send_code, "field 'sendCodeTv'", TextView.class);
    view7f0b07ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.resetVerify();
      }
    });
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.edt_sms_code, "field 'codeEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verify_check, "method 'checkVerify'");
    view7f0b02fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkVerify();
      }
    });
  }

  @Override
  public void unbind() {
    CodeVerifyActivity target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.msgTv = null;
    target.sendCodeTv = null;
    target.codeEdt = null;

    view7f0b07ff.setOnClickListener(null);
    view7f0b07ff = null;
    view7f0b02fa.setOnClickListener(null);
    view7f0b02fa = null;
  }
}
