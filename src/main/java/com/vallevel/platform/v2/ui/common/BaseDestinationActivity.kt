/*
 * Hosts one fragment whose class is named in the launching intent. Subclasses must call
 * loadContentFragment during onCreate, and onPostCreate throws if they did not. intentFor stores
 * the fragment class name and the optional arguments, title and tag as extras under private keys.
 * loadContentFragment reads them back, creates the fragment through the fragment factory and puts
 * it in the given container.
 */
package com.vallevel.platform.v2.ui.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.vallevel.platform.v2.ui.DeprecatedSupportActivity

/**
 * Simple Activity who just loads a fragment.
 */
abstract class BaseDestinationActivity : DeprecatedSupportActivity() {

    /**
     * Set by the first loadContentFragment call and checked in onPostCreate.
     */
    private var mLoadContentCalled = false

    /** {@inheritDoc}  */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // onPostCreate runs after onCreate, so a subclass that skipped the call fails here.
        if (!mLoadContentCalled) {
            throw IllegalStateException("Must call method #loadContentFragment(containerId) in onCreate ")
        }
    }

    protected fun loadContentFragment(containerId: Int) {
        // On recreation the fragment manager has already restored the fragment in the container.
        val restored = !mLoadContentCalled && supportFragmentManager.findFragmentById(containerId) != null
        // Set before the early returns, so the onPostCreate check passes even when nothing is
        // added; later calls skip the restore check and replace the container.
        mLoadContentCalled = true
        // After recreation the restored fragment is kept, so no second copy is stacked on it.
        if (restored) return

        // check if fragment's name is set
        val fragmentName = intent.getStringExtra(KEY_CONTENT_FRAGMENT_NAME) ?: return

        // Null when intentFor got no args, which leaves the fragment without arguments.
        val args = intent.getBundleExtra(KEY_CONTENT_OPTIONS)

        val fragmentTag = intent.getStringExtra(KEY_FRAGMENT_TAG)

        // The class name comes from intentFor's contentClass.name and is loaded with this
        // activity's class loader.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, fragmentName)
        fragment.arguments = args
        // replace removes whatever the container holds; the tag is null if none was given.
        supportFragmentManager.beginTransaction().replace(containerId, fragment, fragmentTag).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The toolbar home button finishes the activity through the transition-aware path instead
        // of navigating up.
        return if (item?.itemId == android.R.id.home) {
            supportFinishAfterTransition()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    val contentTitle: String?
        get() = intent.getStringExtra(KEY_TITLE)

    val contentFragmentClassName: String
        get() = intent.getStringExtra(KEY_CONTENT_FRAGMENT_NAME)

    val contentFragmentArguments: Bundle?
        get() = intent.getBundleExtra(KEY_CONTENT_OPTIONS)

    companion object {

        private const val KEY_CONTENT_FRAGMENT_NAME = "com.vallevel.platform:contentFragmentName"

        private const val KEY_CONTENT_OPTIONS = "com.vallevel.platform:contentOptions"

        private const val KEY_FRAGMENT_TAG = "com.vallevel.platform:fragmentTag"

        private const val KEY_TITLE = "com.vallevel.platform:title"

        // Only non-null optional values become extras, so intentFor(ctx, A::class.java,
        // F::class.java, title = "X") stores just the class name and the title, and
        // contentFragmentArguments later returns null.
        fun intentFor(
            context: Context, targetActivity: Class<out BaseDestinationActivity>,
            contentClass: Class<out Fragment>, args: Bundle? = null, title: String? = null,
            fragmentTag: String? = null
        ): Intent {
            val intent = Intent(context, targetActivity)
            intent.putExtra(KEY_CONTENT_FRAGMENT_NAME, contentClass.name)
            if (args != null) {
                intent.putExtra(KEY_CONTENT_OPTIONS, args)
            }
            if (title != null) {
                intent.putExtra(KEY_TITLE, title)
            }
            if (fragmentTag != null) {
                intent.putExtra(KEY_FRAGMENT_TAG, fragmentTag)
            }
            return intent
        }
    }

}
