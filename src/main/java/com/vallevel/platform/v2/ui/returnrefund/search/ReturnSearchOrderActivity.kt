/*
 * Runs a refund order search in a FrameLayout container built in code. It starts with
 * ReturnSearchOrderFragment. Each emission of returnSearchInsertLiveData from the activity's
 * ReturnSearchOrderViewModel swaps in a RefundProcessFragment built from applyState, the emitted
 * value and true. A fragment lifecycle callback gives the search fragment the cancel title bar and
 * every other fragment the toolbar.
 */
package com.vallevel.platform.v2.ui.returnrefund.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.v2.ui.returnrefund.RefundProcessFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnSearchOrderViewModel

/**
 *订单搜索
 */
class ReturnSearchOrderActivity : TkAppActivity() {

    /**
     * The fallback of 1 is the same default onCreate uses when the intent carries no APPLY_STATE.
     */
    private var applyState = 1

    private lateinit var viewModel: ReturnSearchOrderViewModel


    companion object {

        /**
         * This launches with startActivity, so no result is returned to the caller.
         */
        fun lunch(context: Context, apply_state: Int) {
            val intent = Intent(context, ReturnSearchOrderActivity::class.java)
            intent.putExtra(APPLY_STATE, apply_state)
            context.startActivity(intent)
        }

        const val APPLY_STATE = "com.vallevel.platform.ReturnSearchOrderActivity.apply_state"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the observer below is registered, so every RefundProcessFragment gets the
        // launch value.
        applyState = intent.getIntExtra(APPLY_STATE, 1)

        val frameLayout = FrameLayout(this)
        frameLayout.id = R.id.tk_frame_layout
        super.setContentView(frameLayout)
        StatusBarUtil.darkMode(this, true)
        viewModel = ViewModelProviders.of(this).get(ReturnSearchOrderViewModel::class.java)

        // Registered before the first commit so the initial search fragment's view is styled.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
            ) {
                if (f is ReturnSearchOrderFragment) {
                    setupTitleView(v)
                } else {
                    setupActionBar(v)
                }
            }
        }, false)
        supportFragmentManager.beginTransaction()
                .replace(R.id.tk_frame_layout, ReturnSearchOrderFragment.newInstance(), "returnSearchOrderTag")
                .commit()


        // Each emission replaces the current screen with a new RefundProcessFragment. There is no
        // back stack, so pressing back closes the activity.
        viewModel.returnSearchInsertLiveData.observe(this, Observer {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.tk_frame_layout, RefundProcessFragment.newInstance(applyState, it, true), "returnSearchOrderResultTag")
                    .commit()
        })


    }


    /**
     * Unlike the return search screen, the title text here is set no matter what applyState is.
     */
    private fun setupActionBar(view: View) {
        view.findViewById<View>(com.vallevel.live.R.id.toolbar)?.apply {
            if (this !is Toolbar) return@apply
            StatusBarUtil.setPaddingSmart(this@ReturnSearchOrderActivity, this)
            setSupportActionBar(this)
            this.setNavigationOnClickListener { finish() }
            this@ReturnSearchOrderActivity.title = ""
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        val tvTitle = view.findViewById<TextView>(com.vallevel.library.R.id.tv_title)
        tvTitle?.text = "(售后)搜索结果"
    }

    /**
     * Adds top padding to the title row and makes cancel close the activity.
     */
    private fun setupTitleView(view: View) {
        StatusBarUtil.setPaddingSmart(this, view.findViewById(R.id.llReturnTitle))
        view.findViewById<View>(R.id.tvReturnSearchCancel)?.setOnClickListener {
            finish()
        }
    }
}
