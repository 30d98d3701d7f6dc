/*
 * Model that requests the product video categories and emits them as a list of VideoPageItemBean.
 */
package com.vallevel.platform.module.main.video.model;

import com.vallevel.platform.bean.main.video.VideoPageItemBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.video.VideoPageContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class VideoPageModelImpl extends BaseModel implements VideoPageContract.VideoPageModel {
    @Override
    public Observable<List<VideoPageItemBean>> getData() {
        // Request parameters come from BaseModel.getParams(). handleBaseListResult turns the raw
        // response into the typed list before the RxSchedulerHepler scheduler transformer is
        // applied.
        return RetrofitUtil.getDefault().getProductVideoCategory(getParams()).compose(RxResultCompat.handleBaseListResult(VideoPageItemBean.class)).compose(RxSchedulerHepler.io_main());
    }
}
