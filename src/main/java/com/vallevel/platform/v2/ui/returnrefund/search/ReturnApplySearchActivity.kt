/*
 * Runs a return search inside one FrameLayout container built in code, with an activity-scoped
 * ReturnSearchViewModel connecting the steps. It first shows ReturnSearchFragment. When the view
 * model's keyword LiveData emits, it swaps in ReturnSearchResultFragment with the launch return
 * type. When a product is emitted, it returns that product's saleProductId with RESULT_OK and
 * closes. A fragment lifecycle callback styles each fragment's view as it is created: the search
 * fragment gets the cancel title bar, and any other fragment gets the toolbar.
 */
package com.vallevel.platform.v2.ui.returnrefund.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.api.ReturnRefundApi
import com.vallevel.platform.v2.ui.AppActivity
import com.vallevel.platform.v2.ui.returnrefund.RefundApplyFragment
import com.vallevel.platform.v2.ui.returnrefund.viewmodel.ReturnSearchViewModel

class ReturnApplySearchActivity : AppActivity() {

    /**
     * Lazy, so the view model is first created when onCreate registers the observers, after
     * super.onCreate. Fragments that use requireActivity() get this same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ReturnSearchViewModel::class.java)
    }
    /**
     * The fallback of 2 is the same default used when the launch intent carries no
     * RETURN_SEARCH_TYPE.
     */
    private var returnType = 2
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val frameLayout = FrameLayout(this)
        // The id must be set before the transactions below, because they all target
        // R.id.tk_frame_layout.
        frameLayout.id = R.id.tk_frame_layout
        super.setContentView(frameLayout)
        StatusBarUtil.darkMode(this, true)
        returnType = intent.getIntExtra(RETURN_SEARCH_TYPE, 2)
        // This is registered before the first commit so the initial fragment's view is caught.
        // Passing false limits it to this manager's own fragments, not nested child fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(
                    fm: FragmentManager,
                    f: Fragment,
                    v: View,
                    savedInstanceState: Bundle?
            ) {
                if (f is ReturnSearchFragment) {
                    setupTitleView(v)
                } else {
                    setupActionBar(v)
                }
            }
        }, false)
        // Because replace is used without addToBackStack, pressing back leaves the activity
        // instead of stepping between search screens.
        supportFragmentManager.beginTransaction()
                .replace(R.id.tk_frame_layout, ReturnSearchFragment.newInstance(), "returnSearchTag")
                .commit()

        // Every keyword emission builds a fresh results fragment that replaces whatever is
        // showing.
        viewModel.getReturnSearchLiveData().observe(this, object : Observer<String?> {
            override fun onChanged(s: String?) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.tk_frame_layout, ReturnSearchResultFragment.newInstance(returnType, s!!), "returnSearchResultTag")
                        .commit()
            }
        })
        // Sends the picked product back to whoever launched this screen, such as
        // lunchReturnSearch's fragment under ReturnSearchCode, then closes.
        viewModel.mReturnSearchResultLiveData.observe(this, object : Observer<ReturnRefundApi.ReturnProductInfo> {
            override fun onChanged(t: ReturnRefundApi.ReturnProductInfo?) {
                val intent = Intent()
                intent.putExtra(RETURN_SEARCH_PRODUCT_TIEM_NUMBER, t!!.saleProductId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Runs for every fragment except ReturnSearchFragment. The toolbar is wired only when the
     * found view really is a Toolbar. The title text is set only for return types 2 and 1; any
     * other value leaves it as the layout has it.
     */
    private fun setupActionBar(view: View) {
        view.findViewById<View>(com.vallevel.live.R.id.toolbar)?.apply {
            if (this !is Toolbar) return@apply
            StatusBarUtil.setPaddingSmart(this@ReturnApplySearchActivity, this)
            setSupportActionBar(this)
            this.setNavigationOnClickListener { finish() }
            this@ReturnApplySearchActivity.title = ""
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        val tvTitle = view.findViewById<TextView>(com.vallevel.library.R.id.tv_title)
        when (returnType) {
            2 -> {
                tvTitle?.text = "(售后)搜索结果"
            }
            1 -> {
                tvTitle?.text = "(售后)搜索结果"
            }
        }
    }

    /**
     * Finishing here without setResult gives the caller RESULT_CANCELED.
     */
    private fun setupTitleView(view: View) {
        StatusBarUtil.setPaddingSmart(this, view.findViewById(R.id.llReturnTitle))
        view.findViewById<View>(R.id.tvReturnSearchCancel)?.setOnClickListener {
            finish()
        }
    }


    companion object {

        const val RETURN_SEARCH_TYPE = "com.vallevel.platform.return_search_type"
        const val RETURN_SEARCH_KEYWORD = "com.vallevel.platform.return_search_keyword"
        const val RETURN_SEARCH_PRODUCT_TIEM_NUMBER = "com.vallevel.platform.return_product_item_number"


        /**
         * Request code the caller matches in onActivityResult to read
         * RETURN_SEARCH_PRODUCT_TIEM_NUMBER.
         */
        const val ReturnSearchCode = 10099
        /**
         * 搜索
         */
        fun lunchReturnSearch(fragment: RefundApplyFragment, returnType: Int) {
            // The activity is started from the fragment, so the result comes back to that
            // fragment's onActivityResult.
            val intent = Intent(fragment.context, ReturnApplySearchActivity::class.java)
            intent.putExtra(RETURN_SEARCH_TYPE, returnType)
            fragment.startActivityForResult(intent, ReturnSearchCode)
        }
    }
}
