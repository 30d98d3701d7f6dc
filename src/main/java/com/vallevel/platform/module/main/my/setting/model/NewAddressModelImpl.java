/*
 * Sends the single-address requests: fetch by id, update, add and delete. Each method clears the
 * shared objectMap and puts the server's parameter keys. It then converts the map with
 * ParamsUtil.getMapRequest and composes response handling and io_main scheduling onto the Retrofit
 * call. Because objectMap is one instance field, each request's map is converted inside the same
 * call that filled it, before any later call clears it.
 */
package com.vallevel.platform.module.main.my.setting.model;

import com.vallevel.platform.bean.main.my.NewAddressBean;
import com.vallevel.platform.module.main.my.setting.contract.NewAddressContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NewAddressModelImpl implements NewAddressContract.Model {

    /**
     * Reused by every request and cleared at the start of each method, so keys from an earlier
     * call, such as id after an update, never carry into an add.
     */
    private Map<String, Object> objectMap = new HashMap<>();

    @Override
    public Observable<NewAddressBean> getReceivingData(int id) {
        objectMap.clear();
        objectMap.put("id", id);
        return RetrofitUtil.getDefault()
                .getAddressFind(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleBaseResult(NewAddressBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable updateAddressInfo(int id, int type, String receivingName, int provinceId, int cityId, int countyId,
                                        String details, String phone, String postcode, int isDefalt) {
        objectMap.clear();
        // Unlike addNewAddress, the update carries the record id; the other nine keys match the
        // add request one for one.
        objectMap.put("id", id);
        objectMap.put("address_type", type);
        objectMap.put("receiving_name", receivingName);
        objectMap.put("receiving_address_province_id", provinceId);
        objectMap.put("receiving_address_city_id", cityId);
        objectMap.put("receiving_address_county_id", countyId);
        objectMap.put("receiving_address_details", details);
        objectMap.put("receiving_phone", phone);
        objectMap.put("receiving_postcode", postcode);
        objectMap.put("is_default", isDefalt);
        return RetrofitUtil.getDefault()
                .updataAddress(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable addNewAddress(int type, String receivingName, int provinceId, int cityId, int countyId,
                                    String details, String phone, String postcode, int isDefalt) {
        objectMap.clear();
        objectMap.put("address_type", type);
        objectMap.put("receiving_name", receivingName);
        objectMap.put("receiving_address_province_id", provinceId);
        objectMap.put("receiving_address_city_id", cityId);
        objectMap.put("receiving_address_county_id", countyId);
        objectMap.put("receiving_address_details", details);
        objectMap.put("receiving_phone", phone);
        objectMap.put("receiving_postcode", postcode);
        objectMap.put("is_default", isDefalt);
        return RetrofitUtil.getDefault()
                .addNewAddress(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> deleteAddress(int id) {
        objectMap.clear();
        objectMap.put("id", id);
        return RetrofitUtil.getDefault()
                .delAddress(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
