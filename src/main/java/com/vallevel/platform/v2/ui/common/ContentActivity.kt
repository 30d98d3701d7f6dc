/*
 * Hosts a content fragment in a plain FrameLayout with no inflated layout, and lets the fragment
 * supply its own toolbar. A fragment lifecycle callback checks each fragment view as it is
 * created. If the view holds a Toolbar with the expected id, that toolbar becomes the support
 * action bar, with an up button and the content title. The callback is registered before
 * loadContentFragment, so the first fragment's view is caught as well.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.R

class ContentActivity : BaseDestinationActivity() {

    companion object {
        fun intentFor(
            context: Context,
            contentClass: Class<out Fragment>,
            args: Bundle? = null,
            title: String? = null,
            fragmentTag: String? = null
        ): Intent {
            return BaseDestinationActivity.intentFor(
                context,
                ContentActivity::class.java,
                contentClass,
                args,
                title,
                fragmentTag
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        // The id is set before setContentView so that loadContentFragment can place the fragment
        // into this container.
        container.id = R.id.container
        setContentView(container)
        StatusBarUtil.darkMode(this, false)
        // Passing false limits the callbacks to fragments managed directly by
        // supportFragmentManager; their child fragments are not reported.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                setupActionBar(v)
            }
        }, false)
        loadContentFragment(R.id.container)
    }

    private fun setupActionBar(v: View) {
        // There are two ways to get here without a usable toolbar. findViewById gives null when
        // the fragment has no view with this id, or the view found is not a Toolbar. In both cases
        // the action bar is left unchanged.
        v.findViewById<View>(com.vallevel.live.R.id.toolbar)
            ?.run {
                if (this is Toolbar) {
                    setSupportActionBar(this)
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    // The label is needed because inside run, this refers to the toolbar.
                    this@ContentActivity.title = getContentTitle()
                }
            }
    }
}
