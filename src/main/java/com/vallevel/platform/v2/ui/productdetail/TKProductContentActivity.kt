/*
 * Hosts a fragment chosen by class name in the intent extras, inside a container built in code.
 * Callers build the intent with intentFor. initViews creates a FrameLayout and registers a
 * callback that sets up a toolbar from each top-level fragment's view. It then calls
 * loadContentFragment, which instantiates the fragment, gives it the bundle extra as arguments and
 * commits it. onPostCreate throws if loadContentFragment has not run by then.
 */
package com.vallevel.platform.v2.ui.productdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.base.BaseContract
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.ui.R

class TKProductContentActivity : BaseActivity<BaseContract.Presenter>(){

    /**
     * Set only by loadContentFragment and checked in onPostCreate.
     */
    private var mLoadContentCalled: Boolean = false


    companion object {
        private const val KEY_CONTENT_FRAGMENT_NAME = "com.vallevel.platform:contentFragmentName"
        private const val KEY_CONTENT_OPTIONS = "com.vallevel.platform:contentOptions"
        private const val KEY_TITLE = "com.vallevel.platform:title"
        private const val KEY_FRAGMENT_TAG = "com.vallevel.platform:fragmentTag"


        fun  intentFor(context: Context, contentClass: Class<out Fragment?>, args: Bundle? = null, title: String? = null, fragmentTag: String? = null): Intent {
            return intentFor(
                context,
                TKProductContentActivity::class.java,
                contentClass,
                args,
                title,
                fragmentTag
            )
        }

        /**
         * Each extra is put only when its value is non-null. For example, contentClass =
         * ProductVideoBackPlayerFragment::class.java stores
         * "com.vallevel.platform.v2.ui.productdetail.ProductVideoBackPlayerFragment" under
         * KEY_CONTENT_FRAGMENT_NAME, and a null title leaves KEY_TITLE absent.
         */
        fun  intentFor(context: Context, targetActivityTK: Class<out TKProductContentActivity?>, contentClass: Class<out Fragment?>,args: Bundle? = null, title: String? = null, fragmentTag:String? = null): Intent {
            return Intent(context, targetActivityTK).apply {
                putExtra(KEY_CONTENT_FRAGMENT_NAME, contentClass.name);
                args?.let { putExtra(KEY_CONTENT_OPTIONS, it) };
                title?.let { putExtra(KEY_TITLE, it); };
                fragmentTag?.let { putExtra(KEY_FRAGMENT_TAG, it) };
            }
        }
    }

    protected fun loadContentFragment(containerId: Int) {
        val intent: Intent = getIntent()
        val contentFragmentName: String? = intent.getStringExtra(KEY_CONTENT_FRAGMENT_NAME)
        val options: Bundle? = intent.getBundleExtra(KEY_CONTENT_OPTIONS)
        val fragmentTag = intent.getStringExtra(KEY_FRAGMENT_TAG)
        // Throws NullPointerException when the class-name extra is missing. The default factory
        // creates the fragment by name, so the class needs a constructor that takes no arguments.
        val contentFragment: Fragment = supportFragmentManager.fragmentFactory
            .instantiate(getClassLoader(), contentFragmentName!!)
        contentFragment.arguments = options
        // commit is asynchronous, so the fragment's view, and with it the toolbar callback, comes
        // later.
        supportFragmentManager.beginTransaction()
            .replace(containerId, contentFragment, fragmentTag)
            .commit()
        mLoadContentCalled = true
    }

    @CallSuper
    protected override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        if (!mLoadContentCalled) {
            throw IllegalStateException("Must call method #loadContentFragment(containerId) in onCreate ")
        }
    }

    @CallSuper
    protected override fun initViews() {
        val container = FrameLayout(this)
        container.id = R.id.container
        setContentView(container)
        StatusBarUtil.darkMode(this, false)

        // Registered before loadContentFragment, so the callback exists when the content
        // fragment's view is created. false limits it to this manager's fragments, not their
        // children.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            public override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                setupActionBar(v)
            }
        }, false)
        loadContentFragment(R.id.container)
    }

    /**
     * Does nothing unless the fragment view holds a Toolbar under that id. If it does, the Toolbar
     * becomes the action bar, gets an up arrow and shows the title extra, which is null when none
     * was given.
     */
    private fun setupActionBar(view: View) {
        val toolbar = view.findViewById<View>(com.vallevel.live.R.id.toolbar)
        if (toolbar is Toolbar) {
            setSupportActionBar(toolbar)
            val actionBar: ActionBar? = getSupportActionBar()
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true)
            }
            setTitle(contentTitle)
        }
    }

    val contentTitle: String?
        get() = getIntent().getStringExtra(KEY_TITLE)

    val contentFragmentClassName: String
        get() = getIntent().getStringExtra(KEY_CONTENT_FRAGMENT_NAME)!!

    val contentFragmentArguments: Bundle?
        get() = getIntent().getBundleExtra(KEY_CONTENT_OPTIONS)

    /**
     * Returns no layout resource; initViews sets a content view built in code.
     */
    override fun attachLayoutRes(): Int {
        return -1
    }

    override fun createPresenter(): BaseContract.Presenter? {
        return null
    }

    override fun getData() {
    }

}
