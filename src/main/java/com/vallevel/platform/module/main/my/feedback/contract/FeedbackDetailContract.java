/*
 * Contract for the feedback detail screen. The View hands out the widgets the presenter fills in,
 * the Presenter loads a record by id and gets the first chance at back presses, and the model
 * returns the record as a FeedbackDetailBean stream.
 */
package com.vallevel.platform.module.main.my.feedback.contract;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.feedback.FeedbackDetailBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

/**
 * <p>
 * 接口
 */

public class FeedbackDetailContract {

    /**
     * The View only returns widgets; all text and visibility changes are made by whoever holds
     * them.
     */
    public interface View extends IBaseView {
        TextView getFeedbackTypeTextView();

        TextView getQuestionDescribeTextView();

        TextView getReplyContent();

        TextView getUploadTextView();

        RecyclerView getImageRecyclerView();

        LinearLayout getReplyArea();
    }

    public interface Presenter extends IBasePresenter<View> {
        void getFeedbackDetail(String id);

        void initImageRecyclerView();

        /**
         * Returns true when it took the back press, so the activity must not close.
         */
        boolean onImageBackPress();
    }

    public interface FeedbackDetailModel extends IBaseModel {
        //返回反馈的详情
        Observable<FeedbackDetailBean> getFeedbackDetail(String id);

    }
}
