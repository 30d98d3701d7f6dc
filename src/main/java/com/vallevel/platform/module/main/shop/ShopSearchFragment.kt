/*
 * Search-entry screen for one mall. The soft keyboard is raised after resuming and hidden on
 * pause. A search starts from either the button or the keyboard's search action, and opens
 * ShopSearchResultFragment inside UnContentActivity. The mall id arrives through getArgs and
 * travels on with the typed key, because this fragment's own arguments bundle is passed through.
 */
package com.vallevel.platform.module.main.shop

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo

import com.blankj.utilcode.util.KeyboardUtils
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import kotlinx.android.synthetic.main.tk_fragment_shop_search_list.*

class ShopSearchFragment : TkAppFragment() {
    override fun getLayoutId(): Int = R.layout.tk_fragment_shop_search_list


    override fun onResume() {
        super.onResume()
        // The keyboard is requested 50 ms after resume rather than at once; the safe call skips
        // this when the view is absent.
        edt_search?.postDelayed({
            KeyboardUtils.showSoftInput(edt_search)
        }, 50)
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(edt_search)
    }

    override fun onCreateView(mainView: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.darkMode(requireActivity(), true)
        StatusBarUtil.setPaddingSmart(requireContext(), topView)

        btn_back_light.setOnClickListener {
            requireActivity().finish()
        }

        btn_search.setOnClickListener {
            searchProduct()
        }
        edt_search.setOnEditorActionListener{ _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchProduct()
            }
            // Returning true consumes every editor action, including ones other than search.
            true
        }
    }

    // arguments!! throws if the fragment was created without arguments; the key is written into
    // that same bundle, so each search overwrites the previous key.
    private fun searchProduct() {
        UnContentActivity.intentFor(
                requireContext(),
                ShopSearchResultFragment::class.java,
                ShopSearchResultFragment.getArgs(
                        searchKey = edt_search.text.toString(),
                        args = arguments!!
                )
        )
    }

    companion object {
        fun getArgs(mallId: Long): Bundle {
            val args: Bundle = Bundle()
            // ShopSearchResultFragment reads the mall id under this same key.
            args.putLong("com.vallevel.platform.shop.mall_id", mallId)
            return args
        }
    }
}
