/*
 * Loads a page's component list and each component's content through DataRepo, caching one
 * MediatorLiveData per page and per component key so the UI can observe before or after a load
 * starts. loadPageComponents publishes the list and then calls loadComponentData for every
 * component whose loadType is "1". Each load is gated by a lazily created AtomicBoolean for its
 * key: compareAndSet(false, true) admits one request, and the observer clears the flag and
 * detaches the repo source once a non-Loading Resource arrives. Paged components use a
 * "code-controlId-tabIndex" key, remember their last successfully loaded page number, and are
 * rewound by resetComponentData. The HashMaps are unsynchronized, and MediatorLiveData's addSource
 * and value setter run on the main thread, so callers use it from there.
 */
package com.vallevel.components.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.vallevel.components.MockData
import com.vallevel.components.model.ComponentProduct
import com.vallevel.components.model.PageComponent
import com.vallevel.components.repo.DataRepo
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

open class CustomPageViewModel : ViewModel() {

    /**
     * A single repository per ViewModel; every load call asks it for a fresh source LiveData.
     */
    private val mRepo: DataRepo = DataRepo()

    /**
     * 存储组件数据的 Map
     */
    private val mManagedComponentData: HashMap<String, MediatorLiveData<Resource<PageComponent>>> =
            HashMap()
    /**
     * In-flight flags for component loads, created on first access by componentLoadState; paged
     * keys and hashCode keys share this map.
     */
    private val mComponentLoadState: HashMap<String, AtomicBoolean> = HashMap()
    /**
     * Last page number loaded with Success for each paged key; a missing entry or 0 means no page
     * has loaded yet.
     */
    private val mManagedPageIndex: HashMap<String, Int> = HashMap()
    /**
     * The source currently attached for each paged key, so resetComponentData can detach a request
     * that is still pending.
     */
    private val mPagedComponentSources: HashMap<String, LiveData<Resource<PageComponent>>> = HashMap()

    /**
     * 管理所有的 page 信息
     * key 以 page_id 为主键
     */
    private val mManagedPageLiveData: HashMap<String, MediatorLiveData<Resource<List<PageComponent>>>> =
            HashMap()

    /**
     * 页面加载状态
     * key 以 page_id 为主键
     */
    private val mManagedPageLoadState: HashMap<String, AtomicBoolean> = HashMap()

    /**
     * The same instance is returned for a pageId on every call, so an observer attached before
     * loadPageComponents still receives its results.
     */
    fun liveDataForPage(pageId: String): LiveData<Resource<List<PageComponent>>> {
        var liveData = mManagedPageLiveData[pageId]
        if (liveData == null) {
            liveData = MediatorLiveData<Resource<List<PageComponent>>>()
            mManagedPageLiveData[pageId] = liveData
        }
        return liveData
    }

    /**
     * A new flag starts false, meaning no load is running for that page.
     */
    fun stateForPage(pageId: String): AtomicBoolean {
        var atomicBoolean = mManagedPageLoadState[pageId]
        if (atomicBoolean == null) {
            atomicBoolean = AtomicBoolean(false)
            mManagedPageLoadState[pageId] = atomicBoolean
        }
        return atomicBoolean
    }

    /**
     * 加载页面组件信息
     */
    fun loadPageComponents(pageId: String, force: Boolean = false) {
        val atomicBoolean = stateForPage(pageId)
        // Only one caller wins the swap; repeated calls while a request is pending return without
        // requesting again.
        if (!atomicBoolean.compareAndSet(false, true)) {
            return
        }

        val mediatorLiveData =
                liveDataForPage(pageId) as MediatorLiveData<Resource<List<PageComponent>>>

        // 非强制刷新且已有数据时,释放加载状态并直接返回
        if (!force && mediatorLiveData.value != null) {
            // The flag must be released on this early return or every later call for the page
            // would be rejected.
            atomicBoolean.compareAndSet(true, false)
            return
        }

        val sourceLiveData = mRepo.getPageComponents(pageId)
        val sourceObserver =
                Observer<Resource<List<PageComponent>>> {
                    // The source stays attached through Loading emissions and is removed only when
                    // a final Resource arrives.
                    if (it !is Resource.Loading) {
                        mediatorLiveData.removeSource(sourceLiveData)
                        atomicBoolean.set(false)
                        if (it.data.isNullOrEmpty().not()) {}
                    }

                    // Every state is republished, Loading included, so observers can show
                    // progress.
                    mediatorLiveData.value = it

                    // 加载组件数据
                    loadAllPageComponentData(it.data ?: emptyList())
                }

        mediatorLiveData.addSource(sourceLiveData, sourceObserver)
    }

