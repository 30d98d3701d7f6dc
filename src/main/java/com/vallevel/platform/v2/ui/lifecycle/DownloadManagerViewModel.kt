/*
 * Downloads an APK through the system DownloadManager and reports its progress. startDownload
 * enqueues the request and starts a once-a-second Timer task. That task queries the download by
 * its id and posts status and percentage to LiveData from the timer thread, and it stops itself on
 * success, failure or a missing row. getDownloadedFile resolves the local file on a pool thread,
 * and onCleared cancels the timer so polling ends with the ViewModel.
 */
package com.vallevel.platform.v2.ui.lifecycle

import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.RejectedExecutionException

class DownloadManagerViewModel(application: Application) : AndroidViewModel(application) {

    private val mProgress = MutableLiveData<Float>()
    private val mStatus = MutableLiveData<Int>()
    /**
     * Id of the enqueued download. It is -1 until startDownload enqueues one, and each new call
     * overwrites it.
     */
    private var mIdentifier = -1L

    val progressLiveData: LiveData<Float> = mProgress
    /**
     * Byte counts stay 0 until a poll sees STATUS_RUNNING.
     */
    private var mDownloadedBytes = 0

    val downloadedBytes: Int get() = mDownloadedBytes
    private var mTotalBytes = 0
    val totalBytes: Int get() = mTotalBytes
    val statusLiveData: LiveData<Int> = mStatus
    val identifier: Long get() = mIdentifier

    /**
     * One timer thread is shared by every polling task. After onCleared cancels it, scheduling on
     * it throws.
     */
    private val mTimer = Timer()

    /**
     * Returns the DownloadManager id, or -1 for an empty url without enqueuing. The file goes to
     * the app's external Downloads directory as tk-<current millis>.apk.
     */
    fun startDownload(url: String): Long {
        if (url.isEmpty()) {
            Log.d(TAG, "Download failed: empty url[$url]")
            return -1
        }
        val downloadManager = getApplication<Application>().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(url))
            .setVisibleInDownloadsUi(false)
            .setDestinationInExternalFilesDir(
                getApplication(), Environment.DIRECTORY_DOWNLOADS,
                "tk-${System.currentTimeMillis()}" + ".apk"
            )
            .setMimeType("application/vnd.android.package-archive")
        // The id must be stored before the timer starts, because the polling task builds its query
        // from mIdentifier.
        mIdentifier = downloadManager.enqueue(request)
        startDownloadStatusObserverTimer()
        return mIdentifier
    }

    private var mLastObserverTask: TimerTask? = null

    private fun startDownloadStatusObserverTimer() {
        // Cancelling the previous task keeps a single poller alive when startDownload runs again.
        mLastObserverTask?.cancel()
        val task = buildDownloadStatusObserverTask()
        mLastObserverTask = task
        // Runs at once and then every DELAY_TIME ms on the timer thread.
        mTimer.schedule(task, 0, DELAY_TIME)
    }

    private fun buildDownloadStatusObserverTask(): TimerTask {
        val downloadManager = getApplication<Application>().getSystemService(
            Context.DOWNLOAD_SERVICE
        ) as DownloadManager
        // The filter captures the id when the task is built, so each task keeps polling its own
        // download.
        val query = DownloadManager.Query().setFilterById(mIdentifier)
        return object : TimerTask() {
            override fun run() {
                val cursor = downloadManager.query(query)
                try {
                    if (!cursor.moveToFirst()) {
                        // The row is gone (e.g. the download was removed), so polling ends here.
                        Log.d(TAG, "queryDownloadStatus[no row]")
                        mStatus.postValue(DownloadManager.STATUS_FAILED)
                        cancel()
                        cursor.close()
                        return
                    }
                    val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    if (status == DownloadManager.STATUS_RUNNING) {
                        val totalSize =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        mTotalBytes = totalSize
                        val downloadSize =
                            cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        mDownloadedBytes = downloadSize
                        Log.i(TAG, "On progress[$downloadSize/$totalSize]")
                        // Posts a percentage from 0 to 100. For example, 2500000 of 10000000 bytes
                        // posts 25.0.
                        mProgress.postValue(downloadSize.toFloat() * 100 / totalSize)
                    }
                    Log.d(TAG, "queryDownloadStatus[$status]")
                    mStatus.postValue(status)
                    // Only a final status stops polling. Pending, running and paused statuses are
                    // posted too and keep the task scheduled.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        cancel()
                    }
                } catch (e: Exception) {
                    // A failed poll is only logged, and the task tries again on the next tick.
                    Log.w(TAG, "Some thing wrong: ${e.message}")
                }
                cursor.close()
            }
        }
    }

    /**
     * Returns a fresh LiveData that gets the current download's local file from a pool thread,
     * read from COLUMN_LOCAL_URI of the first row as it stands. If the pool rejects the job, null
     * is posted instead.
     */
    fun getDownloadedFile(): LiveData<File> {
        val fileLiveData = MutableLiveData<File>()
        try {
            AsyncTask.THREAD_POOL_EXECUTOR.execute {
                val query =
                    DownloadManager.Query().setFilterById(mIdentifier)
                val downloadManager = getApplication<Application>().getSystemService(
                    Context.DOWNLOAD_SERVICE
                ) as DownloadManager
                val cursor = downloadManager.query(query)
                cursor.moveToFirst()
                val uriString =
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                fileLiveData.postValue(File(Uri.parse(uriString).path))
            }
        } catch (e: RejectedExecutionException) {
            fileLiveData.postValue(null)
        }
        return fileLiveData
    }

    override fun onCleared() {
        // Discards every scheduled poll, so none posts after the ViewModel is cleared.
        mTimer.cancel()
        super.onCleared()
    }

    companion object {
        private val TAG = DownloadManagerViewModel::class.java.simpleName
        private const val DELAY_TIME = 1000L
    }
}
