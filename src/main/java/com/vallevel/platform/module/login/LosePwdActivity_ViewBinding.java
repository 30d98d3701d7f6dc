/*
 * Binds LosePwdActivity's phone field and next button by id from the given root view, which
 * defaults to the window's decor view. No click listeners are attached, because the activity
 * handles its button clicks itself. unbind clears both fields, and a second call throws because
 * target is already null.
 */
package com.vallevel.platform.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class LosePwdActivity_ViewBinding implements Unbinder {
  private LosePwdActivity target;

  public LosePwdActivity_ViewBinding(LosePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LosePwdActivity_ViewBinding(LosePwdActivity target, View source) {
    this.target = target;

    target.etPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'etPhone'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    LosePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnNext = null;
  }
}
