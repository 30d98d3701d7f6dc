/*
 * Connects a ShareProductInfoDialog to its inflated layout. The constructor finds each view the
 * dialog uses by id under the given root and stores it in the dialog's fields. It then attaches
 * click handlers: the confirm button forwards to confirmShare and the four price buttons forward
 * to addPriceClick. The views that carry listeners are also kept here so unbind can detach them.
 * Build one binding per inflated layout and call unbind at most once; after that the dialog's view
 * fields are null.
 */
package com.vallevel.platform.module.share;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;
import com.vallevel.platform.widgets.IconView;
import com.vallevel.widgets.indicatorseekbar.IndicatorSeekBar;

public class ShareProductInfoDialog_ViewBinding implements Unbinder {
    /**
     * The dialog whose fields are filled. unbind sets this to null, and that is how a second
     * unbind call is detected.
     */
    private ShareProductInfoDialog target;

    /**
     * Kept only so unbind can remove the listeners set in the constructor; the dialog has no
     * fields of its own for the four price buttons.
     */
    private View shareConfirmView;
    private View btnPrice0View;
    private View btnPrice10View;
    private View btnPrice20View;
    private View btnPrice30View;

    /**
     * Each lookup uses ButterKnife's findRequired helpers. These throw IllegalStateException
     * naming the field or method when the id is absent from source or the view has the wrong type,
     * so a layout missing any of these ids fails here and not later through a null field.
     */
    public ShareProductInfoDialog_ViewBinding(ShareProductInfoDialog target, View source) {
        this.target = target;

        View view;
        target.mIndicatorSeekBar = Utils.findRequiredViewAsType(source, R.id.indicator_seek_bar, "field 'mIndicatorSeekBar'", IndicatorSeekBar.class);
        target.retailCustomRBtn = Utils.findRequiredViewAsType(source, R.id.rbtn_retail, "field 'retailCustomRBtn'", RadioButton.class);
        target.wholesaleCustomRBtn = Utils.findRequiredViewAsType(source, R.id.rbtn_wholesale, "field 'wholesaleCustomRBtn'", RadioButton.class);
        target.sharePriceView = Utils.findRequiredViewAsType(source, R.id.ll_share_price, "field 'sharePriceView'", LinearLayout.class);
        target.salePriceRBtn = Utils.findRequiredViewAsType(source, R.id.rbtn_sale_price, "field 'salePriceRBtn'", RadioButton.class);
        target.customPriceRBtn = Utils.findRequiredViewAsType(source, R.id.rbtn_custom_price, "field 'customPriceRBtn'", RadioButton.class);
        // Bound as plain View, so the layouts included under these two ids may have any root type.
        target.salesIncludeView = Utils.findRequiredView(source, R.id.include_price_sale_view, "field 'salesIncludeView'");
        target.customIncludeView = Utils.findRequiredView(source, R.id.include_price_custom_view, "field 'customIncludeView'");

        // These three ids come from the com.syvador.platform R class, not the module's own R, so they
        // must exist in that package's resources.
        target.titleTv = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.tv_dialog_title, "field 'titleTv'", TextView.class);
        target.closeView = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.icv_dialog_close, "field 'closeView'", IconView.class);

        target.mRetailPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_discount_price_info, "field 'mRetailPriceTv'", TextView.class);
        target.salePriceTv = Utils.findRequiredViewAsType(source, R.id.tv_sale_price, "field 'salePriceTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, com.syvador.platform.R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.realSealTv = Utils.findRequiredViewAsType(source, R.id.tv_real_price, "field 'realSealTv'", TextView.class);
        target.sealNumberEdt = Utils.findRequiredViewAsType(source, R.id.edt_discount_number, "field 'sealNumberEdt'", EditText.class);
        target.saleFView = Utils.findRequiredViewAsType(source, R.id.ll_sale_f_view, "field 'saleFView'", LinearLayout.class);
        target.maxPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_max_price, "field 'maxPriceTv'", TextView.class);
        target.typeRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'typeRecycler'", RecyclerView.class);
        target.addPriceRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_add_price, "field 'addPriceRecycler'", RecyclerView.class);
        // Also a plain View lookup, so any view type under mask_view is accepted.
        target.maskView = Utils.findRequiredView(source, R.id.mask_view, "field 'maskView'");

        // The field is filled from the loadingView id and accepts any View type.
        target.mSpinKitView = Utils.findRequiredView(source, R.id.loadingView, "field 'mSpinKitView'");
        target.defaultRecycler = Utils.findRequiredViewAsType(source, R.id.recycler_default_img, "field 'defaultRecycler'", RecyclerView.class);

        // The description names both the field and the click method, so an error for a missing
        // view points at both uses.
        view = Utils.findRequiredView(source, R.id.tv_confirm_share, "field 'shareConfirmTv' and method 'confirmShare'");
        target.shareConfirmTv = Utils.castView(view, R.id.tv_confirm_share, "field 'shareConfirmTv'", TextView.class);
        shareConfirmView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the re-enable posted
        // after the previous click has run, so a fast double tap calls confirmShare only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmShare();
            }
        });

        // All four price buttons share addPriceClick and pass the clicked view, so the dialog must
        // tell them apart from v alone.
        view = Utils.findRequiredView(source, R.id.btn_price_0, "method 'addPriceClick'");
        btnPrice0View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPriceClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_price_10, "method 'addPriceClick'");
        btnPrice10View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPriceClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_price_20, "method 'addPriceClick'");
        btnPrice20View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPriceClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_price_30, "method 'addPriceClick'");
        btnPrice30View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addPriceClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading and clearing target first makes a second unbind throw the exception below.
        ShareProductInfoDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the dialog stops holding the layout's views.
        target.mIndicatorSeekBar = null;
        target.retailCustomRBtn = null;
        target.wholesaleCustomRBtn = null;
        target.sharePriceView = null;
        target.salePriceRBtn = null;
        target.customPriceRBtn = null;
        target.salesIncludeView = null;
        target.customIncludeView = null;

        target.titleTv = null;
        target.closeView = null;
        target.mRetailPriceTv = null;
        target.salePriceTv = null;
        target.recyclerView = null;
        target.realSealTv = null;
        target.sealNumberEdt = null;
        target.saleFView = null;
        target.maxPriceTv = null;
        target.typeRecycler = null;
        target.addPriceRecycler = null;
        target.maskView = null;

        target.mSpinKitView = null;
        target.defaultRecycler = null;
        target.shareConfirmTv = null;

        // Listeners are removed while the view reference is still held. The anonymous listeners
        // capture target, so leaving them attached would keep the dialog reachable from these
        // views.
        shareConfirmView.setOnClickListener(null);
        shareConfirmView = null;
        btnPrice0View.setOnClickListener(null);
        btnPrice0View = null;
        btnPrice10View.setOnClickListener(null);
        btnPrice10View = null;
        btnPrice20View.setOnClickListener(null);
        btnPrice20View = null;
        btnPrice30View.setOnClickListener(null);
        btnPrice30View = null;
    }
}
