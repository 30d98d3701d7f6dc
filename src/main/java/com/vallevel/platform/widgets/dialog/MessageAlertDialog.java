/*
 * A Dialog whose texts and button listeners live in fields and are copied onto the views by
 * bindTexts. The setters and the Builder may run before or after onCreate. bindTexts skips the
 * work until the layout exists, and onCreate calls it once the content is set. Each button either
 * calls its listener with the dialog or, without one, dismisses.
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.vallevel.platform.R;

/**
 * A centred question box: optional title, message, cancel and confirm. A button without its own
 * listener just closes the box; a button with one leaves closing to the listener.
 */
public class MessageAlertDialog extends Dialog {
    private String mTitle;
    private String mMessage;
    /**
     * Null unless set by the Builder. A null text keeps the layout's default label.
     */
    private String mCancelText;
    private String mConfirmText;
    /**
     * A set listener replaces the default dismiss, so it must close the dialog itself if it should
     * close.
     */
    private OnMessageClickListener mCancelListener;
    private OnMessageClickListener mConfirmListener;

    public MessageAlertDialog(Context context) {
        super(context, R.style.base_dialog_style);
    }

    public MessageAlertDialog setTitle(String title) {
        mTitle = title;
        // Before show this only stores the title. Once created it also updates the visible text.
        bindTexts();
        return this;
    }

    public MessageAlertDialog setMessage(String message) {
        mMessage = message;
        bindTexts();
        return this;
    }

    /**
     * Unlike the text setters, this does not rebind. The click handlers read the field at click
     * time, so it takes effect either way.
     */
    public MessageAlertDialog setCancelClickListener(OnMessageClickListener listener) {
        mCancelListener = listener;
        return this;
    }

    public MessageAlertDialog setConfirmClickListener(OnMessageClickListener listener) {
        mConfirmListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_message_alert);
        findViewById(R.id.tv_alert_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    // Receives the dialog so it can dismiss it or change its texts.
                    mCancelListener.onClick(MessageAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        findViewById(R.id.tv_alert_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(MessageAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        // Applies anything set before creation, since the earlier bindTexts calls returned early.
        bindTexts();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Four fifths of the screen width, for example 864px on a 1080px screen.
            lp.width = ScreenUtils.getScreenWidth() * 4 / 5;
            window.setAttributes(lp);
        }
    }

    private void bindTexts() {
        TextView title = findViewById(R.id.tv_alert_title);
        if (title == null) {
            return; // not created yet; onCreate binds them
        }
        title.setText(mTitle);
        // A null or empty title hides the title view entirely.
        title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_alert_message)).setText(mMessage);
        if (mCancelText != null) {
            ((TextView) findViewById(R.id.tv_alert_cancel)).setText(mCancelText);
        }
        if (mConfirmText != null) {
            ((TextView) findViewById(R.id.tv_alert_confirm)).setText(mConfirmText);
        }
    }

    public interface OnMessageClickListener {
        void onClick(MessageAlertDialog dialog);
    }

    /** Builds the box with custom button texts. */
    public static class Builder {
        private final Context mContext;
        private String mMessage;
        private String mCancelText;
        private String mConfirmText;
        private OnMessageClickListener mCancelListener;
        private OnMessageClickListener mConfirmListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setCancelButton(String text, OnMessageClickListener listener) {
            mCancelText = text;
            mCancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(String text, OnMessageClickListener listener) {
            mConfirmText = text;
            mConfirmListener = listener;
            return this;
        }

        /**
         * The values are copied straight into the fields, so they reach the views when onCreate
         * runs bindTexts.
         */
        public MessageAlertDialog create() {
            MessageAlertDialog dialog = new MessageAlertDialog(mContext);
            dialog.mMessage = mMessage;
            dialog.mCancelText = mCancelText;
            dialog.mConfirmText = mConfirmText;
            dialog.mCancelListener = mCancelListener;
            dialog.mConfirmListener = mConfirmListener;
            return dialog;
        }
    }
}
