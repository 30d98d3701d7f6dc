/*
 * Fetches the current user's browsing footprint and adds or removes product favourites through the
 * shared Retrofit service. Each call fills the reused paramsMap, wraps it with getParams, unwraps
 * the server response with RxResultCompat and applies the io_main scheduler transformer last.
 * Footprint pages come back as a flat product list and are regrouped into one FootMarkDataBean per
 * timestamp before they reach the presenter.
 */
package com.vallevel.platform.module.main.my.footmark.model;

import com.vallevel.platform.bean.footmark.FootMarkDataBean;
import com.vallevel.platform.bean.footmark.FootTimeBean;
import com.vallevel.platform.bean.footmark.ProductListBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.my.footmark.contract.FootMarkContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 足迹model层
 *
 */
public class FootMarkModelImpl extends BaseModel implements FootMarkContract.FootMarkModel {

    @Override
    public Observable<List<FootMarkDataBean>> getUserFootMark(String timestamp, int index) {
        // Every method reuses this map, so it is cleared first to keep keys from an earlier
        // request, such as sale_product_id, out of this one.
        paramsMap.clear();
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("index", index);
        // Each page holds ten products; index is the page number the presenter tracks, starting at
        // 1.
        paramsMap.put("pageSize", 10);

        return RetrofitUtil.getDefault().getUserFootMark(getParams(paramsMap))
                .compose(RxResultCompat.<ProductListBean>handleBaseListResult(ProductListBean.class))
                .map(new Function<List<ProductListBean>, List<FootMarkDataBean>>() {
                    @Override
                    public List<FootMarkDataBean> apply(List<ProductListBean> list) throws Exception {
                        List<FootMarkDataBean> newProductList = new ArrayList<>();

                        // LinkedHashMap keeps timestamps in the order they first appear, so groups
                        // come out in server order.
                        Map<String, List<ProductListBean>> weeklyMap = new LinkedHashMap<>();

                        //  遍历数据 将相同时间的放在一起
                        for (ProductListBean productListBean : list) {
                            // Products with the same timestamp join one list even when they are
                            // not adjacent: timestamps A, A, B, A give A with three products, then
                            // B with one.
                            if (weeklyMap.containsKey(productListBean.getTimestamp())) {
                                List<ProductListBean> tmpList = weeklyMap.get(productListBean.getTimestamp());
                                if (tmpList != null) {
                                    tmpList.add(productListBean);
                                    weeklyMap.put(productListBean.getTimestamp(), tmpList);
                                }
                            } else {
                                List<ProductListBean> listPro = new ArrayList<>();
                                listPro.add(productListBean);
                                weeklyMap.put(productListBean.getTimestamp(), listPro);
                            }
                        }

                        //  遍历数据map 加入新的对象并讲数据放入
                        for (String timestamp : weeklyMap.keySet()) {
                            // One bean per distinct timestamp, with that timestamp as its create
                            // date and its products in arrival order.
                            FootMarkDataBean footMarkDataBean = new FootMarkDataBean();
                            footMarkDataBean.setCreate_date(timestamp);
                            footMarkDataBean.setProduct_list(weeklyMap.get(timestamp));

                            newProductList.add(footMarkDataBean);
                        }

                        // An empty page yields an empty list, which the presenter reads as no more
                        // data.
                        return newProductList;
                    }
                })
                .compose(RxSchedulerHepler.<List<FootMarkDataBean>>io_main());
    }

    @Override
    public Observable<List<FootTimeBean>> getUserProductTrackTime() {
        // Sends only the base parameters from getParams() and unwraps the reply into a list of
        // dates.
        return RetrofitUtil.getDefault().getUserProductTrackTime(getParams())
                .compose(RxResultCompat.<FootTimeBean>handleBaseListResult(FootTimeBean.class))
                .compose(RxSchedulerHepler.<List<FootTimeBean>>io_main());
    }

    @Override
    public Observable<String> doGoodsCollectd(String saleProductId) {
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);
        return RetrofitUtil.getDefault().getAddCollect(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<String> doCancelCollect(String saleProductId) {
        paramsMap.clear();
        paramsMap.put("sale_product_id", saleProductId);
        // Mirrors doGoodsCollectd against the remove endpoint, with the same single parameter.
        return RetrofitUtil.getDefault().getRemoveCollect(getParams(paramsMap))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.<String>io_main());
    }
}
