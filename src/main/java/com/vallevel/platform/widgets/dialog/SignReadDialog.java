/*
 * Asks the user to confirm or cancel in a centered dialog that a touch outside it cannot dismiss.
 * Confirm calls the optional OnConfirmClickListener and then dismisses, while cancel only
 * dismisses. The layout supplies both buttons, and SignReadDialog_ViewBinding routes their clicks
 * to onViewClicked.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;

public class SignReadDialog extends BaseDialogFragment {

    private OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }

    public static SignReadDialog newInstance() {
        Bundle args = new Bundle();
        SignReadDialog fragment = new SignReadDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setCanceledOnTouchOutside(false);
        // The width is the screen width minus 40 dp; for example, 1080 px at density 3 gives 1080
        // − 120 = 960 px.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.CENTER, ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void refreshView(Bundle saveInstanceState) {

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_message_center_sign_read;
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm_issuing})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm_issuing:
                // The listener runs before dismiss, so it is called while the dialog is still
                // showing.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirmClick();
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}
