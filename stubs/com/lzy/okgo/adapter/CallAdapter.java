/* Stand-in for OkGo (not served): turns a request into the type the caller wants (e.g. an Rx Observable). */
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.GetRequest;

public interface CallAdapter<T, R> {
    R adapt(GetRequest<T> request);
}
