/*
 * Opens the cached response body stored for a URL in a cache directory laid out with the OkHttp
 * file naming described below. The entry key is the hex MD5 of the URL's UTF-8 bytes, and both the
 * metadata file (key.0) and the body file (key.1) must exist. The metadata lines are scanned for a
 * gzip Content-Encoding header to decide whether the body is wrapped in a gunzipping source. Null
 * is returned for an empty URL, a missing entry or any exception; otherwise the caller owns the
 * returned stream and must close it.
 */
package com.vallevel.library.utils

import android.text.TextUtils
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import okio.buffer
import okio.source
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.InputStream

object OKHttpFile {
    /*
	 * 缓存信息在OkHttp都有固定的格式：
	 * Entry.ENTRY_METADATA = 0;这个存缓存meta信息
	 * Entry.ENTRY_BODY = 1;这个存原是文件
	 * 文件名为：key + "." + Entry.ENTRY_METADATA 或 key + "." + Entry.ENTRY_BODY
	 * */
    private const val ENTRY_METADATA = 0
    private const val ENTRY_BODY = 1

    /**
     * 通过URL获取缓存文件
     * 缓存文件存放目录需要开发人员传入
     *
     * @param path 缓存文件存放目录
     * @param url okhttp请求URL
     */
    @JvmStatic
    fun getCacheFile(path: File, url: String): InputStream? {
        if (TextUtils.isEmpty(url)) {
            return null
        }
        //计算URL的md5值，用来拼装成okhttp规定好的缓存文件名
        val key: String = url.encodeUtf8().md5().hex()
        // okhttp规定好的缓存文件名
        val metaFile = File(path.absolutePath, key + "." + ENTRY_METADATA)
        val bodyFile = File(path.absolutePath, key + "." + ENTRY_BODY)
        // Both halves are required, since the body's encoding can only be read from the metadata.
        if (!metaFile.exists() || !bodyFile.exists()) {
            return null
        }
        try {
            //判断文件是否需要解压缩
            var isZip = false
            val reader = BufferedReader(FileReader(metaFile), 1024)
            var line: String? = reader.readLine()
            while (line != null) {
                // Matches any metadata line naming both Content-Encoding and gzip; the reader is
                // closed once the scan ends.
                if (line.contains("Content-Encoding") && line.contains("gzip")) {
                    isZip = true
                    break
                }
                line = reader.readLine()
            }
            reader.close()

            if (isZip) {
                val bodySource = bodyFile.source()
                //响应头声明了gzip编码，需要解压
                return GzipSource(bodySource).buffer().inputStream()
            }
            return FileInputStream(bodyFile)
        } catch (excption: Exception) {
            excption.printStackTrace()
        }
        return null
    }
}
