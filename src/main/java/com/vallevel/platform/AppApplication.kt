package com.vallevel.platform

import android.app.Application
import android.content.Context
import android.graphics.Typeface
import com.orhanobut.hawk.Hawk

/**
 * The real application. The manifest names SophixStubApplication, which creates this class
 * (its @SophixEntry) and hands its lifecycle over to it.
 */
class AppApplication : Application() {

    private var iconTypeFace: Typeface? = null

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        Hawk.init(this).build()
    }

    /** The icon font that IconView draws its glyphs with (assets/font/iconfont.ttf). */
    fun getIconTypeFace(): Typeface {
        return iconTypeFace ?: Typeface.createFromAsset(assets, "font/iconfont.ttf").also { iconTypeFace = it }
    }

    companion object {
        private lateinit var instance: AppApplication

        @JvmStatic
        fun getInstance(): AppApplication = instance
    }
}
