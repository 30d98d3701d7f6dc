/*
 * Wraps the bank card endpoints of the default Retrofit service. Each call builds its parameters,
 * unwraps the server result with RxResultCompat and applies RxSchedulerHepler.io_main, so callers
 * only subscribe.
 */
package com.vallevel.platform.module.main.my.fund.model;

import com.blankj.utilcode.util.EncryptUtils;
import com.vallevel.platform.bean.main.my.fund.BankCardBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.fund.contract.BankCardListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行卡
 */
public class BankCardModelImpl extends BaseModel implements BankCardListContract.BankCardListModel {

    @Override
    public Observable<List<BankCardBean>> getBankCardList() {
        // handleBaseListResult turns the response into a list of BankCardBean before the scheduler
        // transformer applies.
        return RetrofitUtil.getDefault()
                .getBankCardList(getParams())
                .compose(RxResultCompat.handleBaseListResult(BankCardBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<Object> unbindBankCard(String bankCard, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("bank_card", bankCard);
        // The password goes out as its MD5 hex digest in lower case, under the pay_pwd key.
        params.put("pay_pwd", EncryptUtils.encryptMD5ToString(password).toLowerCase());
        // handleResult keeps no payload type, so a subscriber receives an untyped Object on
        // success and cares only whether it arrived.
        return RetrofitUtil.getDefault().unbindBankCard(getParams(params))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
