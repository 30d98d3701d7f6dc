/*
 * Requests the cart count. getCartCount puts count_type into a reused map and passes it through
 * getParams to getUserCartCount. It then composes the response into an Observable<CartCountBean>.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import com.vallevel.platform.bean.main.shoppingcart.CartCountBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.CartContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class CartModelImpl extends BaseModel implements CartContract.Model {

    private Map<String, Object> map = new HashMap<>();

    @Override
    public Observable<CartCountBean> getCartCount(int count_type) {
        // Cleared before each request so a value from an earlier call cannot ride along with the
        // new count_type.
        map.clear();
        map.put("count_type", count_type);
        return RetrofitUtil.getDefault().getUserCartCount(getParams(map))
                .compose(RxResultCompat.handleBaseResult(CartCountBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
