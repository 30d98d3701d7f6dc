/*
 * Binds the password screen's two input fields and its commit view to the activity and routes
 * commit clicks to commitnewPwd. Unbind reverses all of it.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  private ChangePwdActivity target;

  private View commitClickView;

  /**
   * Uses the window's decor view as the root in which the ids are looked up.
   */
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    target.newPwd1Edt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_1, "field 'newPwd1Edt'", EditText.class);
    target.newPwd2Edt = Utils.findRequiredViewAsType(source, R.id.edt_new_pwd_2, "field 'newPwd2Edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "method 'commitnewPwd'");
    commitClickView = view;
    // The debouncing listener drops clicks that follow too closely, so a quick double tap does not
    // submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitnewPwd();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newPwd1Edt = null;
    target.newPwd2Edt = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // activity.
    commitClickView.setOnClickListener(null);
    commitClickView = null;
  }
}
