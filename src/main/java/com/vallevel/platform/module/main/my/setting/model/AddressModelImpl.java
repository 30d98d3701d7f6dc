/*
 * Builds and sends the address list, set-default and delete requests. Each one fills the inherited
 * paramsMap, converts it with getParams, unwraps the response through RxResultCompat and applies
 * io_main scheduling.
 */
package com.vallevel.platform.module.main.my.setting.model;

import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class AddressModelImpl extends BaseModel implements AddressContract.AddressModel {

    @Override
    public Observable<List<AddressBean>> getAddressData(int type, int index) {
        // paramsMap is shared by all three methods, so it is cleared first and holds only this
        // call's keys when getParams reads it.
        paramsMap.clear();
        paramsMap.put("address_type", type);
        paramsMap.put("index", index);
        // Page size is fixed at 10, while the presenter starts index at 1 and raises it by one for
        // each further page.
        paramsMap.put("pageSize", 10);
        return RetrofitUtil.getDefault()
                .getAddressList(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(AddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> editDefaultAddress(int id) {
        paramsMap.clear();
        paramsMap.put("id", id);
        return RetrofitUtil.getDefault()
                .editDefaultAddress(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> deleteAddress(int id) {
        paramsMap.clear();
        paramsMap.put("id", id);
        return RetrofitUtil.getDefault()
                .delAddress(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

}
