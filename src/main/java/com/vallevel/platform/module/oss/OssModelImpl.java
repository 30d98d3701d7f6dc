/*
 * Obtains an OSS upload token from the server and prepares uploads with it. getOssToken emits an
 * OSSBean. The instance transformers, applied to that stream, write the token's endpoint and a
 * fresh name into one or many UpImageBean objects and pass the token on unchanged. The static
 * _transformerOssService turns the token into a ready OssService client.
 */
package com.vallevel.platform.module.oss;

import com.blankj.utilcode.util.TimeUtils;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.bean.UpImageBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.utils.OssService;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.UUID;

public class OssModelImpl extends BaseModel implements OssContract.OssModel {

    public Observable<OSSBean> getOssToken() {
        // The request is subscribed and disposed on the io scheduler. No observeOn is applied, so
        // downstream operators stay off the main thread unless the caller switches.
        return RetrofitUtil.getDefault().getOssToken(getParams()).compose(RxResultCompat.<OSSBean>handleBaseResult(OSSBean.class)).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io());
    }

    public ObservableTransformer<OSSBean, OSSBean> _transformerFileNameList(final List<UpImageBean> upImageList) {
        return new ObservableTransformer<OSSBean, OSSBean>() {
            @Override
            public ObservableSource<OSSBean> apply(Observable<OSSBean> upstream) {
                return upstream.flatMap(new Function<OSSBean, ObservableSource<OSSBean>>() {
                    @Override
                    public ObservableSource<OSSBean> apply(OSSBean ossTokenBean) throws Exception {
                        // The beans are changed in place, so the caller's list holds the names
                        // only after the token has been emitted. Each image gets a different name
                        // because getFileName draws a new UUID per call. An empty list lets the
                        // token pass through untouched.
                        for (UpImageBean bean : upImageList) {
                            bean.setEndPoint(ossTokenBean.getEndpoint());
                            bean.setFileName(getFileName(ossTokenBean));
                        }
                        return Observable.just(ossTokenBean);
                    }
                });
            }
        };
    }

    public ObservableTransformer<OSSBean, OSSBean> _transformerFileName(final UpImageBean upImageBean) {
        return new ObservableTransformer<OSSBean, OSSBean>() {
            @Override
            public ObservableSource<OSSBean> apply(Observable<OSSBean> upstream) {
                return upstream.flatMap(new Function<OSSBean, ObservableSource<OSSBean>>() {
                    @Override
                    public ObservableSource<OSSBean> apply(OSSBean ossTokenBean) throws Exception {
                        upImageBean.setEndPoint(ossTokenBean.getEndpoint());
                        upImageBean.setFileName(getFileName(ossTokenBean));
                        return Observable.just(ossTokenBean);
                    }
                });
            }
        };
    }

    /**
     * The name is the token key, then the current time in milliseconds, then a random UUID with
     * hyphens removed (32 hex characters), then ".jpg". For key "k" and time T, the result is "k"
     * + T + 32 hex characters + ".jpg". A null key is appended as the text null.
     */
    public String getFileName(OSSBean bean) {
        StringBuffer name = new StringBuffer();
        name.append(bean.getKey());
        name.append(TimeUtils.getNowMills());
        name.append(String.valueOf(UUID.randomUUID()).replace("-", ""));
        name.append(".jpg");
        return name.toString();
    }

    public static ObservableTransformer<OSSBean, OssService> _transformerOssService() {
        return new ObservableTransformer<OSSBean, OssService>() {
            @Override
            public ObservableSource<OssService> apply(Observable<OSSBean> upstream) {
                return upstream.flatMap(new Function<OSSBean, ObservableSource<OssService>>() {
                    @Override
                    public ObservableSource<OssService> apply(OSSBean bean) throws Exception {
                        OssService ossService = new OssService(AppApplication.getInstance(), bean.getAccessKeyId(),
                                bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getHost(), bean.getBucketName());
                        // The client is initialised before it is emitted, so subscribers receive
                        // an OssService already built from the token's credentials, host and
                        // bucket name.
                        ossService.initOSSClient();
                        return Observable.just(ossService);
                    }
                });
            }
        };
    }
}
