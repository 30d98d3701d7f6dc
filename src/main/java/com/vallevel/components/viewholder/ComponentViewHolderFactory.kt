/*
 * Creates component holders for a RecyclerView, keyed by an integer code. The constructor
 * registers a recycler listener that stores each recycled holder by view type, and create hands
 * such a holder back when it has no position. Otherwise create finds the holder class in a fixed
 * table, falling back to PlaceHolderComponentViewHolder, and calls its ViewGroup constructor by
 * reflection. Constructors and the table live in the companion and are shared across factories.
 */
package com.vallevel.components.viewholder

import android.util.Log
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.components.R
import com.vallevel.components.model.PageComponent
import java.lang.reflect.Constructor

private const val OLD_COMPONENT_PACKAGE = "com.vallevel.platform.home.holder."

class ComponentViewHolderFactory(private val recyclerView: RecyclerView) {

    private val vhCache = SparseArray<RecyclerView.ViewHolder>() // 缓存viewholder， 避免创建太多无效view
    init {
        // Keeps only the latest recycled holder per view type; a later one replaces the earlier
        // entry.
        recyclerView.addRecyclerListener {
            vhCache.put(it.itemViewType, it)
        }
    }

    fun create(codeHash: Int, parent: ViewGroup): CustomComponentViewHolder {
        // A cached holder that is not bound to a position again is returned before any new one is
        // built. It is removed from the cache so it is handed out only once.
        val recycledVH = vhCache.get(codeHash)
        vhCache.remove(codeHash)
        if (recycledVH != null && recycledVH.layoutPosition == RecyclerView.NO_POSITION) {
            val itemView = recycledVH.itemView
            val dataPointParent = itemView.parent
            // The view must leave its old parent before the holder is handed out, or adding it to
            // a new parent throws.
            if (dataPointParent != null && dataPointParent is ViewGroup) { // 必须从父布局移除
                dataPointParent.removeView(recycledVH.itemView)
            }
            return recycledVH as CustomComponentViewHolder
        }
        var holderConstructor = sHolderConstructorCache[codeHash]
        if (holderConstructor == null) {
            // Unknown codes get the placeholder holder; each code's constructor is looked up once
            // and then reused.
            val viewHolderClazz = sCustomComponentVHConfig[codeHash] ?: PlaceHolderComponentViewHolder::class.java
            // Every class in the table must declare a constructor taking only a ViewGroup.
            holderConstructor = viewHolderClazz.getDeclaredConstructor(ViewGroup::class.java)
            sHolderConstructorCache.put(codeHash, holderConstructor)
        }
        return holderConstructor.newInstance(parent)
    }

    companion object {
        private val sHolderConstructorCache = SparseArray<Constructor<out CustomComponentViewHolder>>()
        /**
         * Built on first access, and keyed by the codes passed to create. Entries given by name
         * are resolved through getComponentClass.
         */
        private val sCustomComponentVHConfig: SparseArray<Class<out CustomComponentViewHolder>> by lazy {
            SparseArray<Class<out CustomComponentViewHolder>>().apply {
                put(-1396342996, getComponentClass("HomeBannerViewHolder"))       // banner
                put(1629878582, getComponentClass("HomeCellViewHolder"))          // cell
                put(536099579, getComponentClass("HomeRollViewHolder"))           // roll
                put(1804215248, getComponentClass("HomeImageADViewHolder"))       // ad
                put(1732829925, getComponentClass("HomeSpaceViewHolder"))          // space
                put(-309474065, getComponentClass("HomeProductRecommendViewHolder")) // recommend
                put(-1194787018, LimitedSaleComponentViewHolder::class.java)      // limitedSale
                put(-1999556616, SingleColumnProductListViewHolder::class.java)    // singleColumnProductList
                put(13103574, LeaderBoardComponentViewHolder::class.java)         // leaderboard
                put(598246771, PlaceHolderComponentViewHolder::class.java)        // 占位符
                put(-1571393403, PagedMultiColumnProductComponentVH::class.java)  // PagedMultiColumnProductComponent
                put(-571736087, MultiColumnProductListViewHolder::class.java)     // multiColumnProductList
                put(-1462975576, AutoRecommendComponentViewHolder::class.java)    // auto_recommend
            }
        }

        private val TAG = ComponentViewHolderFactory::class.java.simpleName
        fun getComponentClass(className: String): Class<out CustomComponentViewHolder> {
            return try {
                // When the class cannot be loaded, a warning is logged and
                // PlaceHolderComponentViewHolder takes its place, so create still returns a
                // holder.
                Class.forName(OLD_COMPONENT_PACKAGE + className) as Class<out CustomComponentViewHolder>
            } catch (e: Exception) {
                Log.w(TAG, "Component class not found:${e.message}")
                PlaceHolderComponentViewHolder::class.java
            }
        }

    }

    /**
     * Shows a fixed layout and ignores the component data.
     */
    private class EmptyViewHolder(parent: ViewGroup) : CustomComponentViewHolder(R.layout.component_not_imp, parent) {
        override fun bindData(component: PageComponent) {
            // ignored
        }
    }
}
