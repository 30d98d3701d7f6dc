/*
 * Declares the SMS verification step for withdrawals. The presenter sends the code, and the view
 * gets either an event id or an error message.
 */
package com.vallevel.platform.widgets.dialog.bank;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

public interface WithdrawPswContract {

    interface View extends IBaseView {
        void sendCodeSuccess(String go_verify_event_id);

        void sendCodeFaild(String message);
    }

    interface Presenter extends IBasePresenter<View> {
        void sendSmsCode();
    }

}
