/*
 * Contract for the recharge flow. The model fetches the available channels for a charge, checks an
 * order's status and posts gateway calls. The presenter drives those calls, and the view receives
 * the channel setup, the payment submission, the amount to display and the order id to record.
 */
package com.vallevel.platform.module.pay.recharge.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.base.IBaseModel;
import com.vallevel.platform.utils.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface RechargeContract {

    interface View extends IBaseView {

		/**
		 * 发起充值支持的方式
		 */
		void onChargeOrderInit(ChargeInitBean config);

		/**
         * 支付提交.
         */
        void loadPostPay(String payId, String orderInfo);

        /**
         * 支付成功
         */
        void loadPaySuccess();

        /**
         * 展示支付的金额
         */
        void loadPayMoney(String money);

        /**
         * 通知pos记录订单
         */
        void recordPayId(String payId);
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * These parameters map one-to-one onto the charge_type, record_channel, recharge_money and
         * remark request fields built in RechargeModelImpl.
         */
        void getPayCharge(int chargeType, int channelId, String money, String remarks);

        /**
         * 获取当前的支付信息
         */
        void getPersonalChargeCheck(String orderNum);

    }

    interface RechargeModel extends IBaseModel {

		/**
		 * 支付可用的渠道
		 */
		Observable<HttpResult<ChargeInitBean>> getChargeInit(int chargeType, int channelId, String money, String remarks);


        /**
         * 获取当前的支付信息
         */
        Observable<Integer> getPersonalChargeCheck(String orderNum);



        /**
         * Sends an arbitrary parameter map; the caller builds the map, not this method.
         */
        Observable<Object> gateway(Map<String, Object> param);
    }
}
