/*
 * Supplies a pager with one fragment per PageConfig. Configs with nativeImp 0 get a web page
 * fragment, and all others get a CustomPageFragment. reset replaces every config and raises a
 * generation counter that is folded into item ids. Because getItemPosition always returns
 * POSITION_NONE, the pager discards and recreates its pages after each notifyDataSetChanged.
 */
package com.vallevel.components.adapter

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.vallevel.components.model.PageConfig
import com.vallevel.components.model.PageTabConfig
import com.vallevel.components.ui.CustomPageFragment
import com.vallevel.components.utils.ReflectCustomComponentActivity
import com.dorletec.encode.json.JsonUtil

class CustomComponentHostPagerAdapter(private val fragmentActivity: FragmentActivity) :
    FragmentPagerAdapter(fragmentActivity.supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    companion object {
        private val TAG = CustomComponentHostPagerAdapter::class.java.simpleName
    }

    private val mPageConfig = ArrayList<PageConfig>()

    private var mGeneration = 0L

    override fun getItem(position: Int): Fragment =
        mPageConfig[position].run {
            //nativeImp =0 h5页面, nativeImp =1 原生
            if (nativeImp == 0)
                createH5ContentPage(this)
            else
                CustomPageFragment.newInstance(mPageConfig[position],
                    reflectComponentActivity.componentAppBarHeight(fragmentActivity))
        }

    override fun getCount(): Int =
        mPageConfig.size

    /**
     * The generation fills the high 32 bits and the position the low bits. For example, generation
     * 2 and position 3 give 8589934595. FragmentPagerAdapter tags fragments by item id, so
     * fragments from before a reset are not reused.
     */
    override fun getItemId(position: Int): Long =
        (mGeneration shl 32) + position

    override fun getItemPosition(`object`: Any): Int =
        POSITION_NONE

    override fun getPageTitle(position: Int): CharSequence? =
        mPageConfig[position].titleValue

    fun reset(pageTabConfig: PageTabConfig) {
        mPageConfig.clear()
        // A null pageList gives zero pages. The generation rises even when the new list matches
        // the old one.
        mPageConfig.addAll(pageTabConfig.pageList ?: emptyList())
        mGeneration++
        notifyDataSetChanged()
    }

    fun getConfig(position: Int): PageConfig {
        return mPageConfig[position]
    }

    private val reflectComponentActivity=ReflectCustomComponentActivity()


    private fun createH5ContentPage(pageConfig: PageConfig): Fragment {
        // The config is encoded to a JSON string and passed to a newInstance(String) method found
        // by reflection and called with a null receiver, so that method must be static. Any
        // failure, including a missing class, a missing method, a thrown exception or a failed
        // cast, is logged and yields an empty Fragment.
        return JsonUtil.encode(pageConfig).run {
            try {
                val h5Fragment =
                    Class.forName("com.vallevel.platform.module.main.h5.ChannelPageFragment")
                val method = h5Fragment.getMethod("newInstance", String::class.java)
                val fragement = method.invoke(null, this) as Fragment
                fragement
            } catch (e: Exception) {
                Log.e(TAG, "Fragment not found:${e.message}")
                Fragment()
            }

        }

    }
}
