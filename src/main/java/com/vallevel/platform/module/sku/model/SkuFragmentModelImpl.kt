/*
 * Builds the RxJava request streams behind a product SKU screen. Each method fills request
 * parameters, sends them through RetrofitUtil.getDefault(), unwraps the response with an
 * RxResultCompat transformer and applies RxSchedulerHepler.io_main(). All but getGroupConfirm
 * clear and refill the inherited paramsMap. That map is shared state, so a request carries only
 * the keys set since its own clear. Several methods reshape the parsed result before returning it:
 * they copy caller arguments such as warehouse_id and color_id onto each bean, or rebuild typed
 * maps from the raw response string.
 */
package com.vallevel.platform.module.sku.model

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.CheckSkuBean
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.utils.http.HttpResult
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler

import io.reactivex.Observable

class SkuFragmentModelImpl : BaseModel(), SkuFragmentContract.Model {

    /**
     * 获取基础信息
     */
    override fun getSkuProductBasicInfo(sale_product_id: String, is_coustom: Int): Observable<SkuProductBasicBean> {
        // Clearing first drops keys left by an earlier request, such as specs_id or live_id, which
        // would otherwise be sent along with this one.
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_coustom

        return RetrofitUtil.getDefault()
            .getSkuProductBasicInfo(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseResult(SkuProductBasicBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 组队
     */
    override fun getGroupConfirm(
        activity_id: String?,
        order_skus: String,
        order_counts: String,
        product_money: String,
        live_id: String
    ): Observable<ConfirmGroupInfoBean> {
        // A fresh read-only map is used here instead of paramsMap, so this request neither clears
        // nor depends on the shared map. A null activity_id is put in as a null value.
        val map = mapOf(
            "activity_id" to activity_id,
            "order_skus" to order_skus,
            "order_counts" to order_counts,
            "product_money" to product_money,
            "live_id" to live_id
        )

        return RetrofitUtil.getDefault().getGroupConfirm(getParams(map))
            .compose(RxResultCompat.handleBaseResult(ConfirmGroupInfoBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 商品加入 普通购物车
     */
    override fun addProductToNormalCart(dataList: List<AddCommonBean?>, live_id: String): Observable<String> {
        paramsMap.clear()
        paramsMap["skus"] = dataList
        // An empty live_id leaves the key out entirely rather than sending an empty value.
        if (live_id.isNotEmpty()) {
            paramsMap["live_id"] = live_id
        }
        return RetrofitUtil.getDefault()
            .addCommonGoods(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 获取规格阶梯价
     */
    override fun getSkuLadderPriceData(
        sale_product_id: String,
        product_specs: List<String>
    ): Observable<Map<String, List<LadderPriceBean>>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["product_specs"] = product_specs

        // handleResult<String> yields the raw response string, and the flatMap below turns it into
        // typed lists.
        return RetrofitUtil.getDefault()
            .getSkuProductNewLadderPrice(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .flatMap {
                val backMap = java.util.HashMap<String, List<LadderPriceBean>>()
                // Parsing into a plain Map leaves each value untyped. Each value is therefore
                // written back to JSON and parsed again as a LadderPriceBean list. For example, a
                // key k holding two objects becomes backMap["k"] with two LadderPriceBean items.
                val map = GsonUtil.getInstance().fromHttpParsing(it, Map::class.java)
                // If parsing returns null, the !! throws, and the stream ends in onError instead
                // of emitting a map.
                map!!.forEach { param ->
                    val value = GsonUtil.getInstance().fromJsonList(
                        GsonUtil.getInstance().toJson(param.value),
                        LadderPriceBean::class.java
                    )
                    // The string template turns whatever key type the parser produced into a
                    // String key.
                    backMap["${param.key}"] = value
                }
                Observable.just<Map<String, List<LadderPriceBean>>>(backMap)
            }
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 获取尺码
     */
    override fun getSkuSpecsData(
        sale_product_id: String,
        is_custom: Int,
        warehouse_id: String,
        color_id: String
    ): Observable<List<SkuSpecsBean>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_custom
        paramsMap["warehouse_id"] = warehouse_id
        paramsMap["color_id"] = color_id

        return RetrofitUtil.getDefault()
            .getSkuProductSpace(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(SkuSpecsBean::class.java))
            .flatMap {
                // Every returned spec is stamped with the warehouse_id and color_id of this
                // request. Its with_code_list is then indexed by product_size into
                // with_code_list_map. For example, entries (S, 3) and (M, 0) give {S=3, M=0}. If
                // product_size repeats, the last amount wins. A failing toInt() fails the whole
                // stream.
                it.forEach {
                    it.warehouse_id = warehouse_id
                    it.color_id = color_id
                    val codeMap = java.util.HashMap<String, Int>()
                    it.with_code_list.forEach {
                        codeMap[it.product_size] = it.product_size_amount.toInt()
                    }
                    it.with_code_list_map = codeMap
                }
                Observable.just<List<SkuSpecsBean>>(it)
            }
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 获取SKU 数据
     * 将数据进行本地赋值给业务上需要使用到的字段
     */
    override fun getSkuNewSkuData(
        sale_product_id: String,
        is_custom: Int,
        warehouse_id: String,
        color_id: String,
        specs_id: String,
        color_name: String,
        productActivityState: Int,
        order_quantity_type: Int
    ): Observable<List<SkuNewBean>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_custom
        paramsMap["warehouse_id"] = warehouse_id
        paramsMap["color_id"] = color_id
        paramsMap["specs_id"] = specs_id

        return RetrofitUtil.getDefault()
            .getSkuProductNewSku(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(SkuNewBean::class.java))
            .concatMap {
                // The list is flattened into single items so that map can stamp each one.
                // buffer(999) then gathers them back into lists of at most 999. A response with
                // more items arrives as several lists, and an empty response emits no list, only
                // completion.
                Observable.fromIterable(it)
            }
            .map {
                it.sale_product_id = sale_product_id
                // local_show_price and local_add_max_value start out equal to the server values
                // product_prize_sale and add_max_value, but they are kept in separate fields.
                it.local_show_price = it.product_prize_sale
                it.local_add_max_value = it.add_max_value
                it.warehouse_id = warehouse_id
                it.color_id = color_id
                // specs_id on each bean comes from the item's own parent_id. The specs_id argument
                // is used only as a request parameter.
                it.specs_id = it.parent_id
                it.product_color = color_name
                it.is_custom = is_custom
                it.activityType = productActivityState
                it.order_quantity_type = order_quantity_type
                it
            }
            .buffer(999)
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getSkuColorData(sale_product_id: String, is_custom: Int): Observable<List<SkuColorBean>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_custom

        return RetrofitUtil.getDefault()
            .getSkuProductNewColor(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(SkuColorBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    /**
     * 设置到货提醒
     */
    override fun setArrivalReminding(
        sale_product_id: String?,
        warehouse_id: Long,
        product_color: String?,
        product_specs: String?
    ): Observable<String> {
        // warehouse_id is a Long here, not a String as in the other methods. The nullable
        // arguments are put into the map as they are.
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["warehouse_id"] = warehouse_id
        paramsMap["product_color"] = product_color
        paramsMap["product_specs"] = product_specs

        return RetrofitUtil.getDefault()
            .postArrivalRemindingState(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getSkuWarehouseData(sale_product_id: String, is_custom: Int): Observable<List<SkuWareHouseBean>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        paramsMap["is_custom"] = is_custom

        return RetrofitUtil.getDefault()
            .getSkuProductWarehouse(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(SkuWareHouseBean::class.java))
            .compose(RxSchedulerHepler.io_main())
    }

    override fun addProductToPreCart(
        activity_id: String,
        backLogList: List<BackLogBean>,
        liveId: String
    ): Observable<String> {
        paramsMap.clear()
        paramsMap["activity_id"] = activity_id
        paramsMap["backLogList"] = backLogList
        // As in addProductToNormalCart, live_id is added only when it is non-empty. backLogList is
        // sent whole under the "backLogList" key.
        if (liveId.isNotEmpty()) {
            paramsMap["live_id"] = liveId
        }
        return RetrofitUtil.getDefault()
            .addReservationGoods(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .compose(RxSchedulerHepler.io_main())
    }

    override fun getProductWithCode(sale_product_id: String): Observable<Map<String, List<SkuCodeBean>>> {
        paramsMap.clear()
        paramsMap["sale_product_id"] = sale_product_id
        return RetrofitUtil.getDefault()
            .getProductWithCode(getParams(paramsMap))
            .compose(RxResultCompat.handleResult<String>())
            .flatMap {
                // The body string is parsed a second time as an HttpResult envelope. The string
                // form of its obj is handed to fromWithCodeMap, and the !! makes a null result
                // fail the stream.
                val result: HttpResult<*> = GsonUtil.getInstance().fromJson(it, HttpResult::class.java)
                //规格code
                Observable.just<Map<String, List<SkuCodeBean>>>(
                    GsonUtil.getInstance().fromWithCodeMap(result.obj.toString())!!
                )
            }
            .compose(RxSchedulerHepler.io_main())
    }

    override fun skuProductPurchaseCheck(
        saleProductId: String,
        cacheData: Map<String, List<SkuNewBean>>,
        is_custom: Int
    ): Observable<Any> {
        // sale_product_id and is_custom are written when this method is called. size_list is added
        // only later, when the flatMap runs on subscription. The returned Observable should
        // therefore be subscribed before any other method of this model clears paramsMap.
        paramsMap.clear()
        paramsMap["sale_product_id"] = saleProductId
        paramsMap["is_custom"] = is_custom

        // Wrapping cacheData in just means the cart scan happens on subscription, on whichever
        // thread the composed scheduler gives the flatMap. The log line in the flatMap prints that
        // thread's name.
        return Observable
            .just(cacheData)
            .flatMap {
                val checkBeans = mutableListOf<CheckSkuBean>()
                // Only beans with local_count > 0 are sent, across every list in the cache. For
                // example, {red=[a:2, b:0], blue=[c:1]} yields size_list [a:2, c:1]. An empty
                // cache sends an empty size_list.
                it.values.forEach { beans ->
                    beans.forEach { bean ->
                        if (bean.local_count > 0) {
                            checkBeans.add(CheckSkuBean(bean.id, bean.local_count))
                        }
                    }
                }
                paramsMap["size_list"] = checkBeans
                LogUtils.d("skuProductPurchaseCheck ${Thread.currentThread().name}")
                // The checked result is parsed as a String but exposed as Observable<Any>, so
                // callers see only success or error.
                return@flatMap RetrofitUtil.getDefault()
                    .skuProductCheck(getParams(paramsMap))
                    .compose(RxResultCompat.handleBaseResult(String::class.java))
            }
            .compose(RxSchedulerHepler.io_main<Any>())
    }
}
