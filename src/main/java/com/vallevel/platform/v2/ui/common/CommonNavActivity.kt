/*
 * Hosts a content fragment under a toolbar, with the title shown in a separate text view whose
 * colour comes from the launch intent. intentFor builds the intent through
 * BaseDestinationActivity.intentFor and adds the colour as an extra. onCreate reads the colour
 * back, falling back to white, which matches the builder's default. The content fragment is loaded
 * into the layout's content container after the toolbar and title are set up.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.android.material.appbar.AppBarLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil

class CommonNavActivity : BaseDestinationActivity() {

    companion object {

        /**
         * The same key string appears in CommonNavLightAppBarActivity. There is no clash, because
         * each activity reads only its own intent.
         */
        private const val KEY_TITLE_TEXT_COLOR = "com.vallevel:titleTextColor"

        fun intentFor(
            context: Context,
            contentClass: Class<out Fragment>,
            args: Bundle? = null,
            title: String? = null, fragmentTag: String? = null, titleTextColor: Int = Color.WHITE
        ): Intent {
            val intent =
                BaseDestinationActivity.intentFor(
                    context,
                    CommonNavActivity::class.java,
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
        setContentView(R.layout.activity_common_nav)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        StatusBarUtil.darkMode(this, false)
        StatusBarUtil.setPaddingSmart(this, findViewById<AppBarLayout>(R.id.app_bar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Clearing the activity title leaves the toolbar's built-in title empty, so the text
        // appears only in tv_title.
        title = ""
        findViewById<TextView>(R.id.tv_title).text = getContentTitle()
        findViewById<TextView>(R.id.tv_title).setTextColor(
            intent.getIntExtra(
                KEY_TITLE_TEXT_COLOR,
                Color.WHITE
            )
        )
        loadContentFragment(com.vallevel.ui.R.id.content)
    }
}
