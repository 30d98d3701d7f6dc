/*
 * Binds the fragment's views when constructed and releases them in unbind. The constructor lets
 * the base binding fill the inherited fields first, then looks up each required view, sets it on
 * the fragment, and routes clicks on the delete and clean-up views to the fragment's
 * onViewClicked. unbind may run only once: afterwards the fragment fields and the listeners are
 * null, and a second call throws.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;

/**
 * ButterKnife binding for NormalShoppingCartFragment's @BindView fields and @OnClick method,
 * written in the form the annotation processor gives the other fragments (the tree lacks this
 * one, and ButterKnife.bind would otherwise fall back to BaseListFragment's binding and leave
 * these fields null).
 */
public class NormalShoppingCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private NormalShoppingCartFragment target;

  private View tvDeleteView;
  private View tvCleanUpView;

  public NormalShoppingCartFragment_ViewBinding(final NormalShoppingCartFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup throws when the id is missing from the layout, with the field name in its
    // message, so a layout change fails at bind time.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'mRecyclerView'", RecyclerView.class);
    target.mAllChk = Utils.findRequiredViewAsType(source, R.id.chk_normal_cart, "field 'mAllChk'", CheckBox.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'tvTotalMoney'", TextView.class);
    target.cartTotalInfoView = Utils.findRequiredView(source, R.id.viewCartTotalInfo, "field 'cartTotalInfoView'");
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    target.totalCountTv = Utils.findRequiredViewAsType(source, R.id.tvCartTotalCount, "field 'totalCountTv'", TextView.class);
    target.btnSettlement = Utils.findRequiredViewAsType(source, R.id.btnSettlement, "field 'btnSettlement'", Button.class);
    tvDeleteView = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has posted again,
    // across all such listeners, so a double tap calls onViewClicked once.
    tvDeleteView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    tvCleanUpView = Utils.findRequiredView(source, R.id.tv_clean_up, "method 'onViewClicked'");
    tvCleanUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NormalShoppingCartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeat call fails the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mAllChk = null;
    target.tvTotalMoney = null;
    target.cartTotalInfoView = null;
    target.llClean = null;
    target.totalCountTv = null;
    target.btnSettlement = null;

    // Removing the listeners stops the views from holding the fragment through them.
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    tvCleanUpView.setOnClickListener(null);
    tvCleanUpView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
