/*
 * Shows the home feed as a RecyclerView, with each entry in a flat list of HomeItemType choosing
 * its holder class through the integer value of its module type. Binding unwraps HomeViewInfo
 * items and hands each holder a PageComponent. Some beans are first turned to JSON and read back
 * as a JsonElement, and other types pass the item's data field unchanged. The holder for the
 * waterfall-follow tabs is kept in a field. The adapter listens to it for page requests and passes
 * them to an outside HomeLoadMoreRequestedListener, and pages loaded in reply come back through
 * getCurrentChildRecyclerViewNewData and getCurrentChildRecyclerViewAddData. Those pages are
 * cached per tab index and given to the holder again whenever it is bound. Attach and detach
 * callbacks start and stop the auto-playing rows so they only run while on screen.
 */
package com.vallevel.platform.home.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.JsonElement
import com.vallevel.components.model.PageComponent
import com.vallevel.platform.home.CategoryView
import com.vallevel.platform.home.data.bean.HomeADList
import com.vallevel.platform.home.data.bean.HomeBanner
import com.vallevel.platform.home.data.bean.HomeIconInfo
import com.vallevel.platform.home.data.bean.HomeIconRecommend
import com.vallevel.platform.home.data.bean.HomeItemType
import com.vallevel.platform.home.data.bean.HomeModuleType
import com.vallevel.platform.home.data.bean.HomeProductInfo
import com.vallevel.platform.home.data.bean.HomeSeparator
import com.vallevel.platform.home.data.bean.HomeTabInfo
import com.vallevel.platform.home.data.bean.HomeViewInfo
import com.vallevel.platform.home.data.bean.HomeWebViewInfo
import com.vallevel.platform.home.holder.HomeBannerViewHolder
import com.vallevel.platform.home.holder.HomeCellViewHolder
import com.vallevel.platform.home.holder.HomeChannelViewHolder
import com.vallevel.platform.home.holder.HomeImageADViewHolder
import com.vallevel.platform.home.holder.HomeLiveViewHolder
import com.vallevel.platform.home.holder.HomePictureProductViewHolder
import com.vallevel.platform.home.holder.HomeProductRecommendViewHolder
import com.vallevel.platform.home.holder.HomeRollViewHolder
import com.vallevel.platform.home.holder.HomeSpaceViewHolder
import com.vallevel.platform.home.holder.HomeTabViewHolder
import com.vallevel.platform.home.holder.HomeWebHolder
import com.vallevel.platform.home.holder.ZHomeOtherViewHolder
import com.dorletec.encode.json.JsonUtil

/**
 * Takes both a Context, used for banner binding, and a FragmentActivity, which only the waterfall
 * tab holder receives when it is created.
 */
class HomeMainAdapter(val mContext: Context, val mActivity: FragmentActivity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), HomeTabViewHolder.RequestPageLoadMoreListener {
    /**
     * Holds the most recently created waterfall-follow holder. It is null until that type is first
     * created, and the tab and cache methods below do nothing to the holder while it is null.
     */
    private var homeTabViewHolder: HomeTabViewHolder? = null
    /**
     * Holds the feed items in display order. Positions in this list are the adapter positions, and
     * the getData and replaceData methods change it without notifying the adapter.
     */
    private var mData: MutableList<HomeItemType> = mutableListOf()
    private var mHomeLoadMoreRequestedListener: HomeLoadMoreRequestedListener? = null

    /**
     * Maps a tab index to every product loaded for that tab so far. The whole map goes to the tab
     * holder on each bind, so a rebound holder can rebuild its lists, and only cleanTabHolder
     * empties it.
     */
    private val cacheProductSparse = SparseArray<MutableList<HomeProductInfo>>()

    init {
        // Stable ids are on, but getItemId returns the position, so an id names a slot rather than
        // a particular item.
        this.setHasStableIds(true)
    }

    /**
     * Returns the backing list itself, so any change a caller makes is not followed by a notify
     * call.
     */
    fun getData(): MutableList<HomeItemType> {
        return mData
    }

    fun getHomeTabViewHolder(): HomeTabViewHolder? {
        return homeTabViewHolder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
    }

    /**
     * A position at or past the end gives null. For example, with 3 items, position 3 returns null
     * instead of throwing.
     */
    fun getItem(position: Int): HomeItemType? {
        return if (position < mData.size) {
            mData[position]
        } else null
    }

    /**
     * Out-of-range positions are ignored, and no notify call is made, so the caller has to refresh
     * the row itself.
     */
    fun replaceData(position: Int, anyData: HomeItemType) {
        if (position < mData.size) {
            mData[position] = anyData
        }
    }

    /**
     * Clears the list and refills it in place, then redraws everything, since the new and old
     * lists are not compared.
     */
    fun setNewData(data: List<HomeItemType>) {
        this.mData.clear()
        this.mData.addAll(data)
        notifyDataSetChanged()
    }

