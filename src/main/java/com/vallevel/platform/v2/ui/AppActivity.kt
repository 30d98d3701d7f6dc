/*
 * Base activity that attaches a context wrapped by MyContextWrapper and reports resume and pause
 * to MobclickAgent and TkLogAgent, so subclasses get this tracking as long as they call super.
 */
package com.vallevel.platform.v2.ui

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.vallevel.platform.module.base.MyContextWrapper
import com.vallevel.platform.utils.applog.TkLogAgent
import com.umeng.analytics.MobclickAgent

abstract class AppActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase!!))
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        TkLogAgent.onResume(this)

    }

    override fun onPause() {
        MobclickAgent.onPause(this)
        TkLogAgent.onPause(this)
        super.onPause()
    }

}
