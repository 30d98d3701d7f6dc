/*
 * Runs the first forgot-password step: getSMS checks the typed account keyword, asks
 * LosePwdModelImpl for an SMS code and reports the outcome to the view. On success that is a
 * message plus the server string via loadSendSMS; on failure it is the error message. The model is
 * built in the constructor, so each presenter owns one.
 */
package com.vallevel.platform.module.login.presenter;

import android.text.TextUtils;

import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.login.contract.LosePwdContract;
import com.vallevel.platform.module.login.model.LosePwdModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

/**
 * 忘记密码
 *
 */
public class LosePwdPresenterImpl extends BaseRxBusPresenter<LosePwdContract.View>
        implements LosePwdContract.Presenter {

    private LosePwdContract.Model model;

    public LosePwdPresenterImpl(LosePwdContract.View view) {
        super(view);
        model = new LosePwdModelImpl();
    }

    @Override
    public void getSMS(String keyword) {
        // TextUtils.isEmpty catches both null and an empty string; either case shows the
        // enter-account prompt, and no request is made.
        if (TextUtils.isEmpty(keyword)) {
            getView().showMessage("请输入账号");
            return;
        }

        model.getSMS(keyword).compose(getView().<String>bindToLife()).subscribe(new MySubscriber<String>() {

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                getView().showMessage(throwable.message);
            }

            @Override
            public void _onNext(String prospective) {
                getView().showMessage("短信验证码已发送");
                getView().loadSendSMS(prospective);
            }

        });
    }

}
