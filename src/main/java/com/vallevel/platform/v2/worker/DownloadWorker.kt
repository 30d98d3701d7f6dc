/*
 * Downloads the file at the URL given in the input data into a fixed cache file, using OkHttp
 * inside a WorkManager coroutine worker. doWork checks the URL, opens the target file and runs the
 * request. It then copies the body in 8 KiB chunks, publishing the downloaded and total byte
 * counts through setProgress. It ends with success carrying the file's absolute path, or with
 * failure carrying a reason string.
 */
package com.vallevel.platform.v2.worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import java.io.File
import java.io.OutputStream
import java.io.InputStream

import okhttp3.OkHttpClient
import okhttp3.Request

class DownloadWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    /**
     * A missing input value becomes an empty string, which doWork rejects before touching the file
     * or the network.
     */
    private var mFileUrl: String = params.inputData.getString(KEY_FILE_URL) ?: ""

    private val mClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .build()
    }

    override suspend fun doWork(): Result {
        if (mFileUrl.isEmpty()) {
            return Result.failure(
                Data.Builder().putString(KEY_FAILURE_REASON, "Empty fileUrl").build()
            )
        }
        // The file is created before the request, so it exists even when the download later fails.
        val file = getDownloadFile()
        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null
        try {
            val response = mClient.newCall(buildDownloadRequest()).execute()
            if (response.isSuccessful) {
                inputStream = response.body?.byteStream()
                if (inputStream == null) {
                    return Result.failure(
                        Data.Builder().putString(KEY_FAILURE_REASON, "下载失败").build()
                    )
                }
                val buffer = ByteArray(1024 * 8)
                var currLen: Int
                var downloaded = 0L
                // This stream overwrites whatever an earlier run left in the same file.
                outputStream = file.outputStream()
                val totalSize: Long
                // The length comes from the raw header: "20000" gives 20000, while a missing or
                // non-numeric header gives -1.
                val contentLength = response.headers["Content-Length"]
                // An unknown or malformed length is reported as -1
                totalSize = try {
                    contentLength?.toLong() ?: -1L
                } catch (e: Exception) {
                    -1L
                }
                // read returns -1 at the end of the body; a 20000-byte body is copied as 8192,
                // 8192 and 3616 bytes, reporting 8192, 16384 and 20000.
                while (inputStream.read(buffer).also { currLen = it } > 0) {
                    outputStream.write(buffer, 0, currLen)
                    downloaded += currLen

                    Log.d(
                        "DownloadWorker",
                        "Downloaded:$downloaded, content length:$totalSize"
                    )

                    val data = Data.Builder()
                        .putLong(KEY_DOWNLOADED_SIZE, downloaded)
                        .putLong(KEY_TOTAL_SIZE, totalSize)
                        .build()
                    // Progress is published after every chunk; with a total of -1, an observer
                    // cannot compute a percentage.
                    setProgress(data)
                }
            } else {
                return Result.failure(
                    Data.Builder().putString(KEY_FAILURE_REASON, "下载失败").build()
                )
            }

            return Result.success(
                Data.Builder()
                    .putString(KEY_DOWNLOADED_FILE_PATH, file.absolutePath)
                    .build()
            )

        } catch (exception: Exception) {
            return Result.failure(
                Data.Builder().putString(KEY_FAILURE_REASON, exception.message).build()
            )
        } finally {
            // This runs on every exit, including the early failure returns, where the streams may
            // still be null.
            inputStream?.close()
            outputStream?.flush()
            outputStream?.close()
        }
    }

    private fun getDownloadFile(): File {
        val file = File(applicationContext.cacheDir, "version.apk").apply {
            if (!exists()) {
                createNewFile()
            }
        }
        return file
    }

    /**
     * No method is set, so the request is a GET.
     */
    private fun buildDownloadRequest(): Request {
        return Request.Builder()
            .url(mFileUrl)
            .build()
    }

    companion object {
        const val KEY_FILE_URL = "com.vallevel:fileUrl"
        const val KEY_DOWNLOADED_FILE_PATH = "com.vallevel:downloadedFilePath"
        const val KEY_DOWNLOADED_SIZE = "com.vallevel:downloadedSize"
        const val KEY_TOTAL_SIZE = "com.vallevel:totalSize"
        const val KEY_FAILURE_REASON = "com.vallevel:failureReason"

        fun installApp(context: Context, apkFile: File) {
        }

    }
}
