/*
 * Binds ProductDialog's RecyclerView and count text, and routes clicks on the close icon to close.
 * Only the constructor that takes an explicit root view exists, so the caller must supply the
 * inflated layout. unbind clears both fields and the click listener, and throws if it is called
 * twice.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class ProductDialog_ViewBinding implements Unbinder {
    private ProductDialog target;

    private View closeClickView;

    @UiThread
    public ProductDialog_ViewBinding(final ProductDialog target, View source) {
        this.target = target;

        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.countTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_dialog_product_count, "field 'countTv'", TextView.class);
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.icv_close, "method 'close'");
        closeClickView = view;
        // ButterKnife's debouncing listener ignores clicks that arrive in quick succession, so
        // rapid taps call close only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRv = null;
        target.countTv = null;

        closeClickView.setOnClickListener(null);
        closeClickView = null;
    }
}
