/*
 * A membership terms dialog shows a fixed title and an HTML-formatted body taken from a string
 * resource. The close icon only dismisses it. The confirm button first notifies the optional agree
 * listener and then dismisses.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.platform.R;

/**
 * @Description: 会员协议
 */
public class VipProntalDialog extends BaseDialog {

    @BindView(R.id.tv_dialog_protonal)
    TextView bodyTv;

    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView titleTv;


    private OnAgreeListener mOnAgreeListener;

    public VipProntalDialog(Context context) {
        super(context);
    }

    public void setOnAgreeListener(OnAgreeListener listener) {
        mOnAgreeListener = listener;
    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void close() {
        dismiss();
    }

    @Override
    protected void initView() {
        titleTv.setText("权益说明");
        // Html.fromHtml turns the markup in the resource into styled text before it is shown.
        bodyTv.setText(Html.fromHtml(getContext().getString(R.string.vip_protonal_text)));

    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_vip_protocol;
    }

    @OnClick(R.id.btn_commit)
    void agreeS() {
        if (mOnAgreeListener != null) {
            mOnAgreeListener.onClick();
        }
        dismiss();
    }

    public interface OnAgreeListener {
        void onClick();
    }
}