    companion object {
        /**
         * Ten dp converted to pixels once for the device's display density, used as the side and
         * bottom gap for space-style rows.
         */
        val margin = ConvertUtils.dp2px(10f)

        /**
         * Hiding sets GONE, a height of 0 and zero margins, so no gap is left behind. Showing
         * restores WRAP_CONTENT but changes margins only when isSpace is true, so a row shown with
         * isSpace false keeps the margins it had. The item view's layout params must be
         * MarginLayoutParams, or the cast throws.
         */
        fun toggleItemViewVisibility(holder: RecyclerView.ViewHolder, isShow: Boolean, isSpace: Boolean) {
            val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
            if (isShow) {
                holder.itemView.visibility = View.VISIBLE
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if (isSpace) {
                    params.setMargins(margin, 0, margin, margin)
                }
            } else {
                holder.itemView.visibility = View.GONE
                params.height = 0
                params.setMargins(0, 0, 0, 0)
            }
        }

        /**
         * Shows or hides a row. When shown, it gets the shared margin on its left, right and
         * bottom.
         */
        fun toggleSpaceItemViewVisibility(holder: RecyclerView.ViewHolder, isShow: Boolean) {
            toggleItemViewVisibility(holder, isShow, true)
        }
    }

    /**
     * Each known module value gets its own holder class, and any unknown value falls back to
     * ZHomeOtherViewHolder, so a new server type still gets a view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            HomeModuleType.BANNER.getValue() -> {
                holder = HomeBannerViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.CELL_ICON.getValue() -> {
                holder = HomeCellViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.SEPARATOR.getValue() -> {
                holder = HomeSpaceViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.WATERFALL_FOLLOW.getValue() -> {
                // Each new waterfall holder replaces the stored one and registers this adapter for
                // its page requests, so only the newest one reports to the outside listener.
                homeTabViewHolder = HomeTabViewHolder.onCreateViewHolder(mActivity, parent)
                homeTabViewHolder?.setOnHomeTabLoadMoreListener(this)
                holder = checkNotNull(homeTabViewHolder)
            }

            HomeModuleType.ROLL_ICON.getValue() -> {
                holder = HomeRollViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.IMAGE_AD.getValue() -> {
                holder = HomeImageADViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.LIVE.getValue() -> {
                holder = HomeLiveViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.CHANNEL.getValue() -> {
                holder = HomeChannelViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.PICTURE.getValue() -> {
                holder = HomePictureProductViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.PRODUCT.getValue() -> {
                holder = HomeProductRecommendViewHolder.onCreateViewHolder(parent)
            }

            HomeModuleType.WEBVIEW.getValue() -> {
                holder = HomeWebHolder.onCreateViewHolder(parent)
            }

            else -> {
                holder = ZHomeOtherViewHolder.onCreateViewHolder(parent)
            }
        }
        return holder
    }

    /**
     * Returns the module type's integer, which is matched against the same getValue results in
     * onCreateViewHolder and onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].getItemType().getValue()
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Only HomeViewInfo items are bound. In each branch, if the bean or the holder is not the
     * expected class, the branch does nothing and the row keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = mData[position]
        if (type is HomeViewInfo<*>) {
            val bean = type.localData
            when (holder.itemViewType) {
                HomeModuleType.BANNER.getValue() -> {
                    if (bean is HomeBanner) {
                        if (holder is HomeBannerViewHolder) {
                            holder.bindData(mContext, bean)
                        }
                    }
                }

                HomeModuleType.CELL_ICON.getValue() -> {
                    if (bean is HomeIconInfo) {
                        if (holder is HomeCellViewHolder) {
                            // The bean is turned into JSON and read back as a JsonElement, so this
                            // holder takes the same generic PageComponent as the server-driven
                            // types.
                            val bodyComponent1: PageComponent = PageComponent(
                                data = JsonUtil.decode(JsonUtil.encode(bean), JsonElement::class.java)
                            )
                            holder.bindData(bodyComponent1)
                        }
                    }
                }

                HomeModuleType.SEPARATOR.getValue() -> {
                    if (bean is HomeSeparator) {
                        if (holder is HomeSpaceViewHolder) {
                            val bodyComponent1: PageComponent = PageComponent(
                                data = JsonUtil.decode(JsonUtil.encode(bean), JsonElement::class.java)
                            )
                            holder.bindData(bodyComponent1)
                        }
                    }
                }

                HomeModuleType.WATERFALL_FOLLOW.getValue() -> {
                    if (bean is HomeTabInfo) {
                        // Binds the stored holder rather than the holder passed in, and hands it
                        // the per-tab product cache so earlier pages can be shown again.
                        homeTabViewHolder?.bindData(type as HomeViewInfo<HomeTabInfo>, cacheProductSparse)
                    }
                }

                HomeModuleType.ROLL_ICON.getValue() -> {
                    if (bean is HomeIconRecommend) {
                        if (holder is HomeRollViewHolder) {
                            val bodyComponent1: PageComponent = PageComponent(
                                data = JsonUtil.decode(JsonUtil.encode(bean), JsonElement::class.java)
                            )
                            holder.bindData(bodyComponent1)
                        }
                    }
                }

                HomeModuleType.IMAGE_AD.getValue() -> {
                    if (bean is HomeADList) {
                        if (holder is HomeImageADViewHolder) {
                            val bodyComponent1: PageComponent = PageComponent(
                                data = JsonUtil.decode(JsonUtil.encode(bean), JsonElement::class.java)
                            )
                            holder.bindData(bodyComponent1)
                        }
                    }
                }

                HomeModuleType.LIVE.getValue() -> {
                    if (holder is HomeLiveViewHolder) {
                        // This branch and the next three pass the item's data field unchanged,
                        // with no check on localData.
                        holder.bindData(PageComponent(data = type.data))
                    }
                }

                HomeModuleType.CHANNEL.getValue() -> {
                    if (holder is HomeChannelViewHolder) {
                        holder.bindData(PageComponent(data = type.data))
                    }
                }

                HomeModuleType.PICTURE.getValue() -> {
                    if (holder is HomePictureProductViewHolder) {
                        holder.bindData(PageComponent(data = type.data))
                    }
                }

                HomeModuleType.PRODUCT.getValue() -> {
                    if (holder is HomeProductRecommendViewHolder) {
                        holder.bindData(PageComponent(data = type.data))
                    }
                }

                HomeModuleType.WEBVIEW.getValue() -> {
                    if (bean is HomeWebViewInfo) {
                        // The holder is cast without an instanceof check, so a WEBVIEW row bound
                        // to another holder class would throw here.
                        HomeWebHolder.onBindViewHolder(holder as HomeWebHolder, bean)
                    }
                }
            }
        }
    }


    /**
     * A banner starts turning only when it has more than one page. A single page stays still.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is HomePictureProductViewHolder) {
            holder.autoImage.startAutoPlay()
        } else if (holder is HomeProductRecommendViewHolder) {
            // The product recommend row is bound again on every attach. layoutPosition can be
            // NO_POSITION, which is -1, or past the end, and then the row is not rebound.
            val type = mData.getOrNull(holder.layoutPosition)
            if (type is HomeViewInfo<*>) {
                holder.bindData(PageComponent(data = type.data))
            }
        } else if (holder is HomeBannerViewHolder) {
            if (holder.banner.itemCount > 1) {
                holder.banner.start()
            }
        }
    }

    /**
     * Stops the same auto-play that attaching started, so rows that have scrolled off screen do
     * not keep animating.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is HomePictureProductViewHolder) {
            holder.autoImage.stopAutoPlay()
        } else if (holder is HomeProductRecommendViewHolder) {
            holder.stopPlay()
        } else if (holder is HomeBannerViewHolder) {
            holder.banner.stop()
        }
    }

    /**
     * Replaces the cached first page for the tab, so a refresh does not stack on old results, and
     * then pushes the list to the holder.
     */
    fun getCurrentChildRecyclerViewNewData(
        indexPosition: Int,
        newData: MutableList<HomeProductInfo>
    ) {
        cacheProductSparse.put(indexPosition, newData)
        homeTabViewHolder?.initHttpCateData(indexPosition, newData)
    }


