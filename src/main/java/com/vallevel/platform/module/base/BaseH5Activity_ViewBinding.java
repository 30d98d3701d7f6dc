/*
 * Connects BaseH5Activity's mWebView to the view with id wv, searching the window's decor view
 * when no source is given; the lookup is optional, so a layout without that view leaves the field
 * null.
 */
package com.vallevel.platform.module.base;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class BaseH5Activity_ViewBinding implements Unbinder {
  private BaseH5Activity target;

  public BaseH5Activity_ViewBinding(BaseH5Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaseH5Activity_ViewBinding(BaseH5Activity target, View source) {
    this.target = target;

    target.mWebView = Utils.findOptionalViewAsType(source, R.id.wv, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    BaseH5Activity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
