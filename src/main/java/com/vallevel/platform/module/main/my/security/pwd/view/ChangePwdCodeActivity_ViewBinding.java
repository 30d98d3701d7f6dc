/*
 * Wires the code-check screen's four views to the activity's fields. It routes clicks on the
 * send-code text to sendVerifyCode and clicks on the next button to checkCode. Each clickable view
 * is kept in a field so unbind can detach its listener, and unbind clears every bound field on the
 * activity.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ChangePwdCodeActivity_ViewBinding implements Unbinder {
  private ChangePwdCodeActivity target;

  private View sendCodeClickView;

  private View nextClickView;

  public ChangePwdCodeActivity_ViewBinding(ChangePwdCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdCodeActivity_ViewBinding(final ChangePwdCodeActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler. The description string appears only
    // in the error thrown when the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'sendCodeTv' and method 'sendVerifyCode'");
    // Casts the found view to TextView and fails with the field description if the type does not
    // match.
    target.sendCodeTv = Utils.castView(view, R.id.tv_verify_code, "field 'sendCodeTv'", TextView.class);
    sendCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendVerifyCode();
      }
    });
    target.verifyEdt = Utils.findRequiredViewAsType(source, R.id.edt_verify_code, "field 'verifyEdt'", EditText.class);
    // This id is resolved through a different R class from the other ids, the same one the
    // activity uses for this button.
    view = Utils.findRequiredView(source, com.syvador.platform.R.id.btnNext, "field 'nextTv' and method 'checkCode'");
    target.nextTv = Utils.castView(view, com.syvador.platform.R.id.btnNext, "field 'nextTv'", Button.class);
    nextClickView = view;
    // Debounced like the send-code click, so a double tap does not trigger two checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkCode();
      }
    });
    target.nowPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_now_phone, "field 'nowPhoneTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangePwdCodeActivity target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendCodeTv = null;
    target.verifyEdt = null;
    target.nextTv = null;
    target.nowPhoneTv = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the activity.
    sendCodeClickView.setOnClickListener(null);
    sendCodeClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
  }
}
