/*
 * Deprecated contract for a video detail list screen: the view shows VideoBean items, and the
 * presenter loads the first data or more data.
 */
package com.vallevel.platform.module.main.video;

import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.video.VideoBean;
import com.vallevel.platform.module.base.IRxBusPresenter;

/**
 * 视频详情页面
 */
@Deprecated
public interface VideoDetailContract {
    interface View extends IBaseListView<VideoBean> {
    }

    interface Presenter extends IRxBusPresenter<VideoDetailContract.View> {
        void getData(boolean isScrollTop, boolean isClearData);

        void getMoreData();
    }

}
