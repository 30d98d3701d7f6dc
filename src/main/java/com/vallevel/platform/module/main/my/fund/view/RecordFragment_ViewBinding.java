/*
 * Binds RecordFragment's list view on top of the bindings made by its BaseListFragment parent, and
 * clears them in reverse order.
 */
package com.vallevel.platform.module.main.my.fund.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.vallevel.platform.module.base.BaseListFragment_ViewBinding;
import com.syvador.platform.R;

public class RecordFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private RecordFragment target;

  public RecordFragment_ViewBinding(RecordFragment target, View source) {
    // The parent binds its own views first, from the same source view.
    super(target, source);

    this.target = target;

    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRv = null;

    // The parent's views are cleared after this class's own field.
    super.unbind();
  }
}
