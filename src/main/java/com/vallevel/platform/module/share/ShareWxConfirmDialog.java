/*
 * Shows a centered confirmation dialog before sharing to WeChat. shareType chooses between the
 * friend and qzone title and icon resources, and fileType chooses the message text. Cancel only
 * dismisses. The open button checks through the WxUtil IWXAPI that the WeChat app is installed,
 * launches its main activity, then dismisses. The annotated view fields are filled by ButterKnife
 * and must be bound before initView runs.
 */
package com.vallevel.platform.module.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.platform.R;
import com.vallevel.platform.widgets.dialog.BaseDialog;
import com.vallevel.platform.widgets.dialog.DialogWindowHelper;
import com.vallevel.platform.wxapi.WxUtil;

public class ShareWxConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.tv_open_wx)
    TextView openWxTv;
    @BindView(R.id.tv_share_msg_title)
    TextView titleTv;
    @BindView(R.id.iv_share_title_thumb)
    ImageView thumbTitleIv;
    @BindView(R.id.tv_msg_alert_content)
    TextView contentTv;

    private Context mContext;
    private int shareType;
    /**
     * Selects the alert message initView shows: share_alert_msg_002 when true, otherwise
     * share_alert_msg_006.
     */
    private boolean fileType;


    public ShareWxConfirmDialog(Context context, int shareType, boolean fileType) {
        super(context, R.style.base_dialog_style);
        mContext = context;
        this.shareType = shareType;
        this.fileType = fileType;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_share_wx_confim_layout;
    }

    @Override
    protected void initView() {
        // Only shareType 1 selects the friend resources; any other value, including 0, falls to
        // the qzone ones.
        if (shareType == 1) {
            titleTv.setText(mContext.getString(R.string.share_wx_friend_title));
            thumbTitleIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_share_product_weixin));
        } else {
            titleTv.setText(mContext.getString(R.string.share_wx_qzone_title));
            thumbTitleIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_share_product_weixin_qzone));
        }
        if (fileType) {
            contentTv.setText(mContext.getString(R.string.share_alert_msg_002));
        } else {
            contentTv.setText(mContext.getString(R.string.share_alert_msg_006));
        }
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        openWxTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the app is absent, a toast is shown and the dialog stays open, so the user
                // can still cancel.
                if (!WxUtil.getInstance().getIWXAPI().isWXAppInstalled()) {
                    ToastUtils.showShort("您还未安装微信客户端!");
                    return;
                }
                // Any exception while starting the app is swallowed, and the dialog is dismissed
                // either way.
                try {
                    Intent i = new Intent();
                    // Targets the launcher activity of package com.tencent.mm, the same as tapping
                    // its icon. FLAG_ACTIVITY_NEW_TASK allows starting it from a Context that is
                    // not an Activity.
                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    i.setAction(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.setComponent(cmp);
                    mContext.startActivity(i);
                } catch (Exception e) {
                }

                dismiss();
            }
        });
    }

    /**
     * Sizing runs each time the dialog starts, once its window exists. The width is 90% of the
     * screen, for example (int)(1080 * 0.9) = 972 px on a 1080 px wide screen, and the height
     * wraps content.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //设置dialog的显示大小
        DialogWindowHelper.initWindows(getWindow(),
                Gravity.CENTER,
                (int) (ScreenUtils.getScreenWidth() * 0.9),
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
