/*
 * Butter Knife binding for RecordTransactionFragment. The constructor finds the list, the refresh
 * layout and the count text in the inflated view by id and assigns them to the fragment's fields.
 * unbind clears those fields and the target.
 */
package com.vallevel.platform.module.productdatails;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syvador.platform.R;

public class RecordTransactionFragment_ViewBinding implements Unbinder {

    private RecordTransactionFragment target;

    public RecordTransactionFragment_ViewBinding(RecordTransactionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with that id exists or it has another type,
        // naming the field in the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tvTradeCount = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_trade_count, "field 'tvTradeCount'", TextView.class);

    }

    @Override
    public void unbind() {
        RecordTransactionFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.refreshLayout = null;
        target.tvTradeCount = null;
    }
}
