/*
 * Installs an APK file through the PackageInstaller session API. onCreate opens a full-install
 * session, streams in the file whose path arrived in the KEY_APK_FILE extra, and commits with a
 * PendingIntent that points back at this activity with PACKAGE_INSTALLED_ACTION. The installer
 * reports its status with that intent. onNewIntent then opens the confirmation screen the system
 * asks for or shows a toast on failure. intentFor builds the launch intent; installApk also starts
 * it.
 */
package com.vallevel.platform.v2.ui.common

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class AppInstallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Declared outside the try so the RuntimeException handler can abandon a session opened
        // before the failure.
        var session: PackageInstaller.Session? = null
        try {
            val packageInstaller = packageManager.packageInstaller
            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)

            val sessionID = packageInstaller.createSession(params)
            session = packageInstaller.openSession(sessionID)

            // A missing extra gives null, and File(null) throws a NullPointerException, which the
            // RuntimeException branch handles.
            val apkFilePath = intent.getStringExtra(KEY_APK_FILE)
            addApkToInstallSession(File(apkFilePath), session)

            val intent = Intent(this, AppInstallActivity::class.java)
            intent.action = PACKAGE_INSTALLED_ACTION

            val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
            val statusReceiver = pendingIntent.intentSender
            // commit returns at once; the outcome comes later through statusReceiver as a new
            // intent.
            session.commit(statusReceiver)
        } catch (e: IOException) {
            // I/O errors from copying the APK are rethrown unchecked.
            throw RuntimeException("Couldn't install package", e)
        } catch (e: RuntimeException) {
            // Abandoning discards the data already staged in the session before the error is
            // rethrown.
            session?.abandon()
            throw e
        }
    }

    @Throws(IOException::class)
    private fun addApkToInstallSession(file: File, session: PackageInstaller.Session?) {
        // With no session there is nothing to write into, so the file is not read.
        if (session == null) return
        val name = "package"
        // Offset 0 and length -1 mean the total size is not declared in advance.
        session.openWrite(name, 0, -1).use { out ->
            FileInputStream(file).use { inStream ->
                val buffer = ByteArray(16384)
                var n: Int
                n = inStream.read(buffer)
                while (n >= 0) {
                    out.write(buffer, 0, n)
                    n = inStream.read(buffer)
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val extras = intent.extras
        // Intents without the status action are ignored here.
        if (PACKAGE_INSTALLED_ACTION == intent.action) {
            val status = extras?.getInt(PackageInstaller.EXTRA_STATUS)
            val message = extras?.getString(PackageInstaller.EXTRA_STATUS_MESSAGE)
            when (status) {
                // The installer needs user confirmation; the nested intent opens the system
                // prompt, and the result comes back through the same status intent.
                PackageInstaller.STATUS_PENDING_USER_ACTION -> startActivity(extras!![Intent.EXTRA_INTENT] as Intent)

                // Success shows nothing.
                PackageInstaller.STATUS_SUCCESS -> {
                }

                // Each listed failure code shows its numeric status and the installer's message.
                PackageInstaller.STATUS_FAILURE, PackageInstaller.STATUS_FAILURE_ABORTED, PackageInstaller.STATUS_FAILURE_BLOCKED, PackageInstaller.STATUS_FAILURE_CONFLICT, PackageInstaller.STATUS_FAILURE_INCOMPATIBLE, PackageInstaller.STATUS_FAILURE_INVALID, PackageInstaller.STATUS_FAILURE_STORAGE -> Toast.makeText(
                    this,
                    "Install failed! $status, $message",
                    Toast.LENGTH_SHORT
                ).show()

                else -> Toast.makeText(this, "Unrecognized status received from installer: $status", Toast.LENGTH_SHORT).show()

            }
        }
    }

    companion object {

        private const val PACKAGE_INSTALLED_ACTION = "com.vallevel.SESSION_API_PACKAGE_INSTALLED"
        private const val KEY_APK_FILE = "com.vallevel.KEY_FILE_PATH"

        /**
         * Builds the launch intent without starting it; the caller decides how to start it.
         */
        fun intentFor(context: Context, file: File): Intent {
            val intent = Intent(context, AppInstallActivity::class.java)
            intent.putExtra(KEY_APK_FILE, file.absolutePath)
            return intent
        }

        fun installApk(context: Context, apkFile: File) {
            val intent = Intent(context, AppInstallActivity::class.java)
            intent.putExtra(KEY_APK_FILE, apkFile.absolutePath)
            context.startActivity(intent)
        }
    }

}
