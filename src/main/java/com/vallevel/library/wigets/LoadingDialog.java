/*
 * Modal progress dialog tied to a screen, styled and laid out from library resources. A back-key
 * cancel is forwarded to the ProgressCancelListener. The dialog refuses to show when its context
 * unwraps to a finishing or destroyed activity.
 */
package com.vallevel.library.wigets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import com.vallevel.library.R;

/**
 * The modal "加载中" dialog of the base screens. With cancelable true the back key closes it and
 * the listener (may be null) is told, so the screen can drop the request it was waiting for.
 */
public class LoadingDialog extends Dialog {

    private final ProgressCancelListener mListener;

    public LoadingDialog(Context context, boolean cancelable, ProgressCancelListener listener) {
        super(context, R.style.TkLoadingDialog);
        mListener = listener;
        setContentView(R.layout.tk_loading_dialog_layout);
        // With cancelable false the back key does nothing, and only an explicit cancel() call
        // still reaches the listener.
        setCancelable(cancelable);
        // Touching outside never closes it: only the back key cancels the wait.
        setCanceledOnTouchOutside(false);
        // Fires on cancel only, not on dismiss, so hiding the dialog once a request finishes never
        // reaches the listener.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancelProgress();
                }
            }
        });
    }

    /**
     * Not shown for a finishing or destroyed activity, whose window can no longer take a dialog.
     */
    @Override
    public void show() {
        Activity activity = findActivity(getContext());
        // A context that does not unwrap to an activity, such as the application context, is shown
        // without this check.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    /**
     * Unwraps ContextWrapper layers until an Activity appears; returns null if the chain ends
     * first.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
