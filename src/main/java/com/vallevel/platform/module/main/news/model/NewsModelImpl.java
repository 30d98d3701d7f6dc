/*
 * Builds the news request for one page and returns it as an Observable of the response string,
 * with result handling and io-to-main threading applied.
 */
package com.vallevel.platform.module.main.news.model;

import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.main.news.contract.NewsContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class NewsModelImpl extends BaseModel implements NewsContract.Model {

    /**
     * One map is reused across calls, so each request overwrites pageIndex in the same map instead
     * of starting from an empty one.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public Observable<String> getNewsData(int pageIndex) {
        map.put("pageIndex",pageIndex);
        return RetrofitUtil.getDefault().getNews(getParams(map))
                .compose(RxResultCompat.<String>handleResult())
                .compose(RxSchedulerHepler.io_main());
    }
}
