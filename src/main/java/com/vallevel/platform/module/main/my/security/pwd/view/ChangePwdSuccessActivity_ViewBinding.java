/*
 * Binds the success screen's message text to the activity and routes clicks on the return view to
 * backToManager. Unbind detaches that listener and clears the bound field.
 */
package com.vallevel.platform.module.main.my.security.pwd.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ChangePwdSuccessActivity_ViewBinding implements Unbinder {
  private ChangePwdSuccessActivity target;

  private View backClickView;

  /**
   * Looks the views up from the activity's decor view.
   */
  public ChangePwdSuccessActivity_ViewBinding(ChangePwdSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdSuccessActivity_ViewBinding(final ChangePwdSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.changeTypeMsgTv = Utils.findRequiredViewAsType(source, R.id.tv_change_pwd_success, "field 'changeTypeMsgTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_return_finish, "method 'backToManager'");
    backClickView = view;
    // Debounced so a quick double tap does not run backToManager twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backToManager();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdSuccessActivity target = this.target;
    // A second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.changeTypeMsgTv = null;

    // Clearing the listener drops the reference from the view back to the activity.
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
