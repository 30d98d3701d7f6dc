/*
 * Holds a product detail screen's state, which is a cached ProductInfo plus a separately fetched
 * extension, and exposes LiveData for invalidation, loading state, toasts, package groups and
 * share permission. Each request takes a Resource LiveData from AppDataRepository and adds it as a
 * source of a MediatorLiveData. It removes that source once a non-Loading resource arrives, so
 * each request is watched only until it settles and only while the mediator is observed. A
 * successful update stores the data and pushes the current time into invalidLiveData, which tells
 * observers to re-read getProductInfo. Product info is cached per "id-customType" key.
 */
package com.vallevel.platform.v2.ui.productdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.bean.purchase.WithCodeGroupBean
import com.vallevel.platform.bean.purchase.WithCodeSizeBean
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource

class ProductDetailViewModel : ViewModel() {

    //数据缓存
    private var _productInfo: ProductInfo? = null

    private var _productExt: ProductInfo.ProductDetailExt? = null

    /**
     * The latest extension is written onto the cached info on every call. The result is null until
     * product info has loaded, and ext stays null until the expand request returns data.
     */
    fun getProductInfo(): ProductInfo? = _productInfo?.apply {
        this.ext = _productExt
    }

    //购买角色
    var purchaseRole: String? = null

    //事件-失效
    private val _dataInvalidLiveData = MediatorLiveData<Long>()
    /**
     * The value is only System.currentTimeMillis() used as a change signal, and observers fetch
     * the actual data through getProductInfo. Because setValue is used, these updates happen on
     * the main thread.
     */
    val invalidLiveData = _dataInvalidLiveData as LiveData<Long>

    //查询状态
    private val _loadingStateLiveData = MediatorLiveData<Resource<*>>()
    val loadingStateLiveData = _loadingStateLiveData as LiveData<Resource<*>>

    //toast 消息
    private val _toastMessageLiveData = MutableLiveData<LiveDataOnceDeliver<String>>()
    val toastMessageLiveData = _toastMessageLiveData as LiveData<LiveDataOnceDeliver<String>>

    //选中颜色
    private val _selectedColorImageIndex = MutableLiveData<Int>(-1)
    /**
     * The value starts at -1 and changes only through updateSelectedColorImageIndexAndViewMode.
     */
    val selectedColorImageIndex = _selectedColorImageIndex as LiveData<Int>

    //组装信息
    private val _packageInfo = MediatorLiveData<List<WithCodeGroupBean?>>()
    val packageInfoLiveData = _packageInfo as LiveData<List<WithCodeGroupBean?>>

    //分享状态
    private val _shareState = MediatorLiveData<LiveDataOnceDeliver<ProductInfo.ShareState>>()
    val shareStateLiveData = _shareState as LiveData<LiveDataOnceDeliver<ProductInfo.ShareState>>

    private var _bannerViewMode = 0
    val bannerViewMode: Int get() = _bannerViewMode

    /**
     * Keys look like "123-0", meaning product id 123 with custom type 0.
     */
    private val mProductInfoCache = HashMap<String, ProductInfo>()

    /**
     * The mode is always stored, but the index is published only when the previous mode was
     * non-zero. Going from 0 to 1 with index 3 publishes nothing, and a following call of 1 with
     * index 4 publishes 4.
     */
    fun updateSelectedColorImageIndexAndViewMode(index: Int, mode: Int) {
        val oldMode = _bannerViewMode
        _bannerViewMode = mode
        if (oldMode != 0)
            _selectedColorImageIndex.value = index
    }

    fun refresh(number: String) {
        // Only the custom type 0 entry is dropped, which forces the query below onto the network,
        // while entries for other types stay cached.
        mProductInfoCache.remove("$number-0")
        queryProductInfo(number, 0)
        queryProductExtInfo(number)
    }

    fun getCache(productId: String, customType: Int): ProductInfo? {
        val cacheKey = "$productId-$customType"
        return mProductInfoCache[cacheKey]
    }

    fun queryProductInfo(sale_product_id: String?, customType: Int) {
        // A null id returns without a request or a signal.
        sale_product_id ?: return
        val cacheKey = "$sale_product_id-$customType"
        val cacheInfo = mProductInfoCache[cacheKey]
        // A cache hit swaps the info and signals at once without touching the loading state.
        if (cacheInfo != null) {
            this._productInfo = cacheInfo
            _dataInvalidLiveData.value = System.currentTimeMillis()
            return
        }
        val params = mapOf(
                "user_id" to CommonUtil.getInstance().userID,
                "sale_product_id" to sale_product_id,
                "custom_type" to customType
        )
        val liveData = AppDataRepository.get().requestObjectResult("product/detail/info", params, ProductInfo::class.java)
        // Any emission carrying data, whatever its state, updates the field and the cache and
        // signals a change.
        _dataInvalidLiveData.addSource(liveData, object : Observer<Resource<ProductInfo>> {
            override fun onChanged(resource: Resource<ProductInfo>) {
                val response = resource.data
                if (response != null) {
                    this@ProductDetailViewModel._productInfo = response
                    mProductInfoCache.put(cacheKey, response)
                    _dataInvalidLiveData.value = System.currentTimeMillis()
                }
                // Every state, including Loading, is forwarded so the screen can show progress and
                // errors.
                _loadingStateLiveData.value = resource
                if (resource !is Resource.Loading)
                    _dataInvalidLiveData.removeSource(liveData)
            }

        })
    }

