/*
 * Callback that SingleShareView uses to report share image loading progress.
 */
package com.vallevel.platform.widgets.share.listener;

public interface OnImageLoadingListener {
    void onLoadStarted();

    void onResourceReady();
}
