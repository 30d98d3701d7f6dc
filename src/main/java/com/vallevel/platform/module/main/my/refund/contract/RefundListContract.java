/*
 * Declares the roles for the paged list of refund-only orders. The presenter can reload or append
 * pages, optionally filtered by return number. The model returns one page per index.
 */
package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.refund.RefundOrderBean;
import com.vallevel.platform.module.base.IBaseModel;
import com.vallevel.platform.module.base.IRxBusPresenter;

import io.reactivex.Observable;

import java.util.List;

public interface RefundListContract {

    interface View extends IBaseListView<RefundOrderBean> {

    }

    interface Presenter extends IRxBusPresenter<View> {
        /**
         * isRefresh tells the presenter to replace the list rather than append to it.
         */
        void getRefundList(String return_number, boolean isRefresh);
        void getMoreRefundList(String return_number);
    }

    interface RefundListPresenterModel extends IBaseModel {
        Observable<List<RefundOrderBean>> getRefundOrderData(String return_number, int index);
    }
}
