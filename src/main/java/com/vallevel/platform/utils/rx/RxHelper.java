/*
 * Builds an Rx countdown that emits the remaining whole seconds once a second, starting
 * immediately, and delivers each value on the Android main thread.
 */
package com.vallevel.platform.utils.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public final class RxHelper {

    private RxHelper() {
        throw new AssertionError();
    }

    /**
     * 倒计时
     *
     * @param seconds 需要倒计时的秒数
     */
    public static Observable<Integer> countdown(int seconds) {
        if (seconds < 0) seconds = 0;
        final int countTime = seconds;
        return io.reactivex.Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime + 1)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
