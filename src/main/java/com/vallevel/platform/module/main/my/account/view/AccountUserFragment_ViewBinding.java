/*
 * Connects AccountUserFragment's nine TextView fields to the views with matching ids under a root
 * view, and sets them back to null in unbind. After unbind the binding holds no fragment and
 * cannot be used again.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class AccountUserFragment_ViewBinding implements Unbinder {
  private AccountUserFragment target;

  /**
   * Each lookup throws when a view is absent or not a TextView, naming the field from the quoted
   * text, so the layout must contain all nine ids.
   */
  public AccountUserFragment_ViewBinding(AccountUserFragment target, View source) {
    this.target = target;

    target.nameUserTv = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameUserTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    target.idcardTv = Utils.findRequiredViewAsType(source, R.id.tv_idcard_number, "field 'idcardTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'phoneTv'", TextView.class);
    target.teltPhoneTv = Utils.findRequiredViewAsType(source, R.id.tv_user_tele_phone, "field 'teltPhoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'addressTv'", TextView.class);
    target.qqTv = Utils.findRequiredViewAsType(source, R.id.tv_user_qq, "field 'qqTv'", TextView.class);
    target.wxTv = Utils.findRequiredViewAsType(source, R.id.tv_user_wx, "field 'wxTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.tv_user_email, "field 'emailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountUserFragment target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to its old views, so they can be freed
    // while the fragment object lives on.
    target.nameUserTv = null;
    target.nameTv = null;
    target.idcardTv = null;
    target.phoneTv = null;
    target.teltPhoneTv = null;
    target.addressTv = null;
    target.qqTv = null;
    target.wxTv = null;
    target.emailTv = null;
  }
}
