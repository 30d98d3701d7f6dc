/*
 * Background thread that drains the batch queue filled by TkLogControlCenter.send and uploads one
 * batch at a time. It sleeps on sync when the queue is empty, and notifyRun wakes it. While a
 * request is in flight, new batches are parked in mCacheSendQueue. When the request ends,
 * successfully or not, they are moved back to the main queue and the thread is woken again.
 * Uploaded rows are deleted from the database only after the server result passes handleResult.
 */
package com.vallevel.platform.utils.applog;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.RxResultCompat;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/**
 * @description: log 与网络处理线程
 */
class TkLogThread extends Thread {
    /**
     * Upload state codes; the initial value 0 is treated like FINISH, since only SENDING blocks a
     * new request.
     */
    public final static int FINISH = 10002;
    public final static int SENDING = 10001;
    private final Object sync = new Object();
    private final Object sendSync = new Object();
    /**
     * True whenever the loop is not waiting, and notifyRun skips notify then because the loop will
     * poll again anyway.
     */
    private boolean mIsWorking;
    /**
     * Volatile because quit is called from another thread than the loop that reads it.
     */
    private volatile boolean mIsRun = true;
    private int mSendLogStatusCode;//发送请求状态码，当进行发送操作时状态锁定直到完成
    private ConcurrentLinkedQueue<TkLogPostModel> mCacheSendQueue = new ConcurrentLinkedQueue<>();//发送等待队列
    private ConcurrentLinkedQueue<TkLogPostModel> mCacheLogQueue;

    TkLogThread(ConcurrentLinkedQueue<TkLogPostModel> mCacheLogQueue) {
        super("TkLogThread");
        this.mCacheLogQueue = mCacheLogQueue;
    }

    void notifyRun() {
        if (!mIsWorking) {
            synchronized (sync) {
                sync.notify();
            }
        }
    }

    void quit() {
        // The loop stops after its current iteration, and a waiting thread is woken so it can see
        // the flag.
        mIsRun = false;
        if (!mIsWorking) {
            synchronized (sync) {
                sync.notify();
            }
        }
    }

    //拿取数据并进入发送进程
    @Override
    public void run() {
        super.run();

        while (mIsRun) {
            // Each iteration holds sync, and wait releases it so notifyRun can enter.
            synchronized (sync) {
                mIsWorking = true;
                try {
                    TkLogPostModel model = mCacheLogQueue.poll();

                    if (model == null) {
                        mIsWorking = false;
                        // Sleeps until notifyRun or quit; the loop then polls again.
                        sync.wait();
                        mIsWorking = true;
                    } else {
                        LogUtils.d("sendAction");
                        sendAction(model);
                    }

                } catch (InterruptedException e) {
                    // An interrupt only clears the flag, and the loop keeps running while mIsRun
                    // is true.
                    e.printStackTrace();
                    mIsWorking = false;
                }
            }
        }
    }

    private void sendAction(TkLogPostModel model) {
        // Drops batches with no rows, such as the one send builds from an empty table.
        if (model == null || model.getLog_list().isEmpty())
            return;

        synchronized (sendSync) {
            if (mSendLogStatusCode == SENDING) {
                // A request is in flight, so the batch waits here until the callbacks move it
                // back.
                mCacheSendQueue.add(model);
                LogUtils.d("add model");
            } else {
                LogUtils.d("doSendLog2Net");
                doSendLog2Net(model);
            }
        }
    }


    private void doSendLog2Net(TkLogPostModel model) {
        //将状态码修改为SENDING，直到发送结束
        mSendLogStatusCode = SENDING;

        LogHttpService
                .createService(TkAppLogService.class)
                .updateLog(ParamsUtil.getRequestBody(model))
                .compose(RxResultCompat.handleResult())
                .flatMap(responseBean -> {
                    LogUtils.d(responseBean);
                    return DataBaseHelper.Companion
                            .getInstance()
                            .deleteLogData(model.getLog_list());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.single())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String response) {
                        LogUtils.d(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (sendSync) {
                            // The failed batch is not requeued, since its rows remain in the
                            // database. Only parked batches return to the main queue.
                            mSendLogStatusCode = FINISH;
                            mCacheLogQueue.addAll(mCacheSendQueue);
                            mCacheSendQueue.clear();
                        }
                        // Wakes the loop so parked batches are sent; this has no effect if the
                        // loop is already working.
                        notifyRun();
                    }

                    @Override
                    public void onComplete() {
                        synchronized (sendSync) {
                            mSendLogStatusCode = FINISH;
                            mCacheLogQueue.addAll(mCacheSendQueue);
                            mCacheSendQueue.clear();
                        }
                        notifyRun();
                    }
                });
    }

}
