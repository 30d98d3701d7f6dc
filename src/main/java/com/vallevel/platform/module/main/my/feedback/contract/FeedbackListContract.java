/*
 * Contract for the feedback list screen. The View supplies the pull-to-refresh layout and the
 * list, and the Presenter sets both up, loads pages by number and fetches a customer service phone
 * number to offer in a call dialog. The model returns the pages and the number as Observables.
 */
package com.vallevel.platform.module.main.my.feedback.contract;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.feedback.FeedbackListBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

/**
 * <p>
 * 反馈的接口
 */

public class FeedbackListContract {

    public interface View extends IBaseView {
        RecyclerView getRecyclerView();

        SmartRefreshLayout getSmartRefreshLayout();
    }

    public interface Presenter extends IBasePresenter<View> {
        void initSmartRefreshLayout();

        void initRecyclerView();

        //获得反馈列表的列表
        void getFeedbackData(int i);

        void getPhoneNumber();

        void showCallPhoneDialog();
    }

    /**
     * The int argument to getFeedbackListData is the page index sent to the server.
     */
    public interface FeedbackListModel extends IBaseModel {
        //获得意见反馈列表的数据
        Observable<List<FeedbackListBean>> getFeedbackListData(int i);

        //获得客服电话
        Observable<String> getPhoneNumber();
    }
}
