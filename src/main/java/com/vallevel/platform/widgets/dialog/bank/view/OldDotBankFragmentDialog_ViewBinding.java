/*
 * Wires an OldDotBankFragmentDialog to its layout by looking up four required views (title, status
 * view, list and search box) in the given root and storing them in the dialog's fields. It also
 * makes the close icon call the dialog's closeDialog method. The constructor does all binding at
 * once, and unbind must be called once afterwards to undo it.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.syvador.platform.R;

public class OldDotBankFragmentDialog_ViewBinding implements Unbinder {
  private OldDotBankFragmentDialog target;

  /**
   * Holds the close icon so unbind can detach its click listener; nothing else references the view
   * after construction.
   */
  private View view7f0a0385;

  public OldDotBankFragmentDialog_ViewBinding(OldDotBankFragmentDialog target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, com.vallevel.live.R.id.multipleStatusView, "field 'statusView'", MultipleStatusView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerBranch, "field 'mRv'", RecyclerView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_bank_search, "field 'searchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icv_dialog_close, "method 'closeDialog'");
    view7f0a0385 = view;
    // ButterKnife's debouncing listener drops extra taps that arrive before the first one has been
    // handled, so a quick double tap closes the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OldDotBankFragmentDialog target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusView = null;
    target.mRv = null;
    target.searchEdt = null;

    // Removing the listener stops the close icon from calling back into a dialog whose fields have
    // just been cleared.
    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
  }
}
