/*
 * Fetches a product's parameter list and inner-length list from two separate endpoints, each keyed
 * by sale_product_id and passed through handleBaseListResult with the element class, so the
 * Observable emits a List, then through io_main().
 */
package com.vallevel.platform.module.productdatails.model;

import com.vallevel.platform.bean.product.ProductInnerLengthBean;
import com.vallevel.platform.bean.product.ProductParameterBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.productdatails.contract.ProductParameterContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class ProductParameterModelImpl extends BaseModel implements ProductParameterContract.Model {

    @Override
    public Observable<List<ProductParameterBean>> getProductParameter(String saleProductId) {
        // Clearing the shared inherited paramsMap first means the request carries only
        // sale_product_id, even if an earlier call on this instance added other keys.
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);

        return RetrofitUtil.getDefault()
                .getProductParameterInfo(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(ProductParameterBean.class))
                .compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<ProductInnerLengthBean>> getInnerLengthData(String saleProductId) {
        // The map is cleared again because both methods write into the same paramsMap, and each
        // must start from a single key.
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);

        return RetrofitUtil.getDefault()
                .getProductInnerLength(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseListResult(ProductInnerLengthBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
