/*
 * Connects ProductImgShareDialog to its layout. The constructor looks up each view by id in
 * source, stores it in the dialog's fields, and hooks the outside area and the cancel button to
 * onOutSide and dismissDialog through DebouncingOnClickListener. unbind reverses this, clearing
 * the fields and the two click listeners, and can run only once per binding.
 */
package com.vallevel.platform.module.share;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daimajia.slider.library.SliderLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.widgets.CustomRoundAngleImageView;

public class ProductImgShareDialog_ViewBinding implements Unbinder {
    private ProductImgShareDialog target;

    private View rlOutSideView;
    private View tvCancelShare;

    /**
     * findRequiredView and findRequiredViewAsType throw, naming the field or method, when an id is
     * missing or the view has the wrong type, so the layout must contain every id bound here.
     */
    public ProductImgShareDialog_ViewBinding(final ProductImgShareDialog target, View source) {
        this.target = target;


        target.mCardView = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'mCardView'", CardView.class);
        target.saveImgTv = Utils.findRequiredViewAsType(source, R.id.tv_share_save, "field 'saveImgTv'", TextView.class);
        // This id comes from the com.vallevel.live R class, not from this package's R class.
        target.mLoadingView = Utils.findRequiredView(source, com.vallevel.live.R.id.loading_view, "field 'mLoadingView'");
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_share_thumb, "field 'imageView'", CustomRoundAngleImageView.class);
        target.mSliderLayout = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSliderLayout'", SliderLayout.class);
        target.friendTv = Utils.findRequiredViewAsType(source, R.id.tv_share_friend, "field 'friendTv'", TextView.class);
        target.qzoneTv = Utils.findRequiredViewAsType(source, R.id.tv_share_qzone, "field 'qzoneTv'", TextView.class);


        // The two clickable views are kept in fields so unbind can detach their listeners.
        rlOutSideView = Utils.findRequiredView(source, R.id.rl_out_side_view, "method 'onOutSide'");
        rlOutSideView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOutSide();
            }
        });

        tvCancelShare = Utils.findRequiredView(source, R.id.tv_cancel_share, "method 'dismissDialog'");
        tvCancelShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissDialog();
            }
        });


    }

    @Override
    public void unbind() {
        ProductImgShareDialog target = this.target;
        // A second call throws, because the target reference is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
        target.saveImgTv = null;
        target.mLoadingView = null;
        target.imageView = null;
        target.mSliderLayout = null;
        target.friendTv = null;
        target.qzoneTv = null;


        rlOutSideView.setOnClickListener(null);
        rlOutSideView = null;
        tvCancelShare.setOnClickListener(null);
        tvCancelShare = null;
    }
}
