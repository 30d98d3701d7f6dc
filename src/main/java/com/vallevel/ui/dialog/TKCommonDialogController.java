/*
 * Holds the content of a common dialog and builds it into the dialog in one pass. installContent
 * sets the layout, finds parentPanel, and runs the title, message, custom view and button steps in
 * turn, each reading the fields the setters filled. A Builder's values reach these setters through
 * AlertParamsController.applyDialog. The setters only store values, so nothing on screen changes
 * until installContent runs.
 */
package com.vallevel.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.vallevel.ui.R;

/**
 * Fills the common dialog layout (tkui_dialog_common_layout): title row with icon and optional
 * close button, message, custom view, and the two buttons. The negative button is the main
 * action (shown always, "确定" unless set), the positive one the secondary action, shown only
 * with a text. A button click calls its listener with BUTTON_NEGATIVE / BUTTON_POSITIVE and then
 * closes the dialog. Values must be set before installContent, which TKCommonDialog runs in
 * onCreate.
 */
public class TKCommonDialogController {

    /**
     * Used to inflate a custom layout id and to read the default button text.
     */
    private final Context mContext;
    private final Window mWindow;
    private final AppCompatDialog mDialog;

    private CharSequence mTitle;
    /**
     * The default icon shows only next to a non-empty title, and setTitleIcon(0) hides it.
     */
    private int mTitleIconResId = R.drawable.tkui_ic_tk_exclamation_mask_black;
    private CharSequence mMessage;
    private CharSequence mPositiveText;
    private CharSequence mNegativeText;
    private TKDialogInterface.OnClickListener mPositiveListener;
    private TKDialogInterface.OnClickListener mNegativeListener;
    /**
     * Controls both the close button and, when there is no title, whether the title row shows at
     * all.
     */
    private boolean mCancelVisible;
    private View mCustomView;
    /**
     * 0 means no layout; this field is read only when mCustomView is null.
     */
    private int mCustomViewResId;

    public TKCommonDialogController(Context context, Window window, AppCompatDialog dialog) {
        mContext = context;
        mWindow = window;
        mDialog = dialog;
    }

    public void installContent() {
        // setContentView must come first, because the lookups below search the views this layout
        // creates. parentPanel is found through the window when there is one, otherwise through
        // the dialog. If it is missing, every setup step is skipped and the bare layout stays.
        mDialog.setContentView(R.layout.tkui_dialog_common_layout);
        ViewGroup parentPanel = mWindow != null ? (ViewGroup) mWindow.findViewById(R.id.parentPanel)
                : (ViewGroup) mDialog.findViewById(R.id.parentPanel);
        if (parentPanel == null) {
            return;
        }
        setupTitle(parentPanel);
        setupMessage(parentPanel);
        setupCustomView(parentPanel);
        setupButtons(parentPanel);
    }

