/*
 * Sets the static instance as early as attachBaseContext. onCreate then initialises Hawk, the
 * cache and app databases, the session, and the log agent, in that order, and registers the
 * app-wide lifecycle callbacks. The icon typeface is loaded from assets on its first request and
 * reused afterwards.
 */
package com.vallevel.platform

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import com.dorletec.repo.source.cache.CacheDatabase
import com.dorletec.repo.source.remote.SessionManager
import com.orhanobut.hawk.Hawk
import com.vallevel.platform.database.DataBaseHelper
import com.vallevel.platform.utils.AppBackgroundCallBackHelper
import com.vallevel.platform.utils.applog.TkLogAgent

/**
 * The real application. The manifest names SophixStubApplication, which creates this class
 * (its @SophixEntry) and hands its lifecycle over to it.
 */
class AppApplication : Application() {

    private var iconTypeFace: Typeface? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Set here so getInstance already works for code that runs before onCreate.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Hawk.init(this).build()
        // Singletons: the repository's cache, the app database and the event log.
        CacheDatabase.init(this)
        DataBaseHelper.instance.setup(this)
        SessionManager.init(this)
        // SessionManager.init must come first. The log agent receives the current session value
        // only when isInvalid rejects it not; otherwise it receives an empty string.
        TkLogAgent.init(SessionManager.get().current?.takeUnless { SessionManager.get().isInvalid(it) } ?: "")
        // the activity stack (AppManager), the background state and the launcher badge on leaving the app
        AppBackgroundCallBackHelper.registerActivityLifecycleCallbacks(this)
    }

    /** The icon font that IconView draws its glyphs with (assets/font/iconfont.ttf). */
    fun getIconTypeFace(): Typeface {
        // The first call reads the font file; later calls return the same Typeface.
        return iconTypeFace ?: Typeface.createFromAsset(assets, "font/iconfont.ttf").also { iconTypeFace = it }
    }

    companion object {
        private lateinit var instance: AppApplication

        @JvmStatic
        fun getInstance(): AppApplication = instance
    }
}
