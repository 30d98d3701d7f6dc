/*
 * Declares the view, presenter and model roles for loading the refundable items of an order. The
 * presenter takes an order number and gets an Observable list of RefundInfoBean from the model. It
 * then hands the view either the list or an error callback.
 */
package com.vallevel.platform.module.main.my.refund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface RefundApplyContract {

    interface View extends IBaseView {
        void loadRefundData(List<RefundInfoBean> adapterLists);
        void loadRefundError();
    }

    interface Presenter extends IBasePresenter<View> {
        void getRefundApplydata(String orderNumber);
    }

    interface Model extends IBaseModel {
        Observable<List<RefundInfoBean>> getRefundApplydata(String orderNumber);
    }
}
