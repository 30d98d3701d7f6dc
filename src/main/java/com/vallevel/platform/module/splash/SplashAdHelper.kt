/*
 * Downloads splash ad images into app-private storage and records each URL-to-file mapping in the
 * local ad table. downloadAdImageData drops ads whose image is already on disk, then fetches the
 * rest through Glide. It copies each one into the tk_ad_img directory under a timestamped name,
 * then updates or inserts the table row for that URL. SplashViewModel later finds the row by URL
 * and checks its file with preFileExistence.
 */
package com.vallevel.platform.module.splash

import android.content.Context
import android.text.TextUtils

import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.vallevel.platform.bean.splash.SplashAdData
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.database.TkAdDataTable

import io.reactivex.Observable

import java.io.File
import java.util.Locale

object SplashAdHelper {
    const val AD_IMG_FILE_DIR_NAME = "tk_ad_img"

    /**
     * 检查本地是否存在该图片
     */
    fun preFileExistence(filePath: String): Boolean {
        // Any exception while building or checking the File counts as a missing file.
        try {
            return File(filePath).exists()
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Glide's get() and the DAO calls block, so callers must subscribe off the main thread. The
     * stream emits the result of each update or insert.
     */
    fun downloadAdImageData(context: Context, advert_list: List<SplashAdData>): Observable<Any> {
        return Observable.fromIterable(advert_list)
            .filter {
                val list = DataBaseHelper.instance.getTkSplashDao().queryTkSplashAdData(it.advert_img)
                // A URL with no row has never been downloaded.
                if (list.isEmpty()) return@filter true
                val tkAdDataTable = list[0]
                // A row whose file was deleted is downloaded again, and its path is replaced in
                // the last step.
                return@filter !preFileExistence(tkAdDataTable.filePath)
            }.flatMap {
                // Int.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the source image is cached at
                // full size.
                val file = Glide.with(context).load(it.advert_img).downloadOnly(
                    Int.MIN_VALUE,
                    Int.MIN_VALUE
                ).get()
                val fileExtension = getFileExtensionFromUrl(it.advert_img)

                val adImgFileDir = File(context.getFileStreamPath(AD_IMG_FILE_DIR_NAME), "")
                if (!adImgFileDir.exists()) adImgFileDir.mkdirs()
                // For a URL ending in /pic.PNG?v=2, the name is the current millis plus ".png".
                val adImgFile = File(adImgFileDir, "${System.currentTimeMillis()}.${fileExtension}")

                FileUtils.copy(file, adImgFile)

                // The id 0 is only a placeholder. The next step queries urlPath again to choose
                // between updating the existing row and inserting this one.
                Observable.just(TkAdDataTable(0, it.advert_img, adImgFile.path))
            }.flatMap {
                val list = DataBaseHelper.instance.getTkSplashDao().queryTkSplashAdData(it.urlPath)
                if (list.isNotEmpty()) {
                    val tkAdDataTable = list[0]
                    tkAdDataTable.filePath = it.filePath
                    Observable.just(DataBaseHelper.instance.getTkSplashDao().updateTkSplashAdData(tkAdDataTable))
                } else {
                    Observable.just(DataBaseHelper.instance.getTkSplashDao().insertTkSplashAdData(it))
                }
            }
    }

    /**
     * 根据url的下载地址获取文件扩展名
     */
    internal fun getFileExtensionFromUrl(fileUrl: String?): String {
        // A null URL yields an empty extension.
        if (fileUrl == null) return ""
        var fileUrl: String? = fileUrl
        fileUrl = fileUrl!!.lowercase(Locale.getDefault())
        var fileName: String? = null
        if (!TextUtils.isEmpty(fileUrl)) {
            // 先去掉最后一个 # 和 ? 之后的部分，再取最后一个 / 之后的文件名(可能没有)
            var end = fileUrl.lastIndexOf('#')
            if (end > 0) {   //有="#"的，先截取掉
                fileUrl = fileUrl.substring(0, end)
            }
            end = fileUrl.lastIndexOf('?')
            if (end > 0) {
                fileUrl = fileUrl.substring(0, end)
            }
            var beg = fileUrl.lastIndexOf('/')
            if (beg >= 0) {
                fileUrl = fileUrl.substring(beg + 1)
            }
            // This case is reached when the URL ends with '/'.
            if (fileUrl.isEmpty()) {   //无任何后缀了
                return ""
            }
            end = fileUrl.lastIndexOf('.')
            if (end >= 0) {
                fileName = fileUrl.substring(end + 1)
            }
        }

        // A last segment without a dot gives "".
        return fileName ?: ""
    }
}
