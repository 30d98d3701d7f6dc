/*
 * Requests one level of bank regions from the server. It builds a parameter map, wraps it with
 * ParamsUtil, unwraps the list result into BankCityBean objects, and moves the work to the io and
 * main schedulers.
 */
package com.vallevel.platform.widgets.dialog.bank.model;

import com.vallevel.platform.bean.main.my.fund.BankCityBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.bank.BankCityContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCityModelImpl implements BankCityContract.BankCityModel {

    /**
     * One map is reused across calls, so it is cleared at the start of each request to stop an
     * earlier node_code from leaking in.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public Observable<List<BankCityBean>> getBankCityData(String nodeType, String nodeCode) {
        map.clear();
        map.put("node_type", nodeType);
        // Provinces are requested without a parent node code
        if (!nodeType.equals("1")) {
            map.put("node_code", nodeCode);
        }
        return RetrofitUtil.getDefault().getBankArea(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleBaseListResult(BankCityBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
