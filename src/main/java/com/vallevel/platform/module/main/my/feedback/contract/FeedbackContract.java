/*
 * MVP contract for submitting feedback. View exposes the image RecyclerView and callbacks for
 * removing one image and for a successful submission. Presenter drives the image list and the
 * commit. FeedbackModel splits the work into two steps: upload the images and report their URLs
 * through IUploadImagesCallback, then post the text with those URLs.
 */
package com.vallevel.platform.module.main.my.feedback.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IBaseModel;
import com.vallevel.platform.module.main.my.feedback.model.FeedbackModelImpl;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>
 * 意见反馈
 */

public interface FeedbackContract {

    /**
     * AddFeedbackActivity calls doFeedbackCommit with the description as messageStr and the type
     * code as feedbackStr.
     */
    interface Presenter extends IBasePresenter<View> {
        void initRecyclerView();

        void setImages(List<LocalMedia> selectImages);

        //提交数据--这里应该是需要上传图片的
        void doFeedbackCommit(Presenter mPresenter, String messageStr, String feedbackStr);

    }

    interface View extends IBaseView {
        RecyclerView getRecyclerView();

        void removeImage(int position);

        void setResultCallBack();
    }

    /**
     * doImagesUpload reports success only through the callback; uploadFeedContent returns an
     * Observable the caller must subscribe to.
     */
    interface FeedbackModel extends IBaseModel {
        //实现上传图片的功能
        void doImagesUpload(FeedbackContract.Presenter presenter, FeedbackContract.View view, String imgId, List<LocalMedia> localMediaList,
                            FeedbackModelImpl.IUploadImagesCallback callback);

        //上传反馈文字
        Observable<Object> uploadFeedContent(String messageStr, String feedbackStr, List<String> urlList);
    }
}