    private fun loadAllPageComponentData(components: List<PageComponent>) {
        components.forEach {
            // Components with any other loadType are not fetched here.
            if (it.loadType == "1") {
                loadComponentData(it)
            }
        }
    }

    private fun pagedComponentKey(component: PageComponent, tabIndex: Int): String {
        // For example, code "multi_page_product", controlId 12 and tabIndex 2 give
        // "multi_page_product-12-2".
        return "${component.code}-${component.controlId}-$tabIndex"
    }

    private fun componentLoadState(key: String): AtomicBoolean {
        var atomicBoolean = mComponentLoadState[key]
        if (atomicBoolean == null) {
            atomicBoolean = AtomicBoolean(false)
            mComponentLoadState[key] = atomicBoolean
        }
        return atomicBoolean
    }

    /**
     * The first read stores 0, so a key that was never loaded counts as having no pages.
     */
    private fun pagedComponentPageIndex(key: String): Int {
        var index = mManagedPageIndex[key]
        if (index == null) {
            index = 0
            mManagedPageIndex[key] = index
        }
        return index
    }

    /**
     * Returns the page to show. Before any load the index is 0, giving 1. After pages 1 and 2
     * succeed the index is 2 and the value is Success, giving 2. While page 3 is Loading the same
     * index gives 3.
     */
    fun currentPageIndex(component: PageComponent, tabIndex: Int): Int {
        val liveData = pagedComponentLiveData(component, tabIndex)
        val key = pagedComponentKey(component, tabIndex)
        val index = pagedComponentPageIndex(key)

        return if ((liveData.value is Resource.Success<PageComponent>) && index > 0) {
            index
        } else {
            index + 1
        }
    }

    /**
     * Keys from pagedComponentKey and from loadComponentData's hashCode strings live in one map.
     */
    fun componentLiveData(key: String): LiveData<Resource<PageComponent>> {
        var liveData = mManagedComponentData[key]
        if (liveData == null) {
            liveData = MediatorLiveData<Resource<PageComponent>>()
            mManagedComponentData[key] = liveData
        }
        return liveData
    }

    fun pagedComponentLiveData(
        component: PageComponent,
        tabIndex: Int,
    ): LiveData<Resource<PageComponent>> {
        val key = pagedComponentKey(component, tabIndex)
        return componentLiveData(key)
    }

    /**
     * 重新开始 PageComponent Tab 分页加载
     */
    fun resetComponentData(component: PageComponent, tabIndex: Int) {
        val key = pagedComponentKey(component, tabIndex)
        // Detaching the stored source keeps a pending old-page result from reaching observers
        // after the reset.
        mPagedComponentSources.remove(key)?.let {
            (componentLiveData(key) as MediatorLiveData<Resource<PageComponent>>).removeSource(it)
        }
        // Clearing the flag lets the next loadPagedComponentData start at once, even if a request
        // was pending.
        componentLoadState(key).set(false)
        // With the index at 0 the next load requests page 1. The LiveData keeps its last value
        // until new data arrives.
        mManagedPageIndex[key] = 0
    }

    /**
     * 加载 Page Component
     */
    fun loadPagedComponentData(component: PageComponent, tabIndex: Int, pageSize: Int = 9999) {
        val key = pagedComponentKey(component, tabIndex)
        val atomicBoolean = componentLoadState(key)
        if (!atomicBoolean.compareAndSet(false, true)) {
            return
        }

        // The next page is the last successful one plus one, so an index of 0 requests page 1.
        val pageIndex = pagedComponentPageIndex(key) + 1

        val mediatorLiveData =
                componentLiveData(key) as MediatorLiveData<Resource<PageComponent>>

        val sourceLiveData =
                mRepo.getPagedComponentData(
                        component.controlId.toString(), component.sort,
                        tabIndex, pageIndex, pageSize
                )
        val sourceObserver =
                Observer<Resource<PageComponent>> {
                    if (it !is Resource.Loading) {
                        mediatorLiveData.removeSource(sourceLiveData)
                        atomicBoolean.set(false)
                        if (it.data?.data != null) {
                        }
                    }

                    if (it is Resource.Success) {
                        // The index moves forward only on Success, so a failed page is requested
                        // again on the next call.
                        mManagedPageIndex[key] = pageIndex
                    }

                    mediatorLiveData.value = it
                }
        // This replaces the entry for the key; a finished earlier source has already been removed
        // by its observer.
        mPagedComponentSources[key] = sourceLiveData
        mediatorLiveData.addSource(sourceLiveData, sourceObserver)
    }

