/*
 * Declares the roles for a refund-only order's detail screen. The presenter loads a
 * RefundDetailBean by return number, or revokes that refund. The view receives the detail or a
 * cancel-success callback; the revoke result carries no typed data.
 */
package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.refund.RefundDetailBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

public interface RefundDetailContract {

    interface View extends IBaseView {
        void loadORderDetailInfo(RefundDetailBean data);
        void cancelOrderSuccess();
    }

    interface Presenter extends IBasePresenter<RefundDetailContract.View> {
        void getReturnOrderDetail(String return_number);
        void cancelRefundORder(String return_number);
    }

    interface Model extends IBaseModel {
        Observable<RefundDetailBean> getReturnOrderDetail(String return_number);
        /**
         * Object here means the caller only learns success or failure.
         */
        Observable<Object> cancelRefundORder(String return_number);
    }
}
