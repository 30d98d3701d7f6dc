/*
 * Defines a paged record list. The presenter's getData loads page one and getMoreData loads the
 * next page for a record type; the model fetches one page by index, and the list view shows the
 * results.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.fund.RecordBean;

import io.reactivex.Observable;

import java.util.List;

public interface RecordContract {
    interface View extends IBaseListView<RecordBean> {


    }


    interface Presenter extends IBasePresenter<View> {
        /**
         * An empty or null recordType makes the model leave the type filter out of the request.
         */
        void getData(String recordType, boolean isRefresh);
        void getMoreData(String recordType);

    }

    interface RecordModel {
        Observable<List<RecordBean>> getRecordDataList(int index, String recordType);
    }
}
