/*
 * A WorkManager job that finishes at once: createWork emits success without doing any work, and
 * the scheduler is RxWorker's default.
 */
package com.vallevel.platform.utils.applog

import android.content.Context
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import io.reactivex.Scheduler
import io.reactivex.Single

class LogUploadWorker(context: Context, params: WorkerParameters) :
    RxWorker(context, params) {

    override fun getBackgroundScheduler(): Scheduler {
        return super.getBackgroundScheduler()
    }

    override fun createWork(): Single<Result> {
        return Single.just<Result>(Result.success())
    }

}
