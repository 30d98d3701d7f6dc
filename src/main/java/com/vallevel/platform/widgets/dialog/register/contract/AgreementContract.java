/*
 * Declares the two sides of the agreement dialog. The view asks through getAgreement, and the
 * presenter answers through loadProtocol with the fetched ProtocolBean.
 */
package com.vallevel.platform.widgets.dialog.register.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.register.ProtocolBean;

/**
 * The registration agreement dialog: loads the agreement and shows its title and text.
 */
public interface AgreementContract {

    interface View extends IBaseView {
        void loadProtocol(ProtocolBean agreementBean);
    }

    interface Presenter extends IBasePresenter<View> {
        void getAgreement();
    }
}
