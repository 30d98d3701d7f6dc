/*
 * Deprecated contract for a single video screen whose presenter downloads a file from a given URL.
 */
package com.vallevel.platform.module.main.video;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * 单视频详情页面
 */
@Deprecated
public interface VideoSingleContract {
    interface View extends IBaseView {

    }

    interface Presenter extends IBasePresenter<VideoSingleContract.View> {
        void dowanloadFile(String url);
    }

}
