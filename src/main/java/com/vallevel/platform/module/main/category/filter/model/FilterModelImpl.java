/*
 * Fetches the product filter parameters and turns the response, a JSON object keyed by filter,
 * into a list of ProductFilterBean, each tagged with its key. Parsing happens inside the stream,
 * so any exception it throws reaches the subscriber as an error. The io_main scheduler step is
 * applied after parsing.
 */
package com.vallevel.platform.module.main.category.filter.model;

import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.category.filter.contract.FilterContract;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterModelImpl extends BaseModel implements FilterContract.FilterModel {


    @Override
    public Observable<List<ProductFilterBean>> getFilterList() {
        return RetrofitUtil.getDefault().getProductParams(getParams()).compose(RxResultCompat.<String>handleResult())
                .flatMap(new Function<String, ObservableSource<List<ProductFilterBean>>>() {
                    @Override
                    public ObservableSource<List<ProductFilterBean>> apply(String result) throws Exception {

                        // Parses into a plain Map first so each entry's value can be turned back
                        // into JSON and read as a ProductFilterBean; the list order follows the
                        // map's iteration order.
                        Map<?, ?> map = GsonUtil.getInstance().fromHttpParsing(result, Map.class);

                        List<ProductFilterBean> filterBeanList = new ArrayList<>();

                        for (Map.Entry<?, ?> entry : map.entrySet()) {

                            ProductFilterBean filterBean = GsonUtil.getInstance().fromJson(GsonUtil.getInstance().toJson(entry.getValue()), ProductFilterBean.class);

                            // The entry key becomes the bean's key, which the presenter later uses
                            // for its lookup map; String.valueOf turns a null key into the text
                            // "null".
                            filterBean.setKey(String.valueOf(entry.getKey()));

                            filterBeanList.add(filterBean);
                        }

                        return Observable.just(filterBeanList);
                    }
                }).compose(RxSchedulerHepler.io_main());
    }
}
