/*
 * Declares the parts for loading bank regions level by level. The presenter takes a node type and
 * a parent code, the model returns the matching list, and the view gets one callback per level.
 */
package com.vallevel.platform.widgets.dialog.bank;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.BankCityBean;

import io.reactivex.Observable;

import java.util.List;

public interface BankCityContract {

    interface View extends IBaseView {

        void loadProvinceData(List<BankCityBean> data);

        void loadCityData(List<BankCityBean> data);

        void loadCountyData(List<BankCityBean> data);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * nodeType picks the level, with "1", "2" and "3" leading to the province, city and county
         * callbacks in the presenter.
         */
        void getCityData(String nodeType, String nodeCode);
    }

    interface BankCityModel {

        Observable<List<BankCityBean>> getBankCityData(String nodeType, String nodeCode);
    }

}
