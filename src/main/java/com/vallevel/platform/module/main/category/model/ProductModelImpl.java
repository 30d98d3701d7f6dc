/*
 * Requests one page of products, 10 per page. It merges the caller's filter map with paging,
 * keyword, sort and search-flag entries in the params map inherited from BaseModel, then unwraps
 * the result into a ProductBean list and applies io_main.
 */
package com.vallevel.platform.module.main.category.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class ProductModelImpl extends BaseModel implements ProductListContract.Model {

    @Override
    public Observable<List<ProductBean>> getProductList(int page, String condition, String productTitle, Map<String, Object> paramsMap, boolean isSearch) {

        // Worked case: page 1, condition "price", title "shoe", isSearch true sends the caller's
        // entries plus index=1, pageSize=10, keyword=shoe, sort=price, is_search=1; an empty title
        // leaves keyword out.
        super.paramsMap.clear();

        super.paramsMap.putAll(paramsMap);

        super.paramsMap.put("index", page);

        super.paramsMap.put("pageSize", 10);

        if (!StringUtils.isEmpty(productTitle)) {
            super.paramsMap.put("keyword", productTitle);
        }

        super.paramsMap.put("sort", condition);

        if (!StringUtils.isEmpty(condition)) {
            paramsMap.remove("sort");
        }

        if (isSearch) {
            super.paramsMap.put("is_search", 1);
        }

        return RetrofitUtil.getDefault().getProductList(getParams(super.paramsMap)).compose(RxResultCompat.handleBaseListResult(ProductBean.class))
                .compose(RxSchedulerHepler.io_main());
    }


}
