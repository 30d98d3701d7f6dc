/*
 * Contract for fetching an OSS upload token and for transformers that give images an endpoint and
 * a generated file name before upload.
 */
package com.vallevel.platform.module.oss;

import com.vallevel.platform.bean.UpImageBean;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

import java.util.List;

public interface OssContract {
    interface OssModel {
        Observable<OSSBean> getOssToken();

        ObservableTransformer<OSSBean, OSSBean> _transformerFileNameList(List<UpImageBean> upImageList);

        ObservableTransformer<OSSBean, OSSBean> _transformerFileName(UpImageBean upImageBean);
    }
}
