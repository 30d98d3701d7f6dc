/*
 * Holds the product list of one live session and keeps it current from two sources: loads through
 * LiveApi, and custom IM messages pushed through the TIMManager listener that init registers and
 * onCleared removes. initWithLiveId picks the live or replay list by state and feeds that request
 * into a MediatorLiveData that detaches it once loading ends. PRODUCT_CHANGED messages update the
 * talking flag of items in place. PRODUCT_MODIFIED messages of type 1 post a new count and force a
 * reload with the stored id and state. Edits made in place do not emit a new list, so they post a
 * one-shot event on liveProductChangedLiveData.
 */
package com.vallevel.live.fragment

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.google.gson.annotations.SerializedName
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.vallevel.live.api.LiveApi
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.live.model.StockInfo
import com.vallevel.live.model.TalkingProduct
import com.vallevel.live.model.TalkingProductItem
import com.vallevel.live.utils.TIMMessageUtil
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException

import io.reactivex.disposables.CompositeDisposable

class SaleProductViewModel : ViewModel() {
    companion object {
        private val TAG = SaleProductViewModel::class.java.simpleName
    }

    /**
     * Each message is parsed and dispatched on its own; returning false does not consume the
     * messages, so the SDK can still hand them to other listeners.
     */
    private val mMessageListener: TIMMessageListener = object : TIMMessageListener {
        override fun onNewMessages(msgs: MutableList<TIMMessage>?): Boolean {
            msgs?.let {
                for (timMessage in it) {
                    val message = TIMMessageUtil.parseCustomMessage(timMessage)
                    handleCustomMessage(message)
                }
            }
            return false
        }
    }

    var lastPosition: Int = 0
    var offset: Int = 0

    private var mLiveId: String? = null

    private val api: LiveApi = LiveApi()
    private val mProductList: MediatorLiveData<List<SaleProduct>> = MediatorLiveData()
    private val mCartCount: MutableLiveData<Int> = MutableLiveData()
    private val mProductCount: MutableLiveData<Int> = MutableLiveData()

    private val mLiveProductChanged: MutableLiveData<LiveDataOnceDeliver<Boolean>> = MutableLiveData()

    val liveProductChangedLiveData: LiveData<LiveDataOnceDeliver<Boolean>> = mLiveProductChanged
    val productListLiveData: LiveData<List<SaleProduct>> = mProductList
    val cartCountLiveData: LiveData<Int> = mCartCount
    val productCountLiveData: LiveData<Int> = mProductCount

    private val disposables: CompositeDisposable = CompositeDisposable()

    private fun handleCustomMessage(message: CustomMessage?) {
        message ?: return

        when (message.type) {
            MessageType.PRODUCT_CHANGED.value -> {
                // Missing or undecodable content gives an empty array, which marks every item as
                // not talking.
                var list: Array<TalkingProductItem> = JsonUtil.decodeArray(
                    message.getContent(),
                    TalkingProductItem::class.java
                ) ?: arrayOf()
                // Changes the existing objects, leaving the list reference as it was; that is why
                // notifyChanged follows.
                for (saleProduct in this.mProductList.value ?: arrayListOf()) {
                    (saleProduct as SaleProductInfo).talking = if (isItemTalking(saleProduct, list)) {
                        1
                    } else {
                        0
                    }
                }
                notifyChanged()
            }
            MessageType.PRODUCT_MODIFIED.value -> {
                // Decoding errors are logged and dropped; a null decode returns from
                // handleCustomMessage without acting.
                try {
                    val changeMessage = JsonUtil.decode(message.getContent(), ChangeMessage::class.java)
                        ?: return
                    handleModifyMessage(changeMessage)
                } catch (e: Exception) {
                    Log.e(TAG, e.toString())
                }
            }
        }
    }

    /**
     * Matches by saleId: an item whose saleId is "A7" is talking if any pushed entry also has
     * saleId "A7".
     */
    private fun isItemTalking(item: SaleProduct, talkingItems: Array<out TalkingProduct>): Boolean {
        return talkingItems.any { item.saleId() == it.saleId() }
    }

    private fun handleModifyMessage(message: ChangeMessage) {
        // Only business_type 1 acts; other types, including -1 when the key is absent, are
        // ignored. A reload happens only if a live id was stored earlier.
        if (message.type == 1) {
            mProductCount.postValue(message.count)
            mLiveId?.apply { initWithLiveId(this, state, true) }
        }
    }

    /**
     * 0 selects the live product list and any other value the replay list; forced reloads reuse
     * it.
     */
    private var state: Int = 0

