/*
 * Backs the ordinary cart with four network requests. Each request builds its map, passes it
 * through getParams, and composes an RxResultCompat handler and RxSchedulerHepler.io_main into an
 * Observable. Unlike the other models here, it allocates a fresh map per call instead of keeping
 * one in a field.
 */
package com.vallevel.platform.module.main.shoppingcart.model;

import android.text.TextUtils;

import com.vallevel.platform.bean.main.shoppingcart.NormalCartDataResult;
import com.vallevel.platform.bean.main.shoppingcart.VipInfoBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.shoppingcart.contract.NormalOrderContract;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GeneralOrderModelImpl extends BaseModel implements NormalOrderContract.Model {

    @Override
    public Observable<NormalCartDataResult> getCartData(String json) {
        Map<String, Object> map = new HashMap<>();
        // With null or empty json, the request goes out with no extra fields. A parse failure is
        // only printed, so the map stays empty and the cart list is still requested without those
        // fields.
        if (null != json && json.length() > 0) {
            try {
                map.putAll(GsonUtil.getInstance().fromJson(json, Map.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return RetrofitUtil.getDefault().getCartCommonList(getParams(map))
                .compose(RxResultCompat.handleBaseResult(NormalCartDataResult.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getRemoveCommon(String productIds, String marketableProductIds) {
        Map<String, Object> map = new HashMap<>();
        // Only one key goes out, and TextUtils.isEmpty treats null and "" alike. For example,
        // productIds "3,4" sends cart_product_ids=3,4, while productIds "" with
        // marketableProductIds "9" sends sale_product_ids=9.
        if (!TextUtils.isEmpty(productIds)) {
            map.put("cart_product_ids", productIds);
        } else {
            map.put("sale_product_ids", marketableProductIds);
        }
        return RetrofitUtil.getDefault().getRemoveCommon(getParams(map))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> getUpdateCount(String product_sku_id, long warehouse_id, long stationed_user_id, String count) {
        Map<String, Object> map = new HashMap<>();
        map.put("product_sku_id", product_sku_id);
        map.put("warehouse_id", warehouse_id);
        map.put("stationed_user_id", stationed_user_id);
        map.put("count", count);
        // This response goes through the generic handleResult, while the other calls here use
        // handleBaseResult with a target class.
        return RetrofitUtil.getDefault().getUpdateCommonCount(getParams(map))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<VipInfoBean> getVip() {
        return RetrofitUtil.getDefault().getOrderVip(getParams())
                .compose(RxResultCompat.handleBaseResult(VipInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
