/*
 * Wires CustomPreDialog to its layout. The constructor looks up each annotated view by id under a
 * root view and stores it in the dialog's field, then routes clicks on the close icon to
 * closeDialog; unbind reverses all of this. The dialog's content must already be set, because a
 * missing or wrongly typed required view makes the lookup throw. A binding instance can be unbound
 * only once.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class CustomPreDialog_ViewBinding implements Unbinder {
  private CustomPreDialog target;

  /**
   * Close icon kept so that unbind can remove its click listener.
   */
  private View view6fd;

  public CustomPreDialog_ViewBinding(CustomPreDialog target) {
    // Searches from the dialog window's decor view, so the window must exist when this runs.
    this(target, target.getWindow()
        .getDecorView());
  }

  public CustomPreDialog_ViewBinding(final CustomPreDialog target, View source) {
    this.target = target;

    View view;
    target.brandNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_brand_name, "field 'brandNameTv'", TextView.class);
    target.insoleNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_insole_name, "field 'insoleNameTv'", TextView.class);
    target.tongueNameTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_tongue, "field 'tongueNameTv'", TextView.class);
    target.boxTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_box_supply, "field 'boxTv'", TextView.class);
    target.bagTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_bag_supply, "field 'bagTv'", TextView.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tv_pre_tag_supply, "field 'tagTv'", TextView.class);
    target.brandLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_brand_logo, "field 'brandLogoImg'", ImageView.class);
    target.insoleLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_insole_logo, "field 'insoleLogoImg'", ImageView.class);
    target.tongueLogoImg = Utils.findRequiredViewAsType(source, R.id.iv_pre_tongue_logo, "field 'tongueLogoImg'", ImageView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, com.syvador.platform.R.id.icv_dialog_close, "method 'closeDialog'");
    view6fd = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not run closeDialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeDialog();
      }
    });
  }

  @Override
  public void unbind() {
    CustomPreDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views even if the dialog object stays referenced.
    target.brandNameTv = null;
    target.insoleNameTv = null;
    target.tongueNameTv = null;
    target.boxTv = null;
    target.bagTv = null;
    target.tagTv = null;
    target.brandLogoImg = null;
    target.insoleLogoImg = null;
    target.tongueLogoImg = null;
    target.titleTv = null;

    view6fd.setOnClickListener(null);
    view6fd = null;
  }
}
