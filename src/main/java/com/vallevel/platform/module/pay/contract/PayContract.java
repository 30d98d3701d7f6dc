/*
 * Declares the checkout payment contract. The model has one Observable per server call: balance,
 * order list, SMS verification, credit, payment check, gateway submission and status polling. The
 * presenter is driven by the screen, and the view gets callbacks for results, code sending, and
 * payment start, completion and failure.
 */
package com.vallevel.platform.module.pay.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.my.fund.AccountBean;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.pay.PayOrderListData;
import com.vallevel.platform.utils.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface PayContract {
    /**
     * PayModelImpl implements this interface; getPosPayInfo there keeps re-running the payment
     * check every five seconds instead of answering once, unlike the other methods.
     */
    interface PayModel {

        Observable<AccountBean> getPayAccountInfo();

        Observable<PayOrderListData> getPayOrderList(String payid);

        Observable<String> getPayVerify();

        Observable<String> payCheckVerify(String verifyCode);

        Observable<Integer> query_account_credit();

        Observable<Integer> payCheck(String payid);

        Observable<String> gateway(Map<String, Object> params);

        Observable<Integer> getPosPayInfo(String payId);
    }

    interface Presenter extends IBasePresenter<PayContract.View> {
        void getUserInfo();

        void getOrderInfo(String payId);

        void getPaySmsCode();
    }


    interface View extends IBaseView {
        void loadAccountCredit(int credit);

        void loadOrderInfo(HttpResult<List<PayOrderBean>> result);

        void loadUserInfo(UserBean infoBean);

        void sendCodeSuccess();

        void sendCodeFail();

        void paySuccess();

        void loadBalanceInfo(AccountBean accountBean);

        void initPayData(boolean isInit);

        void onPayStart();

        void onPayComplete();

        void loadOrderFail();
    }
}
