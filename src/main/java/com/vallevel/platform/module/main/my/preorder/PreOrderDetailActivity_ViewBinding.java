/*
 * Wires PreOrderDetailActivity to its layout. Each view field on the activity is looked up by id
 * and cast to its declared type, and four views get click listeners that forward to payCheck,
 * cancelPreOrder or copyOrderNumber. unbind reverses this by nulling the activity's fields and
 * detaching those listeners, so the four clickable views are kept here between construction and
 * unbind.
 */
package com.vallevel.platform.module.main.my.preorder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syvador.platform.R;

public class PreOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; set in the constructor and nulled by unbind, which treats null as the
     * sign that bindings are already cleared.
     */
    private PreOrderDetailActivity target;

    /**
     * This and the next three fields hold the views given click listeners, in order: earnest pay,
     * surplus pay, cancel and copy.
     */
    private View view1875;

    private View view1bd3;

    private View view1bd9;

    private View view19f3;

    /**
     * Searches the activity window's decor view, so the activity's content must already be in that
     * hierarchy when this runs.
     */
    public PreOrderDetailActivity_ViewBinding(PreOrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each Utils.findRequiredView call fails, naming the quoted field or method, if the id is
     * absent under source; the AsType and castView variants also fail when the view is not the
     * declared class.
     */
    public PreOrderDetailActivity_ViewBinding(final PreOrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // This id comes from com.syvador.platform.R while all the others use com.vallevel.platform.R, so
        // a layout change must keep "rv" visible in that package.
        target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
        target.productMoneyTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_product_money, "field 'productMoneyTv'", TextView.class);
        target.productCountTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_product_count, "field 'productCountTv'", TextView.class);
        target.earnestMoneyTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_earnest_money, "field 'earnestMoneyTv'", TextView.class);
        target.finalMoneyTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_final_money, "field 'finalMoneyTv'", TextView.class);
        target.orderStateTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_order_state_type, "field 'orderStateTv'", TextView.class);
        target.orderStateImg = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.iv_order_type, "field 'orderStateImg'", ImageView.class);
        target.userNameTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_user_manage_name, "field 'userNameTv'", TextView.class);
        target.loginNameTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_login_name, "field 'loginNameTv'", TextView.class);
        target.orderNumberTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_number, "field 'orderNumberTv'", TextView.class);
        target.orderCreateDateTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_create_date, "field 'orderCreateDateTv'", TextView.class);
        target.orderPaymentDateTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_pre_order_payment_date, "field 'orderPaymentDateTv'", TextView.class);
        // The earnest pay button is both a field and a click source, so it is found once untyped,
        // then cast for the field and kept for unbind.
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.btn_pre_order_earnest_pay, "field 'earnestPayTv' and method 'payCheck'");
        target.earnestPayTv = Utils.castView(view, com.vallevel.platform.R.id.btn_pre_order_earnest_pay, "field 'earnestPayTv'", Button.class);
        view1875 = view;
        // The debouncing listener ignores further clicks until it re-enables itself, so a burst of
        // taps reaches payCheck once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.payCheck(clicked);
            }
        });
        // Shares payCheck with the earnest button; the clicked view is passed through so the
        // handler can tell the two apart.
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.btn_pre_order_surplus_pay, "field 'surplusPayTv' and method 'payCheck'");
        target.surplusPayTv = Utils.castView(view, com.vallevel.platform.R.id.btn_pre_order_surplus_pay, "field 'surplusPayTv'", Button.class);
        view1bd3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.payCheck(clicked);
            }
        });
        target.timerTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_order_timer, "field 'timerTv'", TextView.class);
        // The clicked view is dropped here, since cancelPreOrder takes no argument.
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.btn_cancel_order, "field 'cancelBtn' and method 'cancelPreOrder'");
        target.cancelBtn = Utils.castView(view, com.vallevel.platform.R.id.btn_cancel_order, "field 'cancelBtn'", Button.class);
        view1bd9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.cancelPreOrder();
            }
        });
        target.paymentView = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.rl_tv_pre_order_payment_date, "field 'paymentView'", RelativeLayout.class);
        // Bound as a plain View with no cast, so any view type with this id is accepted.
        target.llPreBottomView = Utils.findRequiredView(source, com.vallevel.platform.R.id.llPreBottomView, "field 'llPreBottomView'");
        target.tvDiscount = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tvDiscount, "field 'tvDiscount'", TextView.class);
        // Only a click source: no activity field receives this view, so unbind only has its
        // listener to remove.
        view = Utils.findRequiredView(source, com.vallevel.platform.R.id.tv_pre_order_copy, "method 'copyOrderNumber'");
        view19f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.copyOrderNumber();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read and cleared first, so a second unbind call hits the exception instead of
        // touching the activity again.
        PreOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any later use of these fields on the activity sees null.
        target.mRv = null;
        target.productMoneyTv = null;
        target.productCountTv = null;
        target.earnestMoneyTv = null;
        target.finalMoneyTv = null;
        target.orderStateTv = null;
        target.orderStateImg = null;
        target.userNameTv = null;
        target.loginNameTv = null;
        target.orderNumberTv = null;
        target.orderCreateDateTv = null;
        target.orderPaymentDateTv = null;
        target.earnestPayTv = null;
        target.surplusPayTv = null;
        target.timerTv = null;
        target.cancelBtn = null;
        target.paymentView = null;
        target.llPreBottomView = null;
        target.tvDiscount = null;

        // Listeners are removed before the references are dropped, because each one holds target
        // and would keep the activity reachable from its view.
        view1875.setOnClickListener(null);
        view1875 = null;
        view1bd3.setOnClickListener(null);
        view1bd3 = null;
        view1bd9.setOnClickListener(null);
        view1bd9 = null;
        view19f3.setOnClickListener(null);
        view19f3 = null;
    }
}
