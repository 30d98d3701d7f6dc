/*
 * Binds the fragment's three view fields to views found by id in the inflated layout, failing if
 * any view is absent or of the wrong type. unbind clears those fields again.
 */
package com.vallevel.platform.module.main.h5;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.WebView;
import com.syvador.platform.R;

public class CustomH5Fragment_ViewBinding implements Unbinder {
  private CustomH5Fragment target;

  public CustomH5Fragment_ViewBinding(CustomH5Fragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing view reports which binding failed.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.wb_progressbar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CustomH5Fragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.smartRefreshLayout = null;
    target.progressBar = null;
  }
}
