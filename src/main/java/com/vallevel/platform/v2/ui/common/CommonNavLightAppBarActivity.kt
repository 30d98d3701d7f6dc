/*
 * Follows the same launch flow as CommonNavActivity, but uses the light-theme layout and makes
 * black the default title colour in intentFor. The content fragment goes into the layout's content
 * container once the toolbar is the action bar.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.vallevel.platform.R
import com.dorletec.toolbar.CenterTitleToolbar

class CommonNavLightAppBarActivity : BaseDestinationActivity() {

    companion object {

        private const val KEY_TITLE_TEXT_COLOR = "com.vallevel:titleTextColor"

        fun intentFor(
            context: Context,
            contentClass: Class<out Fragment>,
            args: Bundle? = null,
            title: String? = null, fragmentTag: String? = null, titleTextColor: Int = Color.BLACK
        ): Intent {
            val intent =
                BaseDestinationActivity.intentFor(
                    context,
                    CommonNavLightAppBarActivity::class.java,
                    contentClass,
                    args,
                    title,
                    fragmentTag
                )
            intent.putExtra(KEY_TITLE_TEXT_COLOR, titleTextColor)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_nav_light_theme)
        setSupportActionBar(findViewById<CenterTitleToolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is shown through the activity title, which the support action bar displays,
        // not through a separate text view.
        title = getContentTitle()
        loadContentFragment(com.vallevel.ui.R.id.content)
    }
}
