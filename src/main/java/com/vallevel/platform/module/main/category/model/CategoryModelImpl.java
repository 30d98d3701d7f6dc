/*
 * Supplies the category screen with the product group tree, the ad list and pages of products.
 * Each call builds its request params, unwraps the response into a typed list with
 * handleBaseListResult, and applies io_main. getProductData fills the params map inherited from
 * BaseModel and clears it first.
 */
package com.vallevel.platform.module.main.category.model;

import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.category.AdItemBean;
import com.vallevel.platform.bean.main.category.ProductGroupBean;
import com.vallevel.platform.bean.main.category.ProductKeyBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.contract.CategoryContract;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryModelImpl extends BaseModel implements CategoryContract.CategoryModel {

    @Override
    public Observable<List<ProductGroupBean>> getProductGroupList() {
        return RetrofitUtil.getDefault().getGroupList(getParams()).compose(RxResultCompat.handleBaseListResult(ProductGroupBean.class))
                .map(dataList -> {
                    int size = dataList.size();

                    for (int i = 0; i < size; i++) {
                        ProductGroupBean data = dataList.get(i);
                        // Each child is added to its group as a sub item and given the group's id
                        // as its parentId; a null or empty child list is skipped. A child that is
                        // not a ProductKeyBean fails the cast, and that error goes down the
                        // stream.
                        if (data.getChlidren() != null && data.getChlidren().size() > 0) {

                            for (int j = 0; j < data.getChlidren().size(); j++) {
                                ProductKeyBean productKeyBean = (ProductKeyBean) data.getChlidren().get(j);
                                productKeyBean.setParentId(data.getId());
                                data.addSubItem(productKeyBean);
                            }
                        }

                    }

                    return dataList;

                }).compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<AdItemBean>> getAdData() {

        Map<String, Object> paramsMap = new HashMap<>();

        // site_id is sent only when tokens exist; otherwise the request goes without it.
        if (CommonUtil.getInstance().getTokens() != null) {
            paramsMap.put("site_id", CommonUtil.getInstance().getTokens().getSite_id());
        }

        return RetrofitUtil.getDefault().getAdverList(getParams(paramsMap)).compose
                (RxResultCompat.handleBaseListResult(AdItemBean.class)).compose(RxSchedulerHepler.io_main());
    }

    @Override
    public Observable<List<ProductBean>> getProductData(Map<String, Object> paramsMap, int page) {
        // Clearing first keeps keys from an earlier call out of this request. index and pageSize
        // are put after the caller's entries, so they override any the caller passed. For example,
        // page 2 with {cat=5} sends cat=5, index=2, pageSize=10.
        super.paramsMap.clear();

        super.paramsMap.putAll(paramsMap);

        super.paramsMap.put("index", page);

        super.paramsMap.put("pageSize", 10);

        return RetrofitUtil.getDefault().getProductList(getParams(super.paramsMap)).compose(RxResultCompat.handleBaseListResult(ProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }
}
