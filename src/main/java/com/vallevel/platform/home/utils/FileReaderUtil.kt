/*
 * Reads a text file from the app's assets into one string, returning null when opening or reading
 * fails.
 */
package com.vallevel.platform.home.utils

import android.content.Context

import java.io.BufferedReader
import java.io.InputStreamReader

class FileReaderUtil {
    companion object {
        /**
         * 读取JSON文件变成字符串
         */
        fun readerJsonFile(context: Context, assetsFileName: String): String? {
            val sb = StringBuilder()
            try {
                val inputReader = InputStreamReader(context.resources.assets.open(assetsFileName))
                var line: String?
                val bufReader = BufferedReader(inputReader)
                line = bufReader.readLine()
                while (line != null) {
                    // readLine strips line terminators, so lines are appended back to back with no
                    // separator; for example, "a" and "b" become "ab".
                    sb.append(line)
                    line = bufReader.readLine()
                }
                return sb.toString()
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }
}
