/*
 * Implements the custom order model over the default Retrofit service. Each method builds a
 * HashMap of request fields, passes it through getParams from BaseModel and composes an
 * RxResultCompat handler and RxSchedulerHepler.io_main onto the call. getCodeList turns the
 * returned list of codes into a LongSparseArray keyed by SKU id. submitCustomOrder sends the order
 * and emits the resulting String.
 */
package com.vallevel.platform.module.main.category.custom.model;

import android.util.LongSparseArray;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.custom.ProductCodeBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.custom.CustomConfirmContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomConfirmModelImpl extends BaseModel implements CustomConfirmContract.CustomConfirmModel {

    @Override
    public Observable<LongSparseArray<ProductCodeBean>> getCodeList(String saleProductId) {
        Map<String, Object> params = new HashMap<>();
        params.put("sale_product_id", saleProductId);
        return RetrofitUtil.getDefault().getCustomProductCode(getParams(params))
                .compose(RxResultCompat.handleBaseListResult(ProductCodeBean.class))
                .flatMap(new Function<Object, ObservableSource<LongSparseArray<ProductCodeBean>>>() {
                    @Override
                    public ObservableSource<LongSparseArray<ProductCodeBean>> apply(Object response) throws Exception {
                        LongSparseArray<ProductCodeBean> skuCodeList = new LongSparseArray<>();
                        // Keys are SKU ids. For ids 5, 7, 5 the array ends with two entries, and
                        // key 5 holds the third bean because put replaces an earlier value; an
                        // empty list gives an empty array.
                        for (ProductCodeBean codeBean : (List<ProductCodeBean>) response) {
                            skuCodeList.put(codeBean.getSku_id(), codeBean);
                        }
                        // Wrapping the single array in Observable.just lets flatMap emit it once
                        // and complete.
                        return Observable.just(skuCodeList);
                    }
                }).compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<String> submitCustomOrder(int orderType, String order_skus, String order_counts, String order_gbcodes, String product_money, String product_money_original, String order_remark, int mbr_card, Map<String, Object> customProduct, String liveId) {
        Map<String, Object> params = new HashMap<>();
        //定制类型
        params.put("custom_type", orderType);
        params.put("order_skus", order_skus);
        params.put("order_counts", order_counts);
        params.put("order_gbcodes", order_gbcodes);
        params.put("product_money", product_money);
        params.put("product_money_original", product_money_original);
        // StringUtils.isEmpty is true for null and for "", so in those cases order_remark is left
        // out entirely; a remark of spaces is still sent.
        if (!StringUtils.isEmpty(order_remark)) {
            // 备注
            params.put("order_remark", order_remark);
        }
        params.put("mbr_card", mbr_card);
        //自定义信息
        params.put("custom_product", customProduct);
        params.put("live_id", liveId);
        // Uses handleStateResult, where the template model's String calls use handleResult.
        return RetrofitUtil.getDefault().submitCustomOrder(getParams(params))
                .compose(RxResultCompat.<String>handleStateResult()).compose(RxSchedulerHepler.io_main());
    }

}
