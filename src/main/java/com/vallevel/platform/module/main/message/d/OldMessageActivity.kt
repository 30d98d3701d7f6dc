/*
 * Hosts OldMessageFragment full screen in a FrameLayout built in code, with the back arrow on.
 */
package com.vallevel.platform.module.main.message.d

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.vallevel.platform.R
import com.vallevel.platform.v2.ui.AppActivity

/**
 * Opens the message center on its own (router type 12, login required: TkNavHelper checks it).
 */
class OldMessageActivity : AppActivity() {

    companion object {
        @JvmStatic
        fun lunch(context: Context) {
            val intent = Intent(context, OldMessageActivity::class.java)
            // Starting an activity from a context that is not an Activity needs NEW_TASK, or
            // Android refuses the start.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply { id = R.id.tk_msg_container }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.tk_msg_container, OldMessageFragment.newInstance(true))
                .commit()
        }
    }
}
