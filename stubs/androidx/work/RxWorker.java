/* Stand-in for androidx.work:work-rxjava2's RxWorker (the served version needs a newer work-runtime): a ListenableWorker
   whose startWork() subscribes to createWork() on the background scheduler and completes a SettableFuture from it. */
package androidx.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public abstract class RxWorker extends ListenableWorker {
    private Disposable mDisposable;

    public RxWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableFuture<Result> startWork() {
        final SettableFuture<Result> future = SettableFuture.create();
        // The future is completed on whichever thread emits the result. work-rxjava2's RxWorker
        // also observes on WorkManager's internal task executor before setting it.
        mDisposable = createWork()
                .subscribeOn(getBackgroundScheduler())
                .subscribe(future::set, future::setException);
        future.addListener(() -> {
            if (future.isCancelled() && mDisposable != null) {
                mDisposable.dispose();
            }
        }, Runnable::run);
        return future;
    }

    /** The scheduler createWork() is subscribed on: the worker's background executor. */
    @NonNull
    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @NonNull
    public abstract Single<Result> createWork();

    @Override
    public void onStopped() {
        super.onStopped();
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }
}