    fun loadComponentData(component: PageComponent) {
        // The key comes from hashCode, so components with equal hash codes share one LiveData and
        // one flag.
        val key = component.hashCode().toString()
        val atomicBoolean = componentLoadState(key)
        if (!atomicBoolean.compareAndSet(false, true)) {
            return
        }

        val mediatorLiveData =
                componentLiveData(key) as MediatorLiveData<Resource<PageComponent>>
        val sourceLiveData =
                mRepo.getComponentData(component.controlId.toString(), component.sort)
        val sourceObserver =
                Observer<Resource<PageComponent>> {
                    // Loading may carry cached data, so it is told apart from the final result
                    // before publishing.
                    val isLoading = it is Resource.Loading
                    if (isLoading.not()) {
                        mediatorLiveData.removeSource(sourceLiveData)
                        atomicBoolean.set(false)
                        if (it.data?.data != null) {
                        }
                    }

                    // For "flash_sale" the Loading state, which carries the cached data, is not
                    // published; only the fetched result reaches observers.
                    if (isLoading.not() || "flash_sale" != component.code) {
                        mediatorLiveData.value = it
                    }
                }
        mediatorLiveData.addSource(sourceLiveData, sourceObserver)
    }

    /**
     * These helpers set a Success value directly and bypass the repository and load flags.
     */
    private fun mockComponentData(liveData: MediatorLiveData<Resource<PageComponent>>) {
        liveData.value = Resource.success(sMockData)
    }

    private fun mockPagedComponentData(liveData: MediatorLiveData<Resource<PageComponent>>) {
        liveData.value = Resource.success(sPagedMockData)
    }

    private fun mockPageComponents(liveData: MediatorLiveData<Resource<List<PageComponent>>>) {
        liveData.value = Resource.success(sMockPageComponents)
    }

    companion object {

        private val TAG: String = CustomPageViewModel::class.java.simpleName

        /**
         * Lazy values are built on first access and then shared by every ViewModel instance.
         */
        private val sMockData: PageComponent by lazy {
            PageComponent()
        }

        private val mockProductList: MutableList<ComponentProduct> by lazy {
            arrayListOf<ComponentProduct>()
        }

        /**
         * The product list is appended 11 times. Each element's sale_product_id is set from a
         * counter that starts at the current time in milliseconds and grows by one per element.
         */
        private val sPagedMockData: PageComponent by lazy {
            val dataJson = JsonObject()
            var start = System.currentTimeMillis()

            val mockProductList = JsonArray()
            repeat(11) {
                val productList = MockData.encodedProductList as JsonArray
                for (index in 0 until productList.size()) {
                    (productList[index] as JsonObject).addProperty("sale_product_id", start++)
                }

                mockProductList.addAll(productList)
            }

            dataJson.add("product_list", mockProductList)

            PageComponent(data = dataJson)
        }

        /**
         * Mock Components
         */
        private val sMockPageComponents: List<PageComponent> by lazy {
            // The list holds 11 placeholder entries followed by three product components.
            val list: MutableList<PageComponent> = mutableListOf()

            val multiTabProductData = JsonUtil.decode(
                    """
                {
                    "tab_list":[
                        {
                            "select_index":1,
                            "title_text":"全部001"
                        },
                        {
                            "select_index":1,
                            "title_text":"全部002"
                        },
                        {
                            "select_index":1,
                            "title_text":"全部003"
                        },
                        {
                            "select_index":1,
                            "title_text":"全部004"
                        },
                        {
                            "select_index":1,
                            "title_text":"全部005"
                        }
                    ]
                }
            """.trimIndent()
            )
            repeat(11) {
                list.add(PageComponent(code = "placeholder"))
            }

            val productData = JsonObject()
            productData.add(
                    "product_list", MockData.encodedProductList
            )
            list.add(PageComponent(code = "single_product", data = productData))
            // single_product and multi_product share the same productData object.
            list.add(PageComponent(code = "multi_product", data = productData))
            list.add(
                    PageComponent(
                            code = "multi_page_product", data = multiTabProductData
                    )
            )

            list
        }
    }
}
