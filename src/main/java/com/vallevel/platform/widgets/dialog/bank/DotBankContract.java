/*
 * Declares the parts for looking up bank branches in a city. The presenter takes a bank code and a
 * city code and hands the result to loadData.
 */
package com.vallevel.platform.widgets.dialog.bank;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.fund.DotBankBean;

import java.util.List;

public interface DotBankContract {

    interface View extends IBaseView {
        void loadData(List<DotBankBean> data);
    }

    interface Presenter extends IBasePresenter<View> {
        void getDotBankData(String bankCode, String cityCode);
    }

}
