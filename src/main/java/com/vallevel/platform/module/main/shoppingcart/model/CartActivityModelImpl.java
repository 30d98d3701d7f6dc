/*
 * Requests version update info. checkVersion fills a reused map with version and system and wraps
 * it with getParams. It then calls the checkVersion endpoint and composes the response into an
 * Observable<UpdateBean>.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import com.vallevel.platform.bean.login.UpdateBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.CartActivityContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CartActivityModelImpl extends BaseModel implements CartActivityContract.Model {

    /**
     * Reused by every call; checkVersion clears it first so only the two current keys are sent.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public Observable<UpdateBean> checkVersion(String version, String system) {
        map.clear();
        map.put("version", version);
        map.put("system", system);
        return RetrofitUtil.getDefault().checkVersion(getParams(map))
                .compose(RxResultCompat.handleBaseResult(UpdateBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
