/*
 * Binds the cart fragment's list, clean bar, submit button, amount texts, refresh layout and
 * reserve-total layout to views under the source view. It also routes the clean-invalid and delete
 * buttons to the fragment's onViewClicked. The binding extends the base list fragment's binding:
 * the superclass constructor runs first and unbind calls super.unbind last, so the base fields are
 * bound before this class's own fields and cleared after them.
 */
package com.vallevel.platform.module.main.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;

public class BookingShoppingCartFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private BookingShoppingCartFragment target;

  /**
   * These views are kept so that unbind can detach the click listeners installed on them.
   */
  private View btnCleanInValidView;
  private View btnDeletedView;

  public BookingShoppingCartFragment_ViewBinding(final BookingShoppingCartFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_warehouse, "field 'mRecyclerView'", RecyclerView.class);
    target.llClean = Utils.findRequiredViewAsType(source, R.id.ll_clean, "field 'llClean'", LinearLayout.class);
    target.btnSubmitPreOrder = Utils.findRequiredViewAsType(source, R.id.btnSubmitPreOrder, "field 'btnSubmitPreOrder'", Button.class);
    target.tvDepositAmount = Utils.findRequiredViewAsType(source, R.id.tv_deposit_amount, "field 'tvDepositAmount'", TextView.class);
    target.tvTotalText = Utils.findRequiredViewAsType(source, R.id.tv_total_text, "field 'tvTotalText'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.smartRefresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlReserveTotal = Utils.findRequiredViewAsType(source, R.id.rl_reserve_amount_total, "field 'rlReserveTotal'", RelativeLayout.class);
    btnCleanInValidView = Utils.findRequiredView(source, R.id.btnCleanInValid, "method 'onViewClicked'");
    // DebouncingOnClickListener drops rapid repeated taps. Both buttons pass the clicked view to
    // the same onViewClicked handler.
    btnCleanInValidView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    btnDeletedView = Utils.findRequiredView(source, R.id.btnDeleted, "method 'onViewClicked'");
    btnDeletedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BookingShoppingCartFragment target = this.target;
    // Calling unbind twice throws, because the first call nulls target before it releases the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.llClean = null;
    target.btnSubmitPreOrder = null;
    target.tvDepositAmount = null;
    target.tvTotalText = null;
    target.smartRefreshLayout = null;
    target.rlReserveTotal = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // callbacks into the fragment.
    btnCleanInValidView.setOnClickListener(null);
    btnCleanInValidView = null;
    btnDeletedView.setOnClickListener(null);
    btnDeletedView = null;

    super.unbind();
  }
}
