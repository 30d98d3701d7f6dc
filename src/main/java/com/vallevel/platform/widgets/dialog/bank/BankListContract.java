/*
 * Declares the parts for loading the list of banks. The model returns the full list as an
 * Observable, and the presenter passes it to the view's loadData.
 */
package com.vallevel.platform.widgets.dialog.bank;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.BankInfoBean;

import io.reactivex.Observable;

import java.util.List;

public interface BankListContract {

    interface View extends IBaseView {

        void loadData(List<BankInfoBean> data);
    }

    interface Presenter extends IBasePresenter<View> {

        void getData();

        /**
         * Takes no arguments, so any search term would have to come from elsewhere.
         */
        void searchData();
    }

    interface Model {

        Observable<List<BankInfoBean>> getBankList();
    }

}
