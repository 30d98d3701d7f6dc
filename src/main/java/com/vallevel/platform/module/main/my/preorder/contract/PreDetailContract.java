/*
 * Splits the pre-order detail screen into three roles: the Model turns an order number into
 * Observables for the detail and for a cancel request, the Presenter drives those calls, and the
 * View receives either the detail bean with its flattened display items or the signal that
 * cancelling succeeded.
 */
package com.vallevel.platform.module.main.my.preorder.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.preorder.PreDetailBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 预售订单契约
 */
public interface PreDetailContract {

    interface Model {
        Observable<PreDetailBean> getPreOrderDetail(String number);

        Observable<String> cancelPreOrder(String number, String cancelReason, String cancelRemark);
    }

    interface View extends IBaseView {

        void loadOrderDetailData(PreDetailBean bean, List<MultiItemEntity> items);

        void cancelPreOrderSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getPreOrderDetail(String number);

        void cancelPreOrder(String number, String cancelReason, String cancelRemark);
    }
}
