/*
 * A small popup shows a message count, sits a caller-given distance below the top edge with no
 * dimming, and closes itself five seconds after it appears. The constructor stores the count and
 * offset and creates a handler that holds the dialog only weakly. initView registers the dialog as
 * its own show listener and fills in the text, and onStart places the window. onShow posts a
 * delayed message, and the handler turns it into dismiss().
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.vallevel.platform.R;

import java.lang.ref.WeakReference;

@Deprecated
public class SocialMsgDialog extends BaseDialog implements DialogInterface.OnShowListener {

    @BindView(R.id.tv_count)
    TextView countTv;

    private Context context;
    private int count;
    /**
     * The constructor always assigns this, so the initial 200 never reaches the window.
     */
    private int top = 200;

    private static final int MSG_DISMISS = 0;

    /**
     * The count is shown by initView and the offset by onStart, so both must be known before the
     * dialog is shown.
     */
    public SocialMsgDialog(Context context, int count, int top) {
        super(context, com.vallevel.platform.R.style.transparent_dialog_style);
        this.context = context;
        this.count = count;
        this.top = top;
        // The handler is created here because the final field is declared below and must be set in
        // the constructor.
        mMessageHandler = new MessageHandler(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setWindowAnimations(com.vallevel.platform.R.style.style_pop_video_animation);
            // With TOP gravity, y is measured down from the top of the screen, so a top of 200
            // puts the popup 200 pixels below the top.
            layoutParams.y = top;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            layoutParams.alpha = 1.0f;
            // A zero dim amount leaves the screen behind the popup undimmed.
            layoutParams.dimAmount = 0.0f;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // Touching outside the popup does not close it, so the timed message is what ends it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView() {
        setOnShowListener(this);
        setMsgCount(count);
    }

    /**
     * countTv stays null until the binding assigns it, so calling this earlier throws a
     * NullPointerException.
     */
    public void setMsgCount(int msgCount) {
        countTv.setText(context.getString(com.vallevel.platform.R.string.social_msg_count, String.valueOf(msgCount)));
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.pop_custom_social_msg;
    }

    // Dismisses the dialog five seconds after it is shown.
    @Override
    public void onShow(DialogInterface dialog) {
        mMessageHandler.sendEmptyMessageDelayed(MSG_DISMISS, 5000);
    }

    private final MessageHandler mMessageHandler;

    /**
     * The handler is static and holds the dialog weakly, so a pending message does not keep a
     * closed dialog in memory; if the dialog has been collected, the message is ignored.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<DialogInterface> mDialog;

        /**
         * The no-argument Handler constructor binds to the current thread's Looper, so the dialog
         * must be built on a thread that has one, such as the main thread.
         */
        private MessageHandler(Dialog dialog) {
            mDialog = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mDialog.get() != null) {
                switch (msg.what) {
                    case MSG_DISMISS:
                        mDialog.get().dismiss();
                        break;
                }
            }
        }
    }
}
