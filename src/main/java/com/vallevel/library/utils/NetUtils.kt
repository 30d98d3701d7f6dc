/*
 * Provides network helpers: a check of the active network's connected state, reducing a URL to its
 * scheme, host and explicit port, and flattening a multi-valued map into one joined string per
 * key.
 */
package com.vallevel.library.utils

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import java.net.URL

object NetUtils {
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val conn = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = conn.activeNetworkInfo
        return network != null && network.isConnected
    }

    /*
     * 描述：获取Url的起始地址（包括host和port）
     * @param referer 完整的url
     */
    @JvmStatic
    fun getOriginUrl(referer: String?): String {
        var referer = referer
        if (TextUtils.isEmpty(referer)) return ""
        try {
            val url = URL(referer)
            val port = url.port
            val sb = StringBuilder().append(url.protocol).append("://").append(url.host)
            if (port != -1) sb.append(":").append(port)
            referer = sb.toString()
        } catch (e: Exception) {
        }
        // If parsing throws, the input is returned unchanged; it cannot be null here because null
        // and empty input returned earlier.
        return referer!!
    }

    /**
     * 将多值 map 转为单值 map，多个值用 ";" 连接
     *
     * @param maps 多值 map
     */
    @JvmStatic
    fun multimapToSingle(maps: Map<String, List<String>?>): Map<String, String> {
        val tempStr = StringBuilder()
        val result = HashMap<String, String>()
        for ((key, value) in maps) {
            // One builder is reused for every key, so it is cleared per entry; a key with a null
            // or empty list maps to "", and ["a","b"] becomes "a;b" once the trailing separator is
            // dropped.
            tempStr.delete(0, tempStr.length)
            if (value != null && value.size > 0) {
                for (s in value) {
                    tempStr.append(s)
                    tempStr.append(";")
                }
            }

            if (tempStr.isNotEmpty()) {
                tempStr.deleteCharAt(tempStr.length - 1)
            }

            result[key] = tempStr.toString()
        }

        return result
    }
}
