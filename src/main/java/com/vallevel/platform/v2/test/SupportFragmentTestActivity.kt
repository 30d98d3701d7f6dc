/*
 * Hosts whichever Fragment class its launch Intent names, so that one fragment can be shown on its
 * own screen. intentFor packs the class name, optional arguments, title and tag into extras.
 * onCreate reads them back, creates the fragment through the fragment manager's factory and puts
 * it in a container built in code. The presenter it supplies has empty bodies in every method.
 */
package com.vallevel.platform.v2.test

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.R
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class SupportFragmentTestActivity : BaseActivity<P>(), V {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container carries R.id.container so that the replace transaction below has a view to
        // target.
        val container = FrameLayout(this).apply {
            id = R.id.container
        }
        setContentView(container)
        StatusBarUtil.darkMode(this,false)
        val contentFragmentName = intent.getStringExtra(KEY_CONTENT_FRAGMENT_NAME)
        val contentOptions = intent.getBundleExtra(KEY_CONTENT_OPTIONS)
        val fragmentTag = intent.getStringExtra(KEY_FRAGMENT_TAG)
        // The fragment is created from its class name by the default factory, which needs a
        // no-argument constructor; the launch Bundle becomes its arguments, or null when none was
        // passed.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, contentFragmentName).apply {
            arguments = contentOptions
        }
        // replace removes any fragment already in the container; the tag stays null unless
        // intentFor was given one.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment, fragmentTag).commit()
    }

    companion object {

        private const val KEY_CONTENT_FRAGMENT_NAME = "com.vallevel.platform:contentFragmentName"
        private const val KEY_CONTENT_OPTIONS = "com.vallevel.platform:contentOptions"
        private const val KEY_TITLE = "com.vallevel.platform:title"
        private const val KEY_FRAGMENT_TAG = "com.vallevel.platform:fragmentTag"

        /**
         * Only non-null optional values are written as extras, so callers may pass just the
         * fragment class.
         */
        fun intentFor(context: Context, contentClass: Class<out Fragment>, args: Bundle? = null, title: String? = null, fragmentTag: String? = null): Intent {
            val intent = Intent(context, SupportFragmentTestActivity::class.java)
            intent.putExtra(KEY_CONTENT_FRAGMENT_NAME, contentClass.name)
            args?.let {
                intent.putExtra(KEY_CONTENT_OPTIONS, it)
            }
            title?.let {
                intent.putExtra(KEY_TITLE, it)
            }
            fragmentTag?.let {
                intent.putExtra(KEY_FRAGMENT_TAG, it)
            }

            return intent
        }
    }

    override fun attachLayoutRes(): Int {
        return com.vallevel.platform.R.layout.support_fragment_test_activity
    }

    override fun createPresenter(): P {
        return object : P {
            override fun attachView(view: V) {
            }

            override fun detachView() {
            }

            override fun <T> registerRxBus(eventType: Class<T>, action: Consumer<T>) {
            }

            override fun unregisterRxBus() {
            }

            override fun addDisposable(subscription: Disposable?) {
            }

            override fun unDisposable() {
            }

        }
    }

    override fun initViews() {}

    override fun getData() {}
}
