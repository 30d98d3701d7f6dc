/*
 * Derives a file extension from a URL string by cutting off the fragment, query and path, then
 * maps it to a MIME type through Android's MimeTypeMap, returning an empty string whenever no type
 * is found.
 */
package com.vallevel.library.utils

import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.apkfuns.logutils.LogUtils
import java.util.Locale

object MimeTypeMapUtils {
    @JvmStatic
    fun getFileExtensionFromUrl(fileUrl: String?): String {
        if (fileUrl == null) {
            return ""
        }

        var url = fileUrl.toLowerCase(Locale.getDefault())

        if (!TextUtils.isEmpty(url)) {
            // The fragment is cut before the query, each only when its marker is past index 0;
            // e.g. "a/b.PNG?x=1#top" lowercases to "a/b.png?x=1#top", then becomes "a/b.png?x=1",
            // then "a/b.png", then "b.png", giving "png".
            url = url.substring(
                0,
                if (url.lastIndexOf('#') > 0) url.lastIndexOf('#') else url.length
            )

            url = url.substring(
                0,
                if (url.lastIndexOf('?') > 0) url.lastIndexOf('?') else url.length
            )

            url = url.substring(if (url.lastIndexOf('/') >= 0) url.lastIndexOf('/') + 1 else 0)
            if (url.isNotEmpty()) {
                val dotPos = url.lastIndexOf('.')
                // A name without a dot yields "", and "file." also yields "" because the text
                // after the last dot is empty.
                if (dotPos >= 0) {
                    return url.substring(dotPos + 1)
                }
            }
        }

        return ""
    }

    // 根据url获取文件类型
    @JvmStatic
    fun getMimeTypeFromUrl(url: String?): String {
        return try {
            // Returns "" when the extension is unknown, since the extension lookup maps
            // a missing type to an empty result.
            getMimeTypeFromExtension(getFileExtensionFromUrl(url))
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            LogUtils.d("url : $url")
            ""
        }
    }

    @JvmStatic
    fun getMimeTypeFromExtension(extension: String?): String {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: ""
    }
}
