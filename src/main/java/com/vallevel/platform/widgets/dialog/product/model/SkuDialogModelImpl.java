/*
 * Builds request maps for a product's base info and its activity info and returns each reply as an
 * observable unwrapped into the named bean class. Both methods reuse one map field and clear it
 * first, so each request carries only its own keys.
 */
package com.vallevel.platform.widgets.dialog.product.model;

import com.vallevel.platform.bean.product.ProductActivityInfoBean;
import com.vallevel.platform.bean.product.ProductDetailsHomeBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.product.contract.SkuDialogContract;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SkuDialogModelImpl implements SkuDialogContract.Model{

    /**
     * Shared by both methods; its contents at any moment are those of the latest call, since each
     * call clears and refills it before the request is built.
     */
    private Map<String, Object> map = new HashMap<>();



    @Override
    public Observable<ProductDetailsHomeBean> getProductBaseInfo(String sale_product_id) {
        map.clear();
        map.put("sale_product_id", sale_product_id);
        // is_custom is always sent as 0 for base info.
        map.put("is_custom", 0);
        return RetrofitUtil.getDefault().getProductBaseInfo(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleBaseResult(ProductDetailsHomeBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<ProductActivityInfoBean> getProductActivity(String sale_product_id, int activity_type) {
        map.clear();
        map.put("sale_product_id", sale_product_id);
        // activity_type comes from the caller; in the presenter it is the value read from the
        // base-info result.
        map.put("activity_type", activity_type);
        return RetrofitUtil.getDefault().getProductActivityInfo(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleBaseResult(ProductActivityInfoBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
