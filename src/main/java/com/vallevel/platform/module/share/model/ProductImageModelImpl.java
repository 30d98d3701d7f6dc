/*
 * Performs the network work for product image sharing. addShareDetail posts a share record through
 * the shared Retrofit service. downloadImages turns a URL list into a stream of OkGo file
 * downloads written under DownloadManager.filePath, with results delivered through io_main. The
 * index counter is shared between calls and numbers each file of the current batch.
 */
package com.vallevel.platform.module.share.model;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.FileConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.share.contract.ProductImageContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.http.download.DownloadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductImageModelImpl extends BaseModel implements ProductImageContract.Model {

    /**
     * Per-batch counter used in file names. It is reset at the start of each downloadImages call,
     * so overlapping calls share one counter.
     */
    private int index = 0;

    @Override
    public Observable<Object> addShareDetail(String productShareId, int shareWay) {
        // paramsMap is inherited and reused across calls, so it is cleared first to drop keys left
        // from an earlier request.
        paramsMap.clear();
        paramsMap.put("product_share_id", productShareId);
        paramsMap.put("share_way", shareWay);
        return RetrofitUtil.getDefault().addShareDetail(getParams(paramsMap)).compose(RxResultCompat.<String>handleResult()).compose(RxSchedulerHepler.<String>io_main());
    }

    @Override
    public Observable<Response<File>> downloadImages(List<String> urls) {
        index = 0;
        return Observable.just(urls).flatMap(new Function<List<String>, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(List<String> strings) throws Exception {
                // download in reverse order of the given list
                List<String> temp = new ArrayList<>();
                for (int i = strings.size() - 1; i >= 0; i--) {
                    temp.add(strings.get(i));
                }
                LogUtils.d(temp);
                return Observable.fromIterable(temp);
            }
        }).flatMap(new Function<String, ObservableSource<Response<File>>>() {
            @Override
            public ObservableSource<Response<File>> apply(String s) throws Exception {
                index++;
                String fileName = s.substring(s.lastIndexOf("/"));
                // With time 1000 and index 1, this builds "1000_1_/b.jpg" and strips every slash
                // to get "1000_1_b.jpg". The next line then prefixes it to "tk_1_1000_1_b.jpg".
                // The time and index keep names in a batch apart.
                String newName = (TimeUtils.getNowMills() + "_" + index + "_" + fileName).replace("/", "");
                newName="tk_"+index+"_"+newName;
                return OkGo.<File>get(s)
                        .converter(new FileConvert(DownloadManager.filePath, newName))
                        .adapt(new ObservableResponse<File>());
            }
        }).compose(RxSchedulerHepler.<Response<File>>io_main());
    }
}
