/*
 * Wraps backend endpoints for live rooms and their playback. Each method builds a small parameter
 * map and hands it, with a path and a result class, to the shared AppDataRepository. Single-object
 * responses go through requestObjectResult and arrays through requestListResult. Every method
 * returns the repository's LiveData<Resource<T>> unchanged and keeps no state of its own, so the
 * calls can be made in any order. Live and playback variants take the same user_id and live_id
 * pair but use different paths.
 */
package com.vallevel.live.api

import androidx.lifecycle.LiveData

import com.google.gson.annotations.SerializedName
import com.vallevel.live.model.ChatHistory
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.live.model.SaleProductInfo
import com.vallevel.live.model.ShareInfo
import com.vallevel.live.model.StockInfo
import com.vallevel.live.model.TalkingProductItem
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

class LiveApi {

    /**
     * Gson target for product-list responses: cart_count fills cartCount and product fills
     * productList. A field missing from the response keeps its default of 0 or an empty list.
     */
    data class LiveProductInfo(
        @SerializedName("cart_count")
        var cartCount: Int = 0,
        @SerializedName("product")
        var productList: List<SaleProductInfo> = emptyList()
    )

    fun getLiveInfo(
        liveId: String,
        userId: String
    ): LiveData<Resource<LiveInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestObjectResult("/live_room/live/info", params, LiveInfo::class.java)
    }

    /**
     * Takes the same parameters as getLiveInfo but reads from the playback path, decoding into the
     * same LiveInfo type.
     */
    fun getReplayInfo(
        liveId: String,
        userId: String
    ): LiveData<Resource<LiveInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestObjectResult("/live_room/live_playback/live_info", params, LiveInfo::class.java)
    }

    fun getLiveProductList(
        liveId: String,
        userId: String
    ): LiveData<Resource<LiveProductInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestObjectResult("/live_room/live/product", params, LiveProductInfo::class.java)
    }

    /**
     * Unlike getReplayAllProductList, this path is decoded as a bare array of SaleProductInfo,
     * with no cart count around it.
     */
    fun getReplayProductList(
        liveId: String,
        userId: String
    ): LiveData<Resource<List<SaleProductInfo>>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestListResult("/live_room/live_playback/explain_product", params, SaleProductInfo::class.java)
    }

    fun getReplayAllProductList(
        liveId: String,
        userId: String
    ): LiveData<Resource<LiveProductInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestObjectResult("/live_room/live_playback/product", params, LiveProductInfo::class.java)
    }

    fun getTalkingProductList(
        liveId: String,
        userId: String
    ): LiveData<Resource<List<TalkingProductItem>>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestListResult("/live_room/live/explain_product", params, TalkingProductItem::class.java)
    }

    /**
     * The number argument is sent as sale_product_id, and the user is identified by name rather
     * than by id. The response body is decoded only as Any.
     */
    fun sendPurchaseMessage(
        liveId: String,
        username: String,
        number: String
    ): LiveData<Resource<Any>> {
        val params = mapOf(
            "live_id" to liveId,
            "user_name" to username,
            "sale_product_id" to number
        )
        return AppDataRepository.get().requestObjectResult("/live/purchase", params, Any::class.java)
    }

    fun getShareInfo(
        liveId: String,
        userId: String
    ): LiveData<Resource<ShareInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId
        )
        return AppDataRepository.get().requestObjectResult("/live/share/detail", params, ShareInfo::class.java)
    }

    /**
     * praise_count carries the count as an Int rather than a String, and the reply is decoded as a
     * String.
     */
    fun addLike(liveId: String, count: Int): LiveData<Resource<String>> {
        val params = mapOf(
            "live_id" to liveId,
            "praise_count" to count
        )
        return AppDataRepository.get().requestObjectResult("/live/praise_count/add", params, String::class.java)
    }

    /**
     * Looks up stock by user name and sale product id, the same key pair that sendPurchaseMessage
     * sends.
     */
    fun searchStockCount(username: String, sale_product_id: String): LiveData<Resource<StockInfo>> {
        val params = mapOf(
            "user_name" to username,
            "sale_product_id" to sale_product_id
        )
        return AppDataRepository.get().requestObjectResult("/live/product/stock", params, StockInfo::class.java)
    }

    /**
     * Keyed by product rather than by live room, pairing user_id with sale_product_id.
     */
    fun getProductLiveInfo(userId: String, sale_product_id: String): LiveData<Resource<ProductLiveInfo>> {
        val params = mapOf(
            "user_id" to userId,
            "sale_product_id" to sale_product_id
        )
        return AppDataRepository.get().requestObjectResult(
            "/product_detail/live_info",
            params,
            ProductLiveInfo::class.java
        )
    }

    /**
     * Pages default to index 0 and 20 items. Unlike the other calls, the paging keys are
     * camelCase: pageIndex and pageSize.
     */
    fun getLiveChatHistory(
        userId: String,
        liveId: String,
        pageIndex: Int = 0,
        pageSize: Int = 20
    ): LiveData<Resource<ChatHistory>> {
        val params = mapOf(
            "user_id" to userId,
            "live_id" to liveId,
            "pageIndex" to pageIndex,
            "pageSize" to pageSize
        )
        return AppDataRepository.get().requestObjectResult(
            "/live/msg_record/list",
            params,
            ChatHistory::class.java
        )
    }
}
