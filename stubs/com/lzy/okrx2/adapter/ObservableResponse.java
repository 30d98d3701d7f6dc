/* Stand-in for OkRx2's ObservableResponse (com.lzy.net:okrx2, not served): runs the request on subscribe (blocking,
   so subscribe on an IO scheduler) and emits one Response; network failures and non-2xx codes go to onError. */
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.IOException;

import io.reactivex.Observable;
import okhttp3.Call;

public class ObservableResponse<T> implements CallAdapter<T, Observable<Response<T>>> {
    @Override
    public Observable<Response<T>> adapt(final GetRequest<T> request) {
        return Observable.create(emitter -> {
            Call call = request.getRawCall();
            emitter.setCancellable(call::cancel);
            try (okhttp3.Response raw = call.execute()) {
                if (!raw.isSuccessful()) {
                    throw new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + request.getUrl());
                }
                T body = request.getConverter().convertResponse(raw);
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Response<>(body, raw));
                    emitter.onComplete();
                }
            } catch (Throwable t) {
                if (!emitter.isDisposed()) {
                    emitter.onError(t);
                }
            }
        });
    }
}
