/*
 * Binds the news activity's RecyclerView and SmartRefreshLayout fields to views found under a
 * source view, and clears them on unbind. The one-argument constructor searches the window's decor
 * view, so it only finds the views once the content view has been set.
 */
package com.vallevel.platform.module.main.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;

public class NewsCenterActivity_ViewBinding implements Unbinder {
  private NewsCenterActivity target;

  public NewsCenterActivity_ViewBinding(NewsCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsCenterActivity_ViewBinding(NewsCenterActivity target, View source) {
    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'mRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsCenterActivity target = this.target;
    // A second unbind throws, because the first one nulls target before it releases the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;
    target.smartRefreshLayout = null;
  }
}
