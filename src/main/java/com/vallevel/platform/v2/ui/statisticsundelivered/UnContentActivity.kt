/*
 * Hosts one content fragment in a bare FrameLayout and makes that fragment's own toolbar the
 * activity's action bar. The companion functions build the intent through
 * BaseDestinationActivity.intentFor, either starting the screen directly or, from a fragment, for
 * a result. onCreate hooks fragment view creation so setupActionBar can find the toolbar in each
 * fragment view.
 */
package com.vallevel.platform.v2.ui.statisticsundelivered

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.BaseDestinationActivity
import com.vallevel.ui.R

class UnContentActivity : BaseDestinationActivity() {
    companion object {
        fun intentFor(
            context: Context,
            contentClass: Class<out Fragment?>,
            args: Bundle? = null,
            title: String? = null,
            fragmentTag: String? = null
        ) {
            context.startActivity(
                BaseDestinationActivity.intentFor(
                    context,
                    UnContentActivity::class.java,
                    contentClass,
                    args,
                    title,
                    fragmentTag
                )
            )
        }

        fun intentFragmentFor(
            context: Fragment,
            contentClass: Class<out Fragment?>,
            args: Bundle? = null,
            title: String? = null,
            fragmentTag: String? = null,
            requestCode: Int = 20204
        ) {
            // Started from the fragment, not its activity, so the result is delivered to that
            // fragment's onActivityResult.
            context.startActivityForResult(
                BaseDestinationActivity.intentFor(
                    context.requireContext(),
                    UnContentActivity::class.java,
                    contentClass,
                    args,
                    title,
                    fragmentTag
                ), requestCode
            )
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in code with R.id.container so loadContentFragment has a view with that id to
        // place the fragment in.
        val container = FrameLayout(this).apply {
            id = R.id.container
        }
        setContentView(container)
        // Registered before the content is loaded so its view creation is observed; false limits
        // the callback to fragments added directly to this manager, so nested children do not
        // re-run setupActionBar.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object :
            FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                fm: FragmentManager,
                f: Fragment,
                v: View,
                savedInstanceState: Bundle?
            ) {
                LogUtils.d("onFragmentViewCreated onViewCreated")
                setupActionBar(v)
            }
        }, false)
        loadContentFragment(R.id.container)
    }


    private fun setupActionBar(view: View) {
        val toolbar = view.findViewById<View?>(com.vallevel.live.R.id.toolbar)
        // A view with no toolbar, or one that is not an androidx Toolbar, leaves the action bar
        // untouched.
        if (toolbar is Toolbar) {
            setSupportActionBar(toolbar)
            StatusBarUtil.darkModeToolbar(this, toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Clears the activity title so the bar shows only the custom tv_title text.
            title = ""
            toolbar.findViewById<TextView>(com.vallevel.library.R.id.tv_title)?.let {
                it.text = contentTitle
            }
        }
    }
}
