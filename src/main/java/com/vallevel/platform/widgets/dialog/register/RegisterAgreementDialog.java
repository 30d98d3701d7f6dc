/*
 * Shows the registration agreement as a bottom sheet. When data loads, it asks the presenter for
 * the agreement, then puts the returned name into the title view and the HTML content into a
 * WebView. Close dismisses the sheet, while agree first reports agreement to the listener, if one
 * is set, and then dismisses. On each start the window is sized to the screen height times five
 * sixths.
 */
package com.vallevel.platform.widgets.dialog.register;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.platform.bean.register.ProtocolBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.widgets.dialog.interfaces.OnGetRegisterAgreeStateListener;
import com.vallevel.platform.widgets.dialog.register.contract.AgreementContract;
import com.vallevel.platform.widgets.dialog.register.presenter.AgreementPresenterImpl;
import com.syvador.platform.R;

/**
 * 注册协议dialog
 */

public class RegisterAgreementDialog extends BaseDialogFragment<AgreementContract.Presenter> implements AgreementContract.View {

    @BindView(R.id.wv)
    WebView mWebView;
    @BindView(com.vallevel.library.R.id.tv_title)
    TextView tvTitle;

    /**
     * Optional; when it is null, tapping agree only closes the dialog.
     */
    private OnGetRegisterAgreeStateListener onGetRegisterAgreeStateListener;
    public void setOnGetRegisterAgreeStateListener(OnGetRegisterAgreeStateListener onGetRegisterAgreeStateListener) {
        this.onGetRegisterAgreeStateListener = onGetRegisterAgreeStateListener;
    }

    public static RegisterAgreementDialog newInstance() {
        Bundle args = new Bundle();
        RegisterAgreementDialog fragment = new RegisterAgreementDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_protocol;
    }

    @Override
    protected AgreementContract.Presenter createPresenter() {
        return new AgreementPresenterImpl(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog and its window exist by then.
        getDialog().setCanceledOnTouchOutside(true);
        // -1 is passed as the width. The height divides by 6 before multiplying, so 1920 gives 320
        // * 5 = 1600, and 1000 gives 166 * 5 = 830.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, -1, (ScreenUtils.getScreenHeight() / 6) * 5);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because setStyle only takes effect before the dialog is created.
        setStyle(STYLE_NO_TITLE, com.vallevel.platform.R.style.BottomDialog);
    }

    @Override
    protected void getData() {
        mPresenter.getAgreement();
    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @Override
    public void loadProtocol(ProtocolBean agreementBean) {
        // agreementBean is dereferenced without a null check, so the presenter must pass a
        // non-null bean.
        LogUtils.e("ProtocolBean的name=====" + agreementBean.getName());
        LogUtils.e("ProtocolBean的content=====" + agreementBean.getContent());
        tvTitle.setText(agreementBean.getName());
        // With a null base URL, the HTML string is loaded as given, decoded as UTF-8, and relative
        // links in it have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, agreementBean.getContent(), "text/html", "utf-8", null);
    }

    @OnClick({com.vallevel.platform.R.id.iv_close, com.vallevel.platform.R.id.tv_agree_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.vallevel.platform.R.id.iv_close:
                dismiss();
                break;
            case com.vallevel.platform.R.id.tv_agree_protocol:
                // The listener is told before dismiss, so it learns of the agreement while the
                // dialog is still attached.
                if (onGetRegisterAgreeStateListener != null) {
                    onGetRegisterAgreeStateListener.setAgreeState(true);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
