/*
 * Butter Knife binding that puts the map registration screen's views into a RegisterMapActivity's
 * fields and sends clicks on four views to its single onViewClicked handler. The constructor finds
 * each required view in the source tree and assigns the typed ones to the activity. It also keeps
 * each clickable view in a field of its own so that unbind can detach its listener. unbind may run
 * once; it nulls both the activity's fields and the kept views.
 */
package com.vallevel.platform.module.login.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps2d.MapView;
import com.vallevel.platform.R;

public class RegisterMapActivity_ViewBinding implements Unbinder {
  private RegisterMapActivity target;

  private View tvSearchView;

  private View llAreaView;

  private View btnConfirmLocationView;

  private View ivDeleteView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RegisterMapActivity_ViewBinding(RegisterMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterMapActivity_ViewBinding(final RegisterMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws instead of returning null when the id is absent or the view
    // has another type, so a missing view fails here at bind time.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.keyWord, "field 'searchText'", AutoCompleteTextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_area, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.syvador.platform.R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, com.syvador.platform.R.id.tv_search, "field 'tvSearch'", TextView.class);
    tvSearchView = view;
    // A DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the next
    // main-thread post, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_area has no activity field; the view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onViewClicked'");
    llAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_location, "method 'onViewClicked'");
    btnConfirmLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterMapActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tvArea = null;
    target.searchText = null;
    target.mRecyclerView = null;
    target.tvSearch = null;

    // Clearing the listeners drops the anonymous listeners, which capture the activity, from views
    // that may outlive this binding.
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    llAreaView.setOnClickListener(null);
    llAreaView = null;
    btnConfirmLocationView.setOnClickListener(null);
    btnConfirmLocationView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
