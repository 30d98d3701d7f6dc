/*
 * Deletes the cached version.apk when a package-added or package-replaced broadcast names this
 * app's own package. Broadcasts about other packages, and any other action, leave the file alone.
 */
package com.vallevel.platform.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Once this app has been installed or replaced, the update package that DownloadWorker saved in
 * the cache is no longer needed.
 */
class AppInstallBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val installed = intent.action == Intent.ACTION_PACKAGE_ADDED || intent.action == Intent.ACTION_PACKAGE_REPLACED
        // The package name arrives as the scheme-specific part of the package: URI in the intent
        // data.
        if (installed && intent.data?.schemeSpecificPart == context.packageName) {
            File(context.cacheDir, "version.apk").delete()
        }
    }
}
