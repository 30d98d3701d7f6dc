/*
 * Callback that LoadingDialog invokes from its cancel listener when the user cancels a progress
 * wait.
 */
package com.vallevel.library.wigets;

/**
 * Told when the user cancels a progress dialog (back key or touch outside), so the work behind it
 * can be stopped.
 */
public interface ProgressCancelListener {
    void onCancelProgress();
}