    fun queryProductExtInfo(number: String) {
        val params = mapOf(
                "user_id" to CommonUtil.getInstance().userID,
                "sale_product_id" to number
        )
        val liveData = AppDataRepository.get().requestObjectResult("product/detail/expand", params, ProductInfo.ProductDetailExt::class.java)
        _dataInvalidLiveData.addSource(liveData, object : Observer<Resource<ProductInfo.ProductDetailExt>> {
            override fun onChanged(resource: Resource<ProductInfo.ProductDetailExt>) {
                val response = resource.data
                if (response != null) {
                    // The extension is not cached, and getProductInfo attaches it to whichever
                    // info is current.
                    this@ProductDetailViewModel._productExt = response
                    _dataInvalidLiveData.value = System.currentTimeMillis()
                }
                if (resource !is Resource.Loading)
                    _dataInvalidLiveData.removeSource(liveData)
            }

        })
    }


    //收藏
    fun toggleCollect() {
        // The instance captured here is the one flipped on success, even if _productInfo changes
        // meanwhile.
        val productInfo = _productInfo ?: return
        val params = mapOf("sale_product_id" to productInfo.saleProductId)
        val apiPath: String
        val successMessage: String
        // A value of 1 means collected, so the remove endpoint is chosen; any other value adds the
        // product to the collection.
        if (productInfo.hasCollect == 1) {
            apiPath = "product_detail/remove_collect"
            successMessage = "取消收藏成功"
        } else {
            apiPath = "product_detail/add_collect"
            successMessage = "收藏成功"
        }
        val liveData = AppDataRepository.get().requestObjectResult(apiPath, params, Any::class.java)
        _dataInvalidLiveData.addSource(liveData, object : Observer<Resource<Any>> {
            override fun onChanged(resource: Resource<Any>) {
                when (resource) {
                    is Resource.Success -> {
                        // Flips 1 to 0 and 0 to 1, then signals so observers redraw the collect
                        // state.
                        productInfo.hasCollect = if (productInfo.hasCollect == 0) 1 else 0
                        _dataInvalidLiveData.value = System.currentTimeMillis()
                        _dataInvalidLiveData.removeSource(liveData)
                        _toastMessageLiveData.value = LiveDataOnceDeliver(successMessage)
                    }
                    is Resource.Error -> {
                        // A reason without a message produces an empty toast text.
                        _toastMessageLiveData.value = LiveDataOnceDeliver(resource.reason.message ?: "")
                        _dataInvalidLiveData.removeSource(liveData)
                    }
                    else -> {}
                }
            }

        })
    }

    fun queryPackageInfo(number: String) {
        val params = mapOf("sale_product_id" to number)
        val liveData = AppDataRepository.get().requestObjectResult("product_detail/with_code_detail", params, JsonObject::class.java)
        _packageInfo.addSource(liveData, object : Observer<Resource<JsonObject>> {
            override fun onChanged(resource: Resource<JsonObject>) {
                // The source is removed before this emission is processed, so the final emission's
                // data is still used.
                if (resource !is Resource.Loading)
                    _packageInfo.removeSource(liveData)
                val response = resource.data
                if (response != null) {
                    // An object such as {"A":[s1,s2],"B":[]} becomes two groups in keySet order,
                    // with A holding two sizes and B holding none.
                    val keys = response.keySet()
                    val result = ArrayList<WithCodeGroupBean?>(keys.size)
                    for (key in keys) {
                        val sizeBeanList: MutableList<WithCodeSizeBean> = ArrayList()
                        val sizeArray = response.getAsJsonArray(key)
                        val size = sizeArray.size()
                        for (sizeIdx in 0 until size) {
                            val sizeBean = JsonUtil.decode(sizeArray[sizeIdx], WithCodeSizeBean::class.java)
                            // Entries that JsonUtil.decode returns null for are left out of the
                            // group.
                            if (sizeBean != null)
                                sizeBeanList.add(sizeBean)
                        }
                        val bean = WithCodeGroupBean()
                        bean.sizeBeanList = sizeBeanList
                        bean.group = key
                        result.add(bean)
                    }
                    _packageInfo.value = result
                }
            }
        })
    }


    fun addFootMark(number: String) {
        val params = mapOf("sale_product_id" to number)
        val liveData = AppDataRepository.get().requestObjectResult("user_info/product_track/add", params, Any::class.java)
        // The response is ignored, and the source is held only until the request settles.
        _loadingStateLiveData.addSource(liveData, object : Observer<Resource<Any>> {
            override fun onChanged(resource: Resource<Any>) {
                if (resource !is Resource.Loading)
                    _loadingStateLiveData.removeSource(liveData)
            }

        })
    }

    fun checkShareState() {
        val productInfo = getProductInfo()
        // With no product info loaded, the request is sent with an empty id.
        val params = mapOf(
                "sale_product_id" to (productInfo?.saleProductId ?: ""),
                "user_id" to CommonUtil.getInstance().userID
        )
        val liveData = AppDataRepository.get().requestObjectResult("product_share/authority", params, ProductInfo.ShareState::class.java)
        _shareState.addSource(liveData, object : Observer<Resource<ProductInfo.ShareState>> {
            override fun onChanged(resource: Resource<ProductInfo.ShareState>) {
                if (resource !is Resource.Loading)
                    _shareState.removeSource(liveData)
                // Only Success publishes a one-time share state, so Error produces no value.
                if (resource is Resource.Success) {
                    _shareState.value = LiveDataOnceDeliver(resource.data!!)
                }
            }

        })
    }

    /**
     * Both fields are set directly and a change is signalled, which bypasses the cache and the
     * network.
     */
    fun testDataSet(info: ProductInfo, ext: ProductInfo.ProductDetailExt) {
        this._productInfo = info
        this._productExt = ext
        _dataInvalidLiveData.value = System.currentTimeMillis()
    }
}
