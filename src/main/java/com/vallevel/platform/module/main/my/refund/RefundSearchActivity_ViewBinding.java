/*
 * Binds the search field and attaches debounced click listeners that forward the back and search
 * views to onBackMeth and searchORder. Both views are required, so a layout that lacks either id
 * fails when the binding is built. unbind clears the field and both listeners, and throws on a
 * second call.
 */
package com.vallevel.platform.module.main.my.refund;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class RefundSearchActivity_ViewBinding implements Unbinder {
  private RefundSearchActivity target;

  /**
   * The back and search views are held only so that unbind can remove their listeners.
   */
  private View viewBack;

  private View viewSearch;

  public RefundSearchActivity_ViewBinding(RefundSearchActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  public RefundSearchActivity_ViewBinding(final RefundSearchActivity target, View view) {
    this.target = target;
    target.searchEdt = Utils.findRequiredViewAsType(view, R.id.edt_search_capture, "field 'searchEdt'", EditText.class);
    View back = Utils.findRequiredView(view, R.id.icv_back, "method 'onBackMeth'");
    this.viewBack = back;
    back.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackMeth();
      }
    });
    View search = Utils.findRequiredView(view, R.id.tv_search, "method 'searchORder'");
    this.viewSearch = search;
    search.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchORder();
      }
    });
  }

  @Override
  public void unbind() {
    RefundSearchActivity target = this.target;
    if (target != null) {
      this.target = null;
      target.searchEdt = null;
      // Removing the listeners drops the anonymous classes' references to the activity, so the
      // views no longer keep it reachable.
      this.viewBack.setOnClickListener(null);
      this.viewBack = null;
      this.viewSearch.setOnClickListener(null);
      this.viewSearch = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
