/*
 * Sets up hot-patch loading as the app starts: attachBaseContext installs MultiDex and then calls
 * initSophix. initSophix reads the app version, clears a stored hotfix flag, and then configures
 * and initializes SophixManager. A status listener sets that flag again as patches report back.
 * The @SophixEntry annotation on the nested stub names AppApplication.
 */
package com.vallevel.platform

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDex
import com.taobao.sophix.SophixApplication
import com.taobao.sophix.SophixEntry
import com.taobao.sophix.SophixManager
import com.taobao.sophix.listener.PatchLoadStatusListener
import com.vallevel.platform.utils.PreferencesUtils

class SophixStubApplication : SophixApplication() {

    private val TAG: String = "SophixStubApplication"

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed before initSophix so classes in secondary dex files can be loaded
        // while the patch manager is set up.
        MultiDex.install(this)
        initSophix()
    }

    private fun initSophix() {
        // Falls back to "0.0.0" if the package lookup throws. versionName itself may be null, so
        // the type is nullable.
        var version: String? = "0.0.0"
        try {
            val manager = packageManager
            val info = manager.getPackageInfo(packageName, 0)
            version = info.versionName
        } catch (e: Exception) {
            // ignore
        }

        // The flag is reset to false on every start, so only a code-12 callback during this run
        // can leave it true.
        PreferencesUtils.putBoolean(this, "com.vallevel.platform.aliyun_hotfix_state", false)

        SophixManager.getInstance().setContext(this as Application)
            .setAppVersion(version)
            .setSecretMetaData(null, null, null)
            .setEnableDebug(false)
            .setEnableFullLog()
            .setPatchLoadStatusStub(PatchLoadStatusListener { mode, code, info, handlePatchVersion ->
                when (code) {
                    // patch loaded
                    1 -> {
                        // `this` in this lambda is the application, because a SAM lambda has no
                        // receiver of its own. The preference write therefore uses the app
                        // context.
                        Log.i(TAG, "sophix load patch success!")
                        PreferencesUtils.putBoolean(this, "com.vallevel.platform.aliyun_hotfix_state", false)
                    }
                    // patch preloaded, takes effect after restart
                    12 -> {
                        Log.i(TAG, "sophix preload patch success. restart app to make effect.")
                        PreferencesUtils.putBoolean(this, "com.vallevel.platform.aliyun_hotfix_state", true)
                    }
                }
            }).initialize()

    }

    @SophixEntry(AppApplication::class)
    class RealApplicationStub
}
