/*
 * Provides a stream copy that closes both streams, and a recursive delete of a directory's
 * contents that can optionally remove the directories themselves.
 */
package com.vallevel.library.utils

import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileUtil {
    @JvmStatic
    @Throws(IOException::class)
    fun copy(inputStream: InputStream, out: OutputStream) {
        var len: Int
        val bytes = ByteArray(512)
        while (inputStream.read(bytes).also { len = it } != -1) {
            out.write(bytes, 0, len)
        }
        inputStream.close()
        out.close()
    }

    @JvmStatic
    fun deleteDirs(path: String?, isDeleteDir: Boolean) {
        if (TextUtils.isEmpty(path)) {
            return
        }
        val file = File(path)
        if (!file.exists()) {
            return
        }
        for (f in file.listFiles()) {
            if (f.isDirectory) {
                deleteDirs(f.absolutePath, isDeleteDir)
            } else {
                f.delete()
            }
        }
        // With isDeleteDir false, nested directories are emptied but kept, and so is the top
        // directory, so only files are removed.
        if (isDeleteDir) file.delete()
    }
}