    /**
     * Adds a page to the tab's cache, creating the entry on first use. For example, with 20 cached
     * items and 10 new ones, the cache holds 30, but the holder receives only the 10 new items to
     * append.
     */
    fun getCurrentChildRecyclerViewAddData(
        indexPosition: Int,
        newData: MutableList<HomeProductInfo>
    ) {
        var productInfos = cacheProductSparse.get(indexPosition)
        if (null == productInfos) {
            productInfos = mutableListOf()
            cacheProductSparse.put(indexPosition, productInfos)
        }
        productInfos.addAll(newData)
        homeTabViewHolder?.addData(indexPosition, newData)
    }

    /**
     * Returns null until a waterfall holder exists.
     */
    fun getCurrentChildRecyclerView(): CategoryView? {
        return homeTabViewHolder?.getCurrentRecyclerView()
    }

    /**
     * Clears the holder's tab content and the cache together, so a later bind cannot bring back
     * stale pages.
     */
    fun cleanTabHolder() {
        homeTabViewHolder?.clean()
        cacheProductSparse.clear()
    }


    fun setOnHomeLoadMoreRequestedListener(listener: HomeLoadMoreRequestedListener) {
        mHomeLoadMoreRequestedListener = listener
    }

    /**
     * Passes the tab index and page number outward. With no listener set, the request is dropped.
     */
    override fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int) {
        mHomeLoadMoreRequestedListener?.onLoadMoreRequested(indexPosition, pageIndex)
    }

    override fun onRequestFirst(indexPosition: Int) {
        mHomeLoadMoreRequestedListener?.onRequestFirst(indexPosition)
    }

    /**
     * Receives the tab holder's requests: onRequestFirst asks for a tab's first page, and
     * onLoadMoreRequested asks for page pageIndex of that tab.
     */
    interface HomeLoadMoreRequestedListener {
        fun onLoadMoreRequested(indexPosition: Int, pageIndex: Int)
        fun onRequestFirst(indexPosition: Int)
    }

    /**
     * Ties the id to the position, which matches the slot-based ids that setHasStableIds turned
     * on.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


}
