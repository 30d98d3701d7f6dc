/*
 * Requests the full list of banks from the server using the base model's parameters. It unwraps
 * the list result into BankInfoBean objects and runs the request on the io scheduler, with results
 * delivered on the main thread.
 */
package com.vallevel.platform.widgets.dialog.bank.model;

import com.vallevel.platform.bean.main.my.fund.BankInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.bank.BankListContract;

import io.reactivex.Observable;

import java.util.List;

public class BankListModelImpl extends BaseModel implements BankListContract.Model {

    @Override
    public Observable<List<BankInfoBean>> getBankList() {
        return RetrofitUtil.getDefault().getBankList(getParams())
                .compose(RxResultCompat.handleBaseListResult(BankInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
