/*
 * Binds the bank list dialog's title, status view, list and search box from the inflated view and
 * sends clicks on the close icon to dismissDialog. unbind clears those fields and removes the
 * click listener, so the dialog no longer holds its views.
 */
package com.vallevel.platform.widgets.dialog.bank.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.syvador.platform.R;

public class OldBankFragmentDialog_ViewBinding implements Unbinder {
  private OldBankFragmentDialog target;

  /**
   * Kept so that unbind can remove the close icon's listener.
   */
  private View view7f0a0385;

  @UiThread
  public OldBankFragmentDialog_ViewBinding(final OldBankFragmentDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    target.statusView = Utils.findRequiredViewAsType(source, com.vallevel.live.R.id.multipleStatusView, "field 'statusView'", MultipleStatusView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.recyclerBankList, "field 'mRv'", RecyclerView.class);
    target.searchEdt = Utils.findRequiredViewAsType(source, R.id.edt_bank_search, "field 'searchEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.icv_dialog_close, "method 'dismissDialog'");
    view7f0a0385 = view;
    // ButterKnife's DebouncingOnClickListener ignores taps that arrive almost at once, so a quick
    // double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissDialog();
      }
    });
  }

  @Override
  public void unbind() {
    OldBankFragmentDialog target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusView = null;
    target.mRv = null;
    target.searchEdt = null;

    view7f0a0385.setOnClickListener(null);
    view7f0a0385 = null;
  }
}
