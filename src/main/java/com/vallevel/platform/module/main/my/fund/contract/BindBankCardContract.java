/*
 * Pairs the card-binding screen with its presenter. bindCard reports a server result through
 * bindSuccess or bindFaild, and a local validation failure calls neither.
 */
package com.vallevel.platform.module.main.my.fund.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

/**
 * 绑定银行卡
 */
public interface BindBankCardContract {
    interface View extends IBaseView {
        void bindSuccess();

        void bindFaild();
    }

    interface Presenter extends IBasePresenter<View> {
        void bindCard(int bindType, String bankCard, String code1, String code2);

    }
}
