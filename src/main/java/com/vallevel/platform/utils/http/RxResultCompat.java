/*
 * Turns a stream of encrypted server replies, each carried in a RequestParams, into decoded
 * results for RxJava 2 pipelines, with one factory per result shape. Each transformer flatMaps
 * every item the same way. It decrypts the ciphertext with AESCipherUtil and reads the JSON once
 * as a raw HttpResult envelope for its state flag and code. It then emits either the JSON string
 * or an object parsed from it by GsonUtil, or fails the stream with a BaseException. The factories
 * differ in which state/code combinations pass, how passing JSON is parsed, and whether the
 * reply's session is pushed to SessionManager.
 */
package com.vallevel.platform.utils.http;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.RequestParams;
import com.vallevel.platform.utils.AESCipherUtil;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.dorletec.repo.source.remote.SessionManager;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

import org.reactivestreams.Publisher;

/**
 * Holds only static factories and no fields; each call builds a new anonymous transformer that can
 * be composed into any number of streams.
 */
public class RxResultCompat {


    /**
     * 针对Observable
     */
    public static <T> ObservableTransformer<RequestParams, T> handleResult() {
        // Passes a reply when state is true and code is 200 or 500. The item emitted is the
        // decrypted JSON String itself, so T is only a cast and downstream must treat the value as
        // a String. Anything else becomes an onError.
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        // Decrypts the raw bytes of the ciphertext. Any exception from decryption
                        // or from the parsing below is thrown out of apply, and flatMap turns it
                        // into an onError for the whole stream.
                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        // Parses only into the raw HttpResult envelope so that state, code,
                        // message and linkUrl can be read before the payload is given its real
                        // type.
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        // Both 200 and 500 need state true; for example, state=false with code 200
                        // falls through to the error branch.
                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            return (ObservableSource<T>) Observable.just(responseJson);
                        } else if (httpResult.isState() && httpResult.getCode() == 500) {
                            return (ObservableSource<T>) Observable.just(responseJson);
                        } else {
                            // The error carries the reply's code and message together with the
                            // request's log token and the reply's linkUrl, so subscribers can tell
                            // failures apart by code.
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * 只判断code，不判断state
     */
    public static <T> ObservableTransformer<RequestParams, T> handleStateResult() {
        // Same flow as handleResult, but only code 200 passes and the state flag does not affect
        // the decision. A reply with state=false and code 200 is emitted, while state=true with
        // code 500 becomes an error.
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        httpResult.isState();
                        if (httpResult.getCode() == 200) {
                            return (ObservableSource<T>) Observable.just(responseJson);
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }


    /**
     * 针对Observable
     * login 转换
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handleLoginResult(final Class<T> tClass) {
        // Login variant: on a passing reply, the session carried by the RequestParams is handed to
        // SessionManager before the result is emitted, so anything triggered by this item already
        // sees the new session.
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            // A null or empty session leaves the stored one untouched; here the
                            // update runs only for code 200, not for the 500 branch below.
                            if (!StringUtils.isEmpty(requestParams.getSession())) {
                                SessionManager.Companion.get().updateSession(requestParams.getSession());
                            }

                            // String is recognised by comparing class names. For String, the
                            // decrypted JSON is emitted as is; for any other class,
                            // GsonUtil.fromHttpParsing builds an instance of tClass from it.
                            if (tClass.getName().equals(String.class.getName())) {
                                return (ObservableSource<T>) Observable.just(responseJson);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                            }

                        } else if (httpResult.isState() && httpResult.getCode() == 500) {
                            // Code 500 with state true still yields a value shaped by tClass, but
                            // without the session update done for 200.
                            if (tClass.getName().equals(String.class.getName())) {
                                return (ObservableSource<T>) Observable.just(responseJson);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                            }
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }


    /**
     * 针对Observable
     * 手机号login 转换
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handlePhoneLoginResult(final Class<T> tClass) {
        // Phone-login variant of handleLoginResult; it differs only in also updating the session
        // for a passing 500 reply.
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            if (!StringUtils.isEmpty(requestParams.getSession())) {
                                SessionManager.Companion.get().updateSession(requestParams.getSession());
                            }
                            if (tClass.getName().equals(String.class.getName())) {
                                return (ObservableSource<T>) Observable.just(responseJson);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                            }

                        } else if (httpResult.isState() && httpResult.getCode() == 500) {
                            // Unlike handleLoginResult, a passing 500 reply also replaces the
                            // stored session when one is present.
                            if (!StringUtils.isEmpty(requestParams.getSession())) {
                                SessionManager.Companion.get().updateSession(requestParams.getSession());
                            }
                            if (tClass.getName().equals(String.class.getName())) {
                                return (ObservableSource<T>) Observable.just(responseJson);
                            } else {
                                return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                            }

                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * classBean
     */
    public static <T> ObservableTransformer<RequestParams<String>, T> handleBaseResult(final Class<T> tClass) {
        // Always parses into tClass via fromHttpParsing, even when tClass is String, with the same
        // state-true 200/500 acceptance as handleResult.
        return new ObservableTransformer<RequestParams<String>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        // A state-true 500 reply is parsed exactly like a 200 one, so subscribers
                        // cannot tell the two apart from the emitted object alone.
                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                        } else if (httpResult.isState() && httpResult.getCode() == 500) {
                            return Observable.just(GsonUtil.getInstance().fromHttpParsing(responseJson, tClass));
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * List<classBean>
     */
    public static <T> ObservableTransformer<RequestParams<String>, List<T>> handleObjListResult(final Class<T> tClass) {
        // List variant that accepts only state true with code 200; a 500 reply, which the
        // single-object transformers accept, is an error here.
        return new ObservableTransformer<RequestParams<String>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            // fromObjListParsing builds the List<T> from the JSON;
                            // handleBaseListResult below differs only by calling fromListParsing
                            // instead.
                            return Observable.just(GsonUtil.getInstance().fromObjListParsing(responseJson, tClass));
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * List<classBean>
     */
    public static <T> ObservableTransformer<RequestParams<String>, List<T>> handleBaseListResult(final Class<T> tClass) {
        // Same acceptance rule as handleObjListResult: state true with code 200, and everything
        // else errors.
        return new ObservableTransformer<RequestParams<String>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());
                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            return Observable.just(GsonUtil.getInstance().fromListParsing(responseJson, tClass));
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }


    /**
     * 针对Observable
     * HttpResult<List<classBean>>
     */
    public static <T> ObservableTransformer<RequestParams<String>, HttpResult<List<T>>> handleHttpResultList(final Class<T> tClass) {
        // Keeps the envelope around the list, so subscribers receive the code and message along
        // with the data.
        return new ObservableTransformer<RequestParams<String>, HttpResult<List<T>>>() {
            @Override
            public ObservableSource<HttpResult<List<T>>> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<HttpResult<List<T>>>>() {
                    @Override
                    public ObservableSource<HttpResult<List<T>>> apply(RequestParams requestParams) throws Exception {


                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        // Codes 701 and 702 pass regardless of state, while 200 still needs state
                        // true. For example, state=false with 701 is parsed and emitted, but
                        // state=false with 200 is an error.
                        if ((httpResult.isState() && httpResult.getCode() == 200) || httpResult.getCode() == 701 || httpResult.getCode() == 702) {
                            // Emits the whole HttpResult with its payload typed as List<T>, which
                            // is how subscribers can still tell a 701 or 702 reply from a 200 one.
                            return Observable.just(GsonUtil.getInstance().fromhttpResultListParsing(responseJson, tClass));
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }

                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * HttpResult<classBean>
     */
    public static <T> ObservableTransformer<RequestParams<String>, HttpResult<T>> handleHttpResult(final Class<T> tClass) {
        // Single-object counterpart of handleHttpResultList; only state true with code 200 passes,
        // and no extra codes are admitted.
        return new ObservableTransformer<RequestParams<String>, HttpResult<T>>() {
            @Override
            public ObservableSource<HttpResult<T>> apply(Observable<RequestParams<String>> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<HttpResult<T>>>() {
                    @Override
                    public ObservableSource<HttpResult<T>> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            // The envelope is parsed a second time, now with tClass as its payload
                            // type, and emitted whole.
                            return Observable.just(GsonUtil.getInstance().fromHttpResultParsing(responseJson, tClass));
                        } else {
                            return Observable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }

                    }
                });
            }
        };
    }


    /**
     * 拦截data，并返回
     */
    public static <T> FlowableTransformer<RequestParams, T> handleFlowableResults() {
        // Flowable counterpart of handleResult, with the same state-true 200/500 acceptance,
        // emitting the decrypted JSON string cast to T.
        return new FlowableTransformer<RequestParams, T>() {
            @Override
            public Publisher<T> apply(Flowable<RequestParams> upstream) {
                return upstream.flatMap(new Function<RequestParams, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(RequestParams requestParams) throws Exception {
                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        HttpResult httpResult = GsonUtil.getInstance().fromJson(responseJson, HttpResult.class);

                        if (httpResult.isState() && httpResult.getCode() == 200) {
                            // Each inner Flowable holds one item; onBackpressureDrop makes it
                            // discard that item, rather than signal an overflow error, when no
                            // request from the merged downstream is outstanding.
                            return (Publisher<T>) Flowable.just(responseJson).onBackpressureDrop();
                        } else if (httpResult.isState() && httpResult.getCode() == 500) {
                            return (Publisher<T>) Flowable.just(responseJson).onBackpressureDrop();
                        } else {
                            // Flowable.error mirrors the Observable branches, so failures reach
                            // onError with the same BaseException fields.
                            return Flowable.error(new BaseException(httpResult.getCode(),
                                    httpResult.getMessage(), requestParams.getLog_token(), httpResult.getLinkUrl()));
                        }
                    }
                });
            }
        };
    }

    /**
     * 针对Observable
     * Json交由业务处理
     */
    public static <T> ObservableTransformer<RequestParams, T> handleCodeResult() {
        // Applies no state or code check at all: every reply that decrypts is emitted as its JSON
        // string, leaving the business code to read the envelope itself.
        return new ObservableTransformer<RequestParams, T>() {
            @Override
            public ObservableSource<T> apply(Observable<RequestParams> upstream) {
                return upstream.flatMap(new Function<RequestParams, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(RequestParams requestParams) throws Exception {

                        String responseJson = AESCipherUtil.decrypt(requestParams.getCiphertext().getBytes());

                        // The JSON is not parsed here, so only an exception from reading or
                        // decrypting the ciphertext can make this transformer signal an error.
                        return (ObservableSource<T>) Observable.just(responseJson);
                    }
                });
            }
        };
    }

}
