/*
 * Describes a paged withdrawal list. The presenter either refreshes or appends pages, and
 * FundWithdrawModelImp fetches each page of WithdrawBean items by index, ten per page.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseListView;
import com.vallevel.platform.bean.main.my.fund.WithdrawBean;

import io.reactivex.Observable;

import java.util.List;

public interface WithdrawContract {
    interface View extends IBaseListView<WithdrawBean> {
    }

    interface Presenter extends IBasePresenter<View> {
        void getData(boolean isRefresh);

        void getMoreData();
    }

    interface Model {
        Observable<List<WithdrawBean>> getWithList(int index);
    }
}
