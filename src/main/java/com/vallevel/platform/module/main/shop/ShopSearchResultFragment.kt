/*
 * Shows the results for one search, with four sort tabs above a ShopPageFragment in shopFrame. The
 * child fragment is built from the mall id and search key found in the arguments, with sort type 1
 * and isSearch set. Choosing a tab maps its position to a sort type and asks that fragment to
 * reload with getData. Both the back button and the search text finish the hosting activity.
 */
package com.vallevel.platform.module.main.shop

import android.os.Bundle
import android.view.View

import com.google.android.material.tabs.TabLayout
import com.vallevel.platform.R
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import kotlinx.android.synthetic.main.tk_fragment_shop_search.*

class ShopSearchResultFragment : TkAppFragment() {
    // Assigned in onViewCreated before the tab listener is registered, so the listener always sees
    // it initialised.
    private lateinit var fragment: ShopPageFragment

    override fun getLayoutId(): Int = R.layout.tk_fragment_shop_search
    override fun onCreateView(mainView: View) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        StatusBarUtil.darkMode(requireActivity(), true)
        StatusBarUtil.setPaddingSmart(requireContext(), topView)
        tabs.addTab(tabs.newTab().setText("默认"))
        tabs.addTab(tabs.newTab().setText("销量"))
        tabs.addTab(tabs.newTab().setText("上新"))
        tabs.addTab(tabs.newTab().setText("热卖"))

        btn_back_light.setOnClickListener {
            requireActivity().finish()
        }
        // A missing key shows as an empty field instead of failing.
        tv_search.text = requireArguments().getString("com.vallevel.platform.shop.search_key", "")
        tv_search.setOnClickListener {
            requireActivity().finish()
        }
        // A missing mall id falls back to 0 here, unlike the view model's own default of -1.
        fragment = ShopPageFragment.newInstance(
                type = 1,
                mallId = requireArguments().getLong("com.vallevel.platform.shop.mall_id", 0),
                searchKey = requireArguments().getString("com.vallevel.platform.shop.search_key", ""),
                isSearch = true
        )
        // replace swaps out any fragment already sitting in shopFrame.
        childFragmentManager.beginTransaction()
                .replace(R.id.shopFrame, fragment).commit()


        // The listener is attached after the tabs are added, so the first tab's initial selection
        // triggers no getData call; the first load uses type 1 from newInstance.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.let {
                    // Tab position to sort type
                    val type: Int = when (it.position) {
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        else -> 1
                    }
                    fragment.getData(type)
                }
            }

            // Tapping the already selected tab does not reload.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
    }

    companion object {
        /**
         * The given bundle is modified in place and returned, keeping any mall id already stored
         * in it.
         */
        fun getArgs(searchKey: String, args: Bundle): Bundle {
            args.putString("com.vallevel.platform.shop.search_key", searchKey)
            return args
        }
    }
}
