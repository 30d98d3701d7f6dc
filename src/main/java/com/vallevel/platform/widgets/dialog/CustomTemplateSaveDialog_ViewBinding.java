/*
 * Looks up the name field, save button and title of CustomTemplateSaveDialog under a given root
 * view and stores them in the fragment's fields. Clicks on the close icon are sent to close, and
 * unbind clears the fields and that click listener. Only a constructor taking an explicit root
 * view is provided.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CustomTemplateSaveDialog_ViewBinding implements Unbinder {
  private CustomTemplateSaveDialog target;

  private View view6fd;

  public CustomTemplateSaveDialog_ViewBinding(final CustomTemplateSaveDialog target, View source) {
    this.target = target;

    View view;
    target.templateNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_template_name, "field 'templateNameEdt'", EditText.class);
    target.saveNAmeTv = Utils.findRequiredViewAsType(source, R.id.tv_confirm_save, "field 'saveNAmeTv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.syvador.platform.R.id.icv_dialog_close, "method 'close'");
    view6fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    CustomTemplateSaveDialog target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateNameEdt = null;
    target.saveNAmeTv = null;
    target.titleTv = null;

    view6fd.setOnClickListener(null);
    view6fd = null;
  }
}
