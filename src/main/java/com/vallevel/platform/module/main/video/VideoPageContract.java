/*
 * Contract for the video page: the model emits a list of VideoPageItemBean, the presenter's
 * getData fetches it, and the view receives it through loadVideoPageInfo.
 */
package com.vallevel.platform.module.main.video;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.video.VideoPageItemBean;

import io.reactivex.Observable;

import java.util.List;

public interface VideoPageContract {
    interface View extends IBaseView {
        void loadVideoPageInfo(List<VideoPageItemBean> list);
    }

    interface Presenter extends IBasePresenter<View> {
        void getData();
    }

    interface VideoPageModel {
        Observable<List<VideoPageItemBean>> getData();
    }
}