    private void setupTitle(ViewGroup parentPanel) {
        TextView titleView = parentPanel.findViewById(R.id.tv_title);
        ImageView iconView = parentPanel.findViewById(R.id.iv_title_icon);
        View closeButton = parentPanel.findViewById(R.id.btn_close);
        // A null or empty title hides both the title text and its icon.
        boolean hasTitle = !TextUtils.isEmpty(mTitle);
        titleView.setText(mTitle);
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        if (mTitleIconResId != 0 && hasTitle) {
            iconView.setImageResource(mTitleIconResId);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        closeButton.setVisibility(mCancelVisible ? View.VISIBLE : View.GONE);
        closeButton.setOnClickListener(v -> mDialog.dismiss());
        // The row stays if it has a title or the close button. With neither it is removed
        // entirely, so a message-only dialog without a close button shows no title row.
        parentPanel.findViewById(R.id.ll_title_panel)
                .setVisibility(hasTitle || mCancelVisible ? View.VISIBLE : View.GONE);
    }

    private void setupMessage(ViewGroup parentPanel) {
        TextView messageView = parentPanel.findViewById(R.id.tv_content);
        messageView.setText(mMessage);
        messageView.setVisibility(TextUtils.isEmpty(mMessage) ? View.GONE : View.VISIBLE);
    }

    /**
     * A view set directly wins over a layout id; with neither the container is hidden.
     */
    private void setupCustomView(ViewGroup parentPanel) {
        ViewGroup customParent = parentPanel.findViewById(R.id.custom_parent);
        View customView = mCustomView;
        // The layout is inflated against customParent with attachToRoot false, so its parameters
        // are resolved there, but it is added below with explicit ones.
        if (customView == null && mCustomViewResId != 0) {
            customView = LayoutInflater.from(mContext).inflate(mCustomViewResId, customParent, false);
        }
        // Clearing first keeps a repeated installContent from stacking custom views.
        customParent.removeAllViews();
        if (customView == null) {
            customParent.setVisibility(View.GONE);
            return;
        }
        // A view can have only one parent. Detaching it first lets a view that is already attached
        // elsewhere be added here without an exception.
        if (customView.getParent() instanceof ViewGroup) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        customParent.setVisibility(View.VISIBLE);
        // Added at full width and wrap-content height, replacing any parameters the view carried.
        customParent.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void setupButtons(ViewGroup parentPanel) {
        TextView negativeButton = parentPanel.findViewById(R.id.btn_negative);
        TextView positiveButton = parentPanel.findViewById(R.id.btn_positive);
        View divider = parentPanel.findViewById(R.id.v_button_divider);
        negativeButton.setText(TextUtils.isEmpty(mNegativeText) ? mContext.getString(R.string.tkui_dialog_confirm) : mNegativeText);
        negativeButton.setOnClickListener(v -> onButtonClick(mNegativeListener, TKDialogInterface.BUTTON_NEGATIVE));
        boolean hasPositive = !TextUtils.isEmpty(mPositiveText);
        positiveButton.setText(mPositiveText);
        positiveButton.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        // The divider follows the positive button, so a lone negative button stands without a
        // separator.
        divider.setVisibility(hasPositive ? View.VISIBLE : View.GONE);
        positiveButton.setOnClickListener(v -> onButtonClick(mPositiveListener, TKDialogInterface.BUTTON_POSITIVE));
    }

    private void onButtonClick(TKDialogInterface.OnClickListener listener, int which) {
        if (listener != null) {
            // The listener runs before dismiss, so it sees the dialog still open. A null listener
            // just closes the dialog.
            listener.onClick(mDialog, which);
        }
        mDialog.dismiss();
    }

    /**
     * Each setter only stores its value, which is read on the next installContent.
     */
    public void setTitle(CharSequence title) {
        mTitle = title;
    }

    public void setTitleIcon(int iconResId) {
        mTitleIconResId = iconResId;
    }

    public void setMessage(CharSequence message) {
        mMessage = message;
    }

    public void setPositiveText(CharSequence text) {
        mPositiveText = text;
    }

    public void setNegativeText(CharSequence text) {
        mNegativeText = text;
    }

    public void setPositiveListener(TKDialogInterface.OnClickListener listener) {
        mPositiveListener = listener;
    }

    public void setNegativeListener(TKDialogInterface.OnClickListener listener) {
        mNegativeListener = listener;
    }

    public void setCancelVisibility(boolean visible) {
        mCancelVisible = visible;
    }

    /**
     * A view and a layout id exclude each other: the last one set is used.
     */
    public void setCustomView(View view) {
        mCustomView = view;
        // Zeroing the other field is what makes the later of the two setCustomView calls win in
        // setupCustomView.
        mCustomViewResId = 0;
    }

    public void setCustomView(int layoutResId) {
        mCustomView = null;
        mCustomViewResId = layoutResId;
    }

    /**
     * What TKCommonDialog.Builder collects before the dialog exists; applyDialog copies it onto
     * the dialog's controller.
     */
    public static class AlertParamsController {
        private final Context mContext;
        private CharSequence mTitle;
        /**
         * An Integer, so that "never set" (null) is distinct from an explicit 0.
         */
        private Integer mIcon;
        private CharSequence mMessage;
        private CharSequence mBtnPositiveText;
        private CharSequence mBtnNegativeText;
        private TKDialogInterface.OnClickListener mPositiveListener;
        private TKDialogInterface.OnClickListener mNegativeListener;
        private boolean mCancelVisibility;
        private View mView;
        private int mViewLayoutResId;

        public AlertParamsController(Context context) {
            mContext = context;
        }

        public Context getMContext() {
            return mContext;
        }

        public void setTitle(CharSequence title) {
            mTitle = title;
        }

        public void setIcon(int icon) {
            mIcon = icon;
        }

        public void setMessage(CharSequence message) {
            mMessage = message;
        }

        public void setBtnPositiveText(CharSequence text) {
            mBtnPositiveText = text;
        }

        public void setBtnNegativeText(CharSequence text) {
            mBtnNegativeText = text;
        }

        public void setPositiveListener(TKDialogInterface.OnClickListener listener) {
            mPositiveListener = listener;
        }

        public void setNegativeListener(TKDialogInterface.OnClickListener listener) {
            mNegativeListener = listener;
        }

        public void setCancelVisibility(boolean visible) {
            mCancelVisibility = visible;
        }

        public void setMView(View view) {
            mView = view;
        }

        public void setMViewLayoutResId(int layoutResId) {
            mViewLayoutResId = layoutResId;
        }

        /**
         * The icon is copied only when one was set (0 removes it), so the default icon stays
         * otherwise.
         */
        public void applyDialog(TKCommonDialogController controller) {
            // Every other value is copied even when unset, so nulls replace what the controller
            // held. An unset negative text falls back to the confirm string, and an unset positive
            // text hides that button.
            controller.setTitle(mTitle);
            if (mIcon != null) {
                controller.setTitleIcon(mIcon);
            }
            controller.setMessage(mMessage);
            controller.setPositiveText(mBtnPositiveText);
            controller.setNegativeText(mBtnNegativeText);
            controller.setPositiveListener(mPositiveListener);
            controller.setNegativeListener(mNegativeListener);
            controller.setCancelVisibility(mCancelVisibility);
            // A set view wins. Otherwise the layout id, possibly 0, is passed, which also clears
            // any view the controller held.
            if (mView != null) {
                controller.setCustomView(mView);
            } else {
                controller.setCustomView(mViewLayoutResId);
            }
        }
    }
}