    fun initWithLiveId(liveId: String, state: Int, forceRefresh: Boolean = false) {
        // For the same live, only reload when the current list is known to be empty
        if (forceRefresh || !(mLiveId == liveId && mProductList.value?.isEmpty() != true)) {
            this.state = state
            mLiveId = liveId
            // For example, state 0 calls getLiveProductList and state 2 calls
            // getReplayAllProductList.
            val result = if (state == 0) api.getLiveProductList(
                liveId,
                HostInjection.instance().userId
            ) else
                api.getReplayAllProductList(
                    liveId,
                    HostInjection.instance().userId
                )
            // Each load adds its own source and detaches it after the first non-Loading resource;
            // sources deliver only while mProductList has active observers.
            mProductList.addSource(result, object : Observer<Resource<LiveApi.LiveProductInfo>> {
                override fun onChanged(resource: Resource<LiveApi.LiveProductInfo>?) {
                    when (resource) {
                        is Resource.Success -> {
                            val data = resource.data
                            // Null data posts an empty list and zero counts. The list is posted as
                            // returned, not run through sortList.
                            mProductList.postValue(data?.productList ?: emptyList())
                            mProductCount.postValue(data?.productList?.size ?: 0)
                            mCartCount.postValue(data?.cartCount ?: 0)
                        }
                        is Resource.Error -> {
                            // Only a ResponseException is logged; an error of any kind leaves the
                            // previous list in place.
                            resource.reason.let {
                                if (it is ResponseException) {
                                    Log.e(TAG, "Error message[${it.message}], code[${it.code}]")
                                }
                            }
                        }
                        else -> {}
                    }
                    if (resource !is Resource.Loading) {
                        mProductList.removeSource(result)
                    }
                }
            })
        }
    }

    /**
     * Returns the first item in list order whose itemNumber or index as text equals keyWords, so
     * "3" matches index 3 or itemNumber "3"; null if nothing is loaded or nothing matches.
     */
    fun searchProductList(keyWords: String): SaleProduct? {
        mProductList.value?.let {
            for (item in it) {
                if (item.itemNumber() == keyWords || item.index().toString() == keyWords) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * Does nothing without a stored live id; the observer only detaches itself once a non-Loading
     * result arrives.
     */
    fun sendPurchaseMessage(productNumber: String) {
        val liveId = mLiveId
        if (liveId == null || liveId.isEmpty()) {
            return
        }
        val result = api.sendPurchaseMessage(liveId, HostInjection.instance().userId, productNumber)
        result.observeForever(object : Observer<Resource<Any>> {
            override fun onChanged(resource: Resource<Any>?) {
                if (resource is Resource.Loading) {
                    return
                }
                result.removeObserver(this)
            }

        })
    }

    /**
     * Sorts a copy with a stable sort; the comparator puts talking items after non-talking ones
     * and keeps the order within each group.
     */
    private fun sortList(productList: List<SaleProduct>): List<SaleProduct> {
        var tempList = ArrayList<SaleProduct>()
        tempList.addAll(productList)
        tempList.sortWith(object : Comparator<SaleProduct> {
            override fun compare(o1: SaleProduct, o2: SaleProduct): Int {
                val isSameTalking = (o1.isTalk() && o2.isTalk()) || (!o1.isTalk() && !o2.isTalk())
                val isLeftTalking = (o1.isTalk() && !o2.isTalk())
                return if (isSameTalking) 0 else if (isLeftTalking) 1 else -1
            }

        })
        return tempList
    }

    /**
     * Unregisters from the TIMManager singleton so it stops calling into this cleared ViewModel.
     */
    override fun onCleared() {

        TIMManager.getInstance().removeMessageListener(mMessageListener)
        disposables.clear()
        super.onCleared()
    }


    /**
     * Observes until the first Success or Error, then removes itself; an Error logs code -1 when
     * the reason is not a ResponseException.
     */
    private fun queryStockSize(number: String) {
        val result = api.searchStockCount(HostInjection.instance().userId, number)
        result.observeForever(object : Observer<Resource<StockInfo>> {
            override fun onChanged(t: Resource<StockInfo>?) {
                if (t is Resource.Success) {
                    updateItemStockInfo(number, t.data?.stockCount ?: 0)
                }
                if (t is Resource.Error) {
                    var code = -1
                    if (t.reason is ResponseException) {
                        code = (t.reason as ResponseException).code
                    }
                    Log.e(TAG, "queryStockSize failed: ${t.reason.message}[$code]")
                }
                if (t !is Resource.Loading) {
                    result.removeObserver(this)
                }
            }
        })
    }

    /**
     * Stops at the first item with this saleId whose sold-out flag differs from stockCount <= 0.
     * For example, stockCount 0 on an item not yet sold out sets state 0. The event is posted even
     * when nothing changed.
     */
    private fun updateItemStockInfo(number: String, stockCount: Int) {
        mProductList.value?.let {
            for (product in it.iterator()) {
                if (product.saleId() != number) {
                    continue
                }
                val soldOut = stockCount <= 0
                if (product.isSoldOut() == soldOut) {
                    continue
                }
                (product as SaleProductInfo).state = if (soldOut) 0 else 1
                break
            }
        }
        notifyChanged()
    }

    private fun notifyChanged() {
        // A new wrapper is posted on every call, so repeated changes each deliver an event.
        mLiveProductChanged.postValue(LiveDataOnceDeliver(true))
    }

    /**
     * Every parameter has a default, so when Gson omits a key, type stays -1 and count stays 0.
     */
    private data class ChangeMessage(
        @SerializedName("business_type") var type: Int = -1,
        @SerializedName("total_product_count") var count: Int = 0,
        @SerializedName("product") var productList: List<SaleProductInfo> = emptyList()
    )

    /**
     * Registered at construction and paired with the removal in onCleared.
     */
    init {
        TIMManager.getInstance().addMessageListener(mMessageListener)
    }
}
