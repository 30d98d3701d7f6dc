/*
 * Implements the recharge model as Retrofit calls. Each method fills the paramsMap inherited from
 * BaseModel, wraps it with getParams and sends it. It then unwraps the response through
 * RxResultCompat and switches threads with io_main, so the request runs off the main thread and
 * delivers its result on it.
 */
package com.vallevel.platform.module.pay.recharge.model;

import com.vallevel.platform.bean.pay.ChargeInitBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.pay.recharge.contract.RechargeContract;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.Map;

public class RechargeModelImpl extends BaseModel implements RechargeContract.RechargeModel {

	@Override
	public Observable<HttpResult<ChargeInitBean>> getChargeInit(int chargeType, int channelId, String money, String remarks) {
		// paramsMap is a shared field, so it is cleared first; otherwise keys left from an earlier
		// request would be sent along.
		paramsMap.clear();
		paramsMap.put("charge_type", chargeType);
		paramsMap.put("record_channel", channelId);
		paramsMap.put("recharge_money", money);
		paramsMap.put("remark", remarks);
		// handleHttpResult keeps the HttpResult wrapper typed as ChargeInitBean, unlike the other
		// two calls.
		return RetrofitUtil.getDefault().getChargeInit(getParams(paramsMap)).compose(RxResultCompat.handleHttpResult(ChargeInitBean.class))
				.compose(RxSchedulerHepler.io_main());
	}

    /**
     * 获取当前的支付信息
     */
    @Override
    public Observable<Integer> getPersonalChargeCheck(String orderNumber) {
        // Clearing here also drops the four charge fields set by getChargeInit.
        paramsMap.clear();
        paramsMap.put("order_number", orderNumber);
        // The response body is unwrapped to a single Integer status value.
        return RetrofitUtil.getDefault().getPersonalChargeCheck(getParams(paramsMap)).compose(RxResultCompat.handleBaseResult(Integer.class)).compose(RxSchedulerHepler.io_main());
    }



    @Override
    public Observable<Object> gateway(Map<String, Object> param) {
        // Uses the caller's map directly instead of paramsMap, so nothing is cleared here.
        return RetrofitUtil.getDefault().gateway(getParams(param)).compose(RxResultCompat.handleResult()).compose(RxSchedulerHepler.io_main());
    }

}
