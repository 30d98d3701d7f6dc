/*
 * Contract for a photo viewer whose Presenter downloads a file from a URL and whose View can show
 * or hide download progress.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IRxBusPresenter;

public interface PhotoViewContract {
    interface Model {}

    interface View extends IBaseView{
        void showDownloadProgress(double p);
        void hideDownloadProgress();
    }

    interface Presenter extends IRxBusPresenter<View> {
        void downloadVideo(String url);
    }
}
