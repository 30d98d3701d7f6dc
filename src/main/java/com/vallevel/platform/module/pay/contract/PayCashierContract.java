/*
 * Declares the cashier step's MVP contract: the presenter takes a comma-separated string of order
 * ids, the model sends those ids as a list, and the view receives the resulting pay id.
 */
package com.vallevel.platform.module.pay.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface PayCashierContract {
    interface Presenter extends IBasePresenter<PayCashierContract.View> {
        void getPayId(String selOrderIds);
    }


    interface View extends IBaseView {

        void loadPayId(String payid);

    }


    interface Model extends IBaseModel {
        Observable<String> getPayId(List<String> orderList);
    }
}
