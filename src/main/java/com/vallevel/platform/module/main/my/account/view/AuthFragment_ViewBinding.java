/*
 * Connects each view field of AuthFragment to its view in the inflated layout, and wires the two
 * click methods. The constructor must run after the layout exists, since each lookup by id throws
 * if the view is missing or has the wrong type. The two clickable views are kept in fields so
 * unbind can detach their listeners. unbind also clears every field, so the fragment holds no
 * views once its layout is gone.
 */
package com.vallevel.platform.module.main.my.account.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class AuthFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. unbind sets this to null, which marks the binding as
     * cleared.
     */
    private AuthFragment target;

    /**
     * Kept only so unbind can remove the click listeners attached in the constructor.
     */
    private View view2131364374;
    private View view2131364393;

    public AuthFragment_ViewBinding(final AuthFragment target, View source) {
        this.target = target;

        View view;
        // The string names the field in the error thrown when the view is absent or has another
        // type.
        target.stataLayout = Utils.findRequiredViewAsType(source, R.id.ll_state_layout, "field 'stataLayout'", LinearLayout.class);
        target.stateTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_state, "field 'stateTv'", TextView.class);
        target.authFailedView = Utils.findRequiredViewAsType(source, R.id.rl_auth_faild_state, "field 'authFailedView'", RelativeLayout.class);
        target.authSuccessView = Utils.findRequiredViewAsType(source, R.id.ll_auth_success_view, "field 'authSuccessView'", LinearLayout.class);
        target.nameSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'nameSuccessTv'", TextView.class);
        target.idcardSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_idcard, "field 'idcardSuccessTv'", TextView.class);
        target.addressSuccessTv = Utils.findRequiredViewAsType(source, R.id.tv_auth_address, "field 'addressSuccessTv'", TextView.class);
        target.userCheckMsg = Utils.findRequiredViewAsType(source, R.id.tv_check_user_msg, "field 'userCheckMsg'", TextView.class);
        target.realNameEdt = Utils.findRequiredViewAsType(source, R.id.edt_real_name, "field 'realNameEdt'", EditText.class);
        target.idcardEdt = Utils.findRequiredViewAsType(source, R.id.edt_real_idcard, "field 'idcardEdt'", EditText.class);
        target.companyAddressTv = Utils.findRequiredViewAsType(source, R.id.tv_company_address, "field 'companyAddressTv'", TextView.class);
        target.detailAddressEdt = Utils.findRequiredViewAsType(source, R.id.edt_address_detail, "field 'detailAddressEdt'", EditText.class);
        target.editAuthTv = Utils.findRequiredViewAsType(source, R.id.tv_commit_auth_edit, "field 'editAuthTv'", TextView.class);
        // One lookup serves both the field and the click handler, so the view is found once and
        // then cast to TextView.
        view = Utils.findRequiredView(source, R.id.tv_commit_auth, "field 'comitAuthInfoTv' and method 'uploadAuthInfo'");
        target.comitAuthInfoTv = Utils.castView(view, R.id.tv_commit_auth, "field 'comitAuthInfoTv'", TextView.class);
        view2131364393 = view;
        // The debouncing listener ignores clicks that follow too closely on an accepted one, so a
        // quick double tap calls uploadAuthInfo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.uploadAuthInfo();
            }
        });
        target.companyImgRootView = Utils.findRequiredViewAsType(source, R.id.ll_company_img_view, "field 'companyImgRootView'", LinearLayout.class);
        target.idcardImgRootView = Utils.findRequiredViewAsType(source, R.id.ll_idcard_view, "field 'idcardImgRootView'", LinearLayout.class);
        target.addIdcardImg = Utils.findRequiredViewAsType(source, R.id.img_add_idcard, "field 'addIdcardImg'", ImageView.class);
        target.addCompanyImg = Utils.findRequiredViewAsType(source, R.id.img_add_company_img, "field 'addCompanyImg'", ImageView.class);
        target.idcardDeletaImg = Utils.findRequiredViewAsType(source, R.id.iv_img_idcard_delete, "field 'idcardDeletaImg'", ImageView.class);
        target.companyDeletaImg = Utils.findRequiredViewAsType(source, R.id.iv_img_company_delete, "field 'companyDeletaImg'", ImageView.class);
        target.idcardImg = Utils.findRequiredViewAsType(source, R.id.img_idcard, "field 'idcardImg'", ImageView.class);
        target.companyImg = Utils.findRequiredViewAsType(source, R.id.img_company, "field 'companyImg'", ImageView.class);
        target.addressDetailView = Utils.findRequiredViewAsType(source, R.id.ll_detial_address_view, "field 'addressDetailView'", LinearLayout.class);
        // This view has no field; only its click is bound, to openCheckID.
        view = Utils.findRequiredView(source, R.id.tv_check_example_idcard, "method 'openCheckID'");
        view2131364374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openCheckID();
            }
        });
    }

    @Override
    public void unbind() {
        AuthFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used even if a later step fails.
        this.target = null;

        target.stataLayout = null;
        target.stateTv = null;
        target.authFailedView = null;
        target.authSuccessView = null;
        target.nameSuccessTv = null;
        target.idcardSuccessTv = null;
        target.addressSuccessTv = null;
        target.userCheckMsg = null;
        target.realNameEdt = null;
        target.idcardEdt = null;
        target.companyAddressTv = null;
        target.detailAddressEdt = null;
        target.editAuthTv = null;
        target.comitAuthInfoTv = null;
        target.companyImgRootView = null;
        target.idcardImgRootView = null;
        target.addIdcardImg = null;
        target.addCompanyImg = null;
        target.idcardDeletaImg = null;
        target.companyDeletaImg = null;
        target.idcardImg = null;
        target.companyImg = null;
        target.addressDetailView = null;

        // Detaching the listeners stops them from calling into a fragment whose view fields are
        // now null.
        view2131364393.setOnClickListener(null);
        view2131364393 = null;
        view2131364374.setOnClickListener(null);
        view2131364374 = null;
    }
}
