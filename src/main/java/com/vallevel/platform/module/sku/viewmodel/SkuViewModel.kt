/*
 * Drives a product SKU picker: it loads a product's basic info, warehouses, colors, specs and SKU
 * rows as one chained reactive request, selects the first entry at each level, and publishes every
 * list through LiveData. Later warehouse, color or spec changes flip selection flags on those
 * already-published lists, then either reuse cached data or fetch specs and SKU rows again. Maps
 * keyed by comma-joined warehouse, color and spec ids hold spec lists, SKU lists, entered counts
 * and ladder prices. getSkuBaseInfo clears all of them when it subscribes, so it has to run before
 * the change handlers. getSkuRealPrice and calculationSkuPrice turn these caches into a unit price
 * and a total.
 */
package com.vallevel.platform.module.sku.viewmodel

import androidx.lifecycle.MutableLiveData

import com.apkfuns.logutils.LogUtils
import com.vallevel.platform.api.ResultCallBack
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.base.MultipleLoadState
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.CalculationSkuData
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean
import com.vallevel.platform.module.sku.model.SkuFragmentModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

import io.reactivex.Observable

import java.math.BigDecimal

/**
 * Holds the current warehouse/color/spec selection and the caches behind it. Property initializers
 * and the init block run in declaration order, so response is assigned only when the init block
 * near the end runs.
 */
class SkuViewModel : BaseViewModel() {
    /**
     * Stored by getSkuBaseInfo and passed again to every later spec and SKU request.
     */
    private var isCustom = 0
    private var saleProductId: String = ""

    //        初始值
    private var initWarehouseId: String = ""//初始化获取的仓库id
    private var initColorId: String = ""//初始化获取的颜色id
    private var initColorName: String = "" //初始化获取的颜色名称
    private var initSpecsId: String = ""//初始化获取的尺码id
    private var lastSpecsItemData: SkuSpecsBean? = null //上次选中的尺码

    /**
     * When this is 1, SKU requests send the chosen spec id. For any other value they send an empty
     * spec id instead.
     */
    private var productTypeType: Int = 1           //商品查询类型
    /**
     * Public so callers can read which warehouse is currently selected. It also forms the first
     * part of every cache key built from the current selection.
     */
    var selectedWarehouseId: String = ""
    private var selectedColorId: String = ""
    private var selectedColorName = ""//上次选中的颜色名称
    private var selectedSpecsId: String = ""


    /**
     * 初始化加载是否成功
     */
    val loadDefaultSuccessLiveData = MutableLiveData<Boolean>()
    //    基础数据
    private var mSkuProductBasicBean: SkuProductBasicBean? = null
    val loadDefaultProductBaseLiveData = MutableLiveData<SkuProductBasicBean>()

    //    仓库列表
    val loadDefaultSkuWareHouseLiveData = MutableLiveData<List<SkuWareHouseBean>>()

    //    商品颜色
    val loadDefaultSkuColorLiveData = MutableLiveData<List<SkuColorBean>>()
    var isOutVisible: Boolean = false
    var isOutCheckState: Boolean = false
    private val skuFragmentModel: SkuFragmentContract.Model = SkuFragmentModelImpl()
    /**
     * Copied from the basic info's activity_type and order_quantity_type, and sent unchanged with
     * every SKU request.
     */
    private var productActivityState:Int = 0
    private var orderQuantityType:Int = 0
    /**
     * 默认仓库商品颜色
     */
    private fun getWareHouseColorKey(warehouse_id: String, itemColor: String): String {
        // Two-part key, e.g. warehouse "3" and color "7" give "3,7". It is shared by the count map
        // and the spec cache.
        return "$warehouse_id,$itemColor"
    }

    /**
     * Returns 0 when no count was ever saved for this warehouse/color pair.
     */
    private fun getWareHouseColorCount(warehouse_id: String, itemColor: String): Int {
        val warehouseColor = getWareHouseColorKey(warehouse_id, itemColor)
        var count = 0
        if (cacheWarehouseColorCountMap.containsKey(warehouseColor)){
            count = cacheWarehouseColorCountMap[warehouseColor] ?: 0
        }
        return count
    }

    fun saveSelectedSpecsCount(count: Int) {//保存当前选中的尺码
        // Uses the three-part warehouse,color,spec key, which is the same key getSkuRealPrice
        // looks up for a SKU.
        val specsKey = getWareHouseSkuKey(selectedWarehouseId, selectedColorId, selectedSpecsId)
        cacheSpecsCountData[specsKey] = count
    }

    fun saveSelectedColorCount(count: Int) {
        //保存当前选中的颜色
        val warehouseColor = getWareHouseColorKey(selectedWarehouseId, selectedColorId)
        cacheWarehouseColorCountMap[warehouseColor] = count
    }

    /**
     * Despite its name, this returns only the two-part warehouse,color key, with no spec id.
     */
    val selectedSpecsKey: String
        get() = getWareHouseColorKey(selectedWarehouseId, selectedColorId)

    private fun getWareHouseSkuKey(warehouse: String, color_id: String, specs_id: String): String {
        return "$warehouse,$color_id,$specs_id"
    }

    private fun saveSkuCacheData(warehouse: String, color_id: String, specs_id: String, cacheData: List<SkuNewBean>) {
        val skuKey = getWareHouseSkuKey(warehouse, color_id, specs_id)
        // Copies into a fresh list, so later add/remove on the caller's list does not change the
        // cached one. The element objects are still shared.
        val skuList: MutableList<SkuNewBean> = mutableListOf()
        skuList.addAll(cacheData)
        cacheSkuData[skuKey] = skuList
    }

    private fun saveSpecsCacheData(cacheData: List<SkuSpecsBean>) {
        // Keyed by the current selection, so callers must update
        // selectedWarehouseId/selectedColorId first.
        var warehouseColor = getWareHouseColorKey(selectedWarehouseId, selectedColorId)
        cacheSpecsData[warehouseColor] = cacheData
    }

    fun getSkuBaseInfo(saleProductId: String, is_custom: Int) {
        this.isCustom = is_custom
        this.saleProductId = saleProductId
        // Each flatMap stage stores one level's result, marks its first item selected, publishes
        // it, and then requests the next level using the ids just chosen. Any failing stage skips
        // the rest and reaches _onError.
        skuFragmentModel.getSkuProductBasicInfo(saleProductId, is_custom)
            .flatMap {
                mSkuProductBasicBean = it
                loadDefaultProductBaseLiveData.value = it
                productActivityState = it.activity.activity_type
                productTypeType = it.product_type_type //商品查询类型
                orderQuantityType = it.order_quantity_type
                skuFragmentModel.getSkuWarehouseData(saleProductId, is_custom)
            }
            .flatMap {
                // Resets and sums warehouse_count over every warehouse. calculationSkuPrice
                // compares this total with the selected count to decide on buyout pricing.
                productTotalCount = 0 //清空
//                                设置第一仓库
                initWarehouseId = it[0].warehouse_id.toString()
                selectedWarehouseId =initWarehouseId
                it[0].isSelect = true
//                                计算总数量
                it.forEach {
                    productTotalCount += it.warehouse_count
                }
                loadDefaultSkuWareHouseLiveData.setValue(it)
//                                拿到商品颜色
                skuFragmentModel.getSkuColorData(saleProductId, is_custom)
            }
            .flatMap {
                it[0].isSelected = true
                initColorId = it[0].color_id
                initColorName = it[0].product_color
                //默认选中的颜色信息
                selectedColorId =initColorId
                selectedColorName = it[0].product_color
                loadDefaultSkuColorLiveData.setValue(it)
                skuFragmentModel.getSkuSpecsData(saleProductId, is_custom, initWarehouseId, initColorId)
            }
            .flatMap {
                // Caches run after the warehouse and color ids were set in earlier stages, because
                // saveAllSpecsLadderPriceData builds its keys from them.
                saveSpecsCacheData(it)
                saveAllSpecsLadderPriceData(it)
                it[0].isSelected = true
                initSpecsId = it[0].specs_id
                selectedSpecsId = it[0].specs_id
                loadDefaultSkuSpecsLiveData.setValue(it)
                loadSpecsIsOutStockLiveData.setValue(it[0])
                // When the type is 1, the request narrows to the first spec; otherwise it asks for
                // the whole color with an empty spec id.
                if(productTypeType==1) {
                    skuFragmentModel.getSkuNewSkuData(
                        saleProductId,
                        is_custom,
                        initWarehouseId,
                        initColorId,
                        initSpecsId,
                        initColorName,
                        productActivityState,
                        orderQuantityType
                    )
                }else{
                    skuFragmentModel.getSkuNewSkuData(
                        saleProductId,
                        is_custom,
                        initWarehouseId,
                        initColorId,
                        "",
                        initColorName,
                        productActivityState,
                        orderQuantityType
                    )
                }
            }
            .flatMap {
                saveSkuCacheData(initWarehouseId, initColorId, initSpecsId, it)
                // Attaches the SKU list to the first spec bean. getSpecsChange and the cached
                // branch of getWarehouseAndColorChangeSkuData can then reuse it without a request.
                loadSpecsIsOutStockLiveData.value?.cacheSkuList = it
                loadDefaultSkuNewLiveData.setValue(it)
                Observable.just(true)
            }.doOnSubscribe {
                updateLoadingState(true)
                loadDefaultSuccessLiveData.setValue(false)
                cacheSpecsData.clear()
                cacheSpecsCountData.clear()
                cacheLadderPriceData.clear()
                cacheSkuData.clear()
                cacheWarehouseColorCountMap.clear()
            }
            .subscribe(object : MySubscriber<Any>() {
                // Reached once, after the final stage emits true, which means every level loaded.
                override fun _onNext(tObjet: Any) {
                    loadDefaultSuccessLiveData.setValue(true)
                    updateLoadingState(false)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    loadDefaultSuccessLiveData.setValue(false)
                    updateMultipleError(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }
            })
    }

    val loadDefaultSkuNewLiveData: MutableLiveData<List<SkuNewBean>> =
        MutableLiveData<List<SkuNewBean>>()
    val loadSpecsIsOutStockLiveData: MutableLiveData<SkuSpecsBean> =
        MutableLiveData<SkuSpecsBean>()
    val loadDefaultSkuSpecsLiveData: MutableLiveData<List<SkuSpecsBean>> =
        MutableLiveData<List<SkuSpecsBean>>()
    fun getWarehouseChange(warehouseId: String) {
        // Re-selecting the current warehouse does nothing.
        if (warehouseId != selectedWarehouseId) {
            selectedWarehouseId = warehouseId
            //已经选中的仓库显示与否
            val wareHouseData = loadDefaultSkuWareHouseLiveData.value
            wareHouseData?.forEach { manageWareHouseBean ->
                manageWareHouseBean.isSelect =
                    manageWareHouseBean.warehouse_id.toString() == selectedWarehouseId
            }
            loadDefaultSkuWareHouseLiveData.setValue(wareHouseData)
            //改变颜色的数量
            val colorData = loadDefaultSkuColorLiveData.value
            colorData?.forEach { manageColorBean ->
                manageColorBean.local_color_count = getWareHouseColorCount(selectedWarehouseId, manageColorBean.color_id)
            }
            loadDefaultSkuColorLiveData.setValue(colorData)
            //判断是否在缓存集合中
            getWarehouseAndColorChangeSkuData()
        }
    }

    fun getColorChange(colorId: String) {
        if (colorId != selectedColorId) {
            selectedColorId = colorId
            //已经选中的颜色显示与否
            val colorData = loadDefaultSkuColorLiveData.value
            colorData?.forEach { manageColorBean ->
                manageColorBean.isSelected = if (manageColorBean.color_id == selectedColorId) {
                    // Captures the name during the flag update, because SKU requests send the
                    // color name along with its id.
                    selectedColorName = manageColorBean.product_color
                    true
                } else {
                    false
                }
            }
            loadDefaultSkuColorLiveData.setValue(colorData)
            getWarehouseAndColorChangeSkuData()
        }
    }

    /**
     * Kept so that a warehouse or color change can find the previously selected spec name and
     * select the matching spec again.
     */
    private var lastSpecsData: MutableList<SkuSpecsBean> = mutableListOf()

    /**
     * 设置选中的仓库尺码等根据当前选中的尺码名称取新的选中的商品尺码以及之前选中的尺码名称
     */
    fun getSpecsChange(specsId: String) {
        if (specsId != selectedSpecsId) {
            selectedSpecsId = specsId
            //已经选中的尺码 显示选中状态
            val specsData = loadDefaultSkuSpecsLiveData.value
            var selectedSpecsItem: SkuSpecsBean? = null
            specsData?.let { list ->
                lastSpecsData.addAll(list.toMutableList())

                for (item in list) {
                    if (selectedSpecsId == item.specs_id) {
                        // The bean published here is the one whose cacheSkuList the next branch
                        // checks.
                        loadSpecsIsOutStockLiveData.value = item
                        item.isSelected = true
                        selectedSpecsItem = item
                    } else {
                        item.isSelected = false
                    }
                }
            }
            loadDefaultSkuSpecsLiveData.setValue(specsData)
            selectedSpecsItem?.let {
                val cacheSkuData = it.cacheSkuList
                // Reuses the SKU rows already attached to this spec, and requests them only if the
                // list is null or empty.
                if (cacheSkuData.isNullOrEmpty()) {
                    getSkuHttpData(it)
                } else {
                    loadDefaultSkuNewLiveData.setValue(it.cacheSkuList)
                }
            }
        }
    }

    private fun getSkuHttpData(skuSpecsBean: SkuSpecsBean) {
        val specs_id = skuSpecsBean.specs_id
        // Follows the same product-type rule as the initial load: the spec id is sent only when
        // productTypeType is 1.
        val productLabelType = if (productTypeType == 1) specs_id else ""
        skuFragmentModel.getSkuNewSkuData(
            saleProductId,
            isCustom,
            selectedWarehouseId,
            selectedColorId,
            productLabelType,
            selectedColorName,
            productActivityState,
            orderQuantityType
        )
            .map {
                var cacheNewSkuList = mutableListOf<SkuNewBean>()
                cacheNewSkuList.addAll(it)
                // Stores the rows both on the spec bean and in cacheSkuData under the current
                // warehouse/color plus this spec, so pricing sees them.
                skuSpecsBean.cacheSkuList = cacheNewSkuList
                saveSkuCacheData(selectedWarehouseId, selectedColorId, skuSpecsBean.specs_id, cacheNewSkuList)
                it
            }
            .doOnSubscribe {
                updateLoadingState(true)
            }
            .subscribe(object :
                MySubscriber<List<SkuNewBean>>() {
                override fun _onNext(tObjet: List<SkuNewBean>) {
                    loadDefaultSkuNewLiveData.value = tObjet
                    updateLoadingState(false)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    updateToastMessage(responseThrowable.responseMessage)
                    updateLoadingState(false)
                }
            })

    }

    /**
     * Despite the note, keys here are warehouse,color,spec strings. The values are the quantities
     * entered per SKU key.
     */
    val cacheSpecsCountData: MutableMap<String, Int> = mutableMapOf() //尺码ID为key的集合数量

    /**
     * 获取仓库选中、颜色改变的时候请求的数据
     */
    private fun getWarehouseAndColorChangeSkuData() {
        // Both branches end with the same spec chosen: the previously selected spec name if the
        // new list has it, otherwise the first spec.
        val warehouseColorKey = getWareHouseColorKey(selectedWarehouseId, selectedColorId)
        //获取上次选中的尺码名称
        var specsItemName = ""
        // If several scanned beans are flagged, the last one wins.
        lastSpecsData.forEach {
            if (it.isSelected) {
                specsItemName = it.specs_name
                lastSpecsItemData = it
            }
        }
        // Cached branch: the spec list for this warehouse/color was loaded before, so only flags
        // change and no spec request is sent.
        if (cacheSpecsData.containsKey(warehouseColorKey)) {
            val cacheSpecsColorData = cacheSpecsData[warehouseColorKey]!!
            var selectedSpecsItem: SkuSpecsBean? = null //选中的尺码
            // Matched by specs_name, not by id, so a size chosen under one warehouse or color
            // carries over to the new list.
            if (specsItemName.isNotEmpty()) {
                cacheSpecsColorData.forEach { item ->
                    if (specsItemName == item.specs_name) {
                        item.isSelected = true
                        selectedSpecsId = item.specs_id
                        selectedSpecsItem = item
                    } else {
                        item.isSelected = false
                    }
                }
            }

            // Falls back to the first spec. On an empty cached list nothing stays selected and no
            // SKU rows load.
            if (selectedSpecsItem == null) {
                //没有匹配的尺码、把第一个尺码项选中
                cacheSpecsColorData.forEachIndexed { index, item ->
                    if (index == 0) {
                        selectedSpecsId = item.specs_id
                        selectedSpecsItem = item
                    }
                    item.isSelected = index == 0
                }

            }
            // Refilled with this list, so the next change scans the flags just set.
            lastSpecsData.clear()
            lastSpecsData.addAll(cacheSpecsColorData)
            lastSpecsItemData = selectedSpecsItem
            loadDefaultSkuSpecsLiveData.value = cacheSpecsColorData
            selectedSpecsItem?.let {
                loadSpecsIsOutStockLiveData.value = it
                val cacheSkuData = it.cacheSkuList
                if (cacheSkuData.isNullOrEmpty()) {
                    getSkuHttpData(it)
                } else {
                    loadDefaultSkuNewLiveData.value = it.cacheSkuList
                }
            }
        } else {
            //直接请求
//                   先刷新尺码
            skuFragmentModel.getSkuSpecsData(saleProductId, isCustom, selectedWarehouseId, selectedColorId)
                .flatMap {
                    // Network branch: it fetches specs for the new warehouse/color, selects the
                    // spec matching the remembered name, caches the list, and then fetches SKU
                    // rows.
                    var isExitsSpecsItem = false
                    it.forEach { skuSpecsBean ->
                        if (skuSpecsBean.specs_name == specsItemName) {
                            skuSpecsBean.isSelected = true
                            selectedSpecsId = skuSpecsBean.specs_id
                            loadSpecsIsOutStockLiveData.value = skuSpecsBean
                            isExitsSpecsItem = true
                        } else {
                            skuSpecsBean.isSelected = false
                        }
                    }
                    // For example, remembered "L" with a list of "S","M" matches nothing, so "S"
                    // (index 0) becomes selected.
                    if (isExitsSpecsItem.not()) {
                        //默认选中第一个尺码
                        it[0].isSelected = true
                        selectedSpecsId = it[0].specs_id
                        loadSpecsIsOutStockLiveData.value = it[0]
                    }
                    // Cached under the already-updated selection ids, so a later visit to this
                    // warehouse/color takes the cached branch.
                    saveSpecsCacheData(it)
                    saveAllSpecsLadderPriceData(it)
                    loadDefaultSkuSpecsLiveData.value = it
                    var specsId: String = selectedSpecsId
                    // When no spec id is sent, the first spec bean is republished. The map stage
                    // below therefore attaches the color-wide rows to it.
                    if(productTypeType != 1) {
                        specsId =""
                        loadSpecsIsOutStockLiveData.value = it[0]
                    }

//                                    开始获取SKU集合数据数据
                    skuFragmentModel.getSkuNewSkuData(
                        saleProductId,
                        isCustom,
                        selectedWarehouseId,
                        selectedColorId,
                        specsId,
                        selectedColorName,
                        productActivityState,
                        orderQuantityType
                    )
                }
                .map {
                    //保存Sku数据
                    val cacheNewSkuList = mutableListOf<SkuNewBean>()
                    cacheNewSkuList.addAll(it)
                    // Attaches the rows to whichever bean was last published as the current spec,
                    // and caches them under its spec id.
                    val specsBean = loadSpecsIsOutStockLiveData.value
                    specsBean?.let { spec ->
                        spec.cacheSkuList = cacheNewSkuList
                        saveSkuCacheData(selectedWarehouseId, selectedColorId, spec.specs_id, cacheNewSkuList)
                    }
                    it
                }
                .doOnSubscribe { updateLoadingState(true) }
                .doFinally { updateLoadingState(false) }
                .subscribe(object : MySubscriber<List<SkuNewBean>>() {
                    override fun _onNext(tObjet: List<SkuNewBean>) {
                        loadDefaultSkuNewLiveData.setValue(tObjet)
                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateToastMessage(responseThrowable.responseMessage)
                    }
                })
        }
    }

    /**
     * Keys are warehouse,color,spec strings built by getSkuSpecsLadderPrice, which match the key
     * getSkuRealPrice builds from a SKU.
     */
    private val cacheLadderPriceData: MutableMap<String, List<LadderPriceBean>> = mutableMapOf()

    /**
     * 获取SKU的实时价格
     */
    fun getSkuRealPrice(skuBean: SkuNewBean, isAllBuyCount: Boolean = false): String {
        // Starts from the sale price. Each ladder tier whose min_count is not -1 and is at or
        // below the count replaces the price, so among qualifying tiers the last in list order
        // wins. With tiers (10→9.5, 50→9.0), a count of 60 gives 9.0 and a count of 20 gives 9.5.
        // In buyout mode only tiers with min_count -1 apply.
        val warehouseColorSpecHashCode =
            getWareHouseSkuKey(skuBean.warehouse_id.toString(), skuBean.color_id, skuBean.specs_id)
        val priceResultList = cacheLadderPriceData[warehouseColorSpecHashCode]
        var realPrice = BigDecimal(skuBean.product_prize_sale)
        mSkuProductBasicBean?.let {
            val type = it.activity.activity_type
            val count =
                if (type == 5) {
                    var allCount = 0;
                    for (i in cacheSpecsCountData.values) {
                        allCount += i
                    }
                    allCount
                } else {
                    if (cacheSpecsCountData.containsKey(warehouseColorSpecHashCode))
                        cacheSpecsCountData[warehouseColorSpecHashCode] ?: 0 //获取某个尺码选中的数量
                    else 0
                }

            // Without ladder pricing, the sale price is used unchanged.
            if (it.is_ladder_price == 1) {
                if (priceResultList?.isNotEmpty() == true) {
                    LogUtils.d(priceResultList)
                    //是阶梯价
                    priceResultList.forEach { item ->
                        //判断阶梯价
                        if (it.is_buyout_price == 1 && isAllBuyCount) {
                            //是一口价
                            realPrice = if (item.min_count == -1) item.prize else realPrice
                        } else {
                            realPrice = if (item.min_count != -1) (if (count >= item.min_count) item.prize else realPrice) else realPrice
                        }
                    }
                }
            }
            // Written back onto the bean, so each call also changes the price shown. If basic info
            // is not loaded yet, the bean's old local_show_price is returned unchanged.
            skuBean.local_show_price = realPrice.toString()
        }

        return skuBean.local_show_price
    }

    //        初始商品总数量 用来判断是否是一口价
    private var productTotalCount = 0

    /**
     * 建立阶梯价缓存
     */
    private fun saveAllSpecsLadderPriceData(skuSpecsData: List<SkuSpecsBean>) {
        // Replaces the ladder list for every spec in the given list, keyed under the current
        // warehouse/color.
        mSkuProductBasicBean?.let {
            if (it.is_ladder_price == 1) {
                //是阶梯价
                skuSpecsData.forEach { skuSpecsBean ->
                    val priceKey = getSkuSpecsLadderPrice(skuSpecsBean.specs_id)
                    cacheLadderPriceData[priceKey] = skuSpecsBean.ladder_price_list
                }
            }
        }
    }

    private fun getSkuSpecsLadderPrice(specId: String): String {
        // Uses the current selection rather than ids from the spec itself, so the selection must
        // match the list being cached.
        return "$selectedWarehouseId,$selectedColorId,$specId"
    }

    val calculationSkuDataLiveData: MutableLiveData<CalculationSkuData> =
        MutableLiveData<CalculationSkuData>()

    /**
     * Sums price times local_count over every cached SKU. For example, counts 3 and 2 at prices 10
     * and 12 give 3×10 + 2×12 = 54. If the selected total equals productTotalCount on a buyout
     * product, it recomputes with buyout prices instead. The loops also refresh each bean's
     * local_show_price. Nothing is published while basic info is null.
     */
    fun calculationSkuPrice() {
        //一口价结果
        var fixedPriceResult = BigDecimal(0)
        //计算真实阶梯价
        var realPriceResult = BigDecimal(0)
        var totalCount = 0
        var bulkPurchaseCount = 0 //选中的总数量

        cacheSkuData.values.forEach {
            it.forEach { skuNewBean ->
                val realPrice = getSkuRealPrice(skuNewBean)
                val realPriceDecimal = BigDecimal(realPrice)
                val count = skuNewBean.local_count
                bulkPurchaseCount += count
                realPriceResult =
                    realPriceResult.add(realPriceDecimal.multiply(BigDecimal(count)))
            }
        }

        if (mSkuProductBasicBean != null) {
            // The buyout total applies only when exactly the whole stock counted at load is
            // selected.
            if (bulkPurchaseCount == productTotalCount && mSkuProductBasicBean!!.is_buyout_price == 1) {
                //一口价累计
                //数量必须达到并且是一口价才是
                cacheSkuData.values.forEach {
                    it.forEach { skuNewBean ->
                        totalCount += skuNewBean.local_count
                        val realPrice = getSkuRealPrice(skuNewBean, true)
                        val realPriceDecimal = BigDecimal(realPrice)
                        val count = skuNewBean.local_count
                        fixedPriceResult =
                            fixedPriceResult.add(realPriceDecimal.multiply(BigDecimal(count)))
                    }
                }
                val s = fixedPriceResult.toString()
                calculationSkuDataLiveData.value = CalculationSkuData(totalCount, s)
            } else {
                val s = realPriceResult.toString()
                calculationSkuDataLiveData.value = CalculationSkuData(bulkPurchaseCount, s)
            }
        }
    }

    /**
     * Keyed by warehouse,color. The lists are the same objects that were published, so flag
     * changes show up in both.
     */
    val cacheSpecsData: MutableMap<String, List<SkuSpecsBean>> = mutableMapOf()
    private val response: SkuResponse
    val skuBasicProductLiveData = MutableLiveData<SkuProductBasicBean>()
    /**
     * Keyed by warehouse,color,spec. calculationSkuPrice walks every entry regardless of the
     * current selection.
     */
    val cacheSkuData: MutableMap<String, MutableList<SkuNewBean>> = mutableMapOf()
    val cacheWarehouseColorCountMap: MutableMap<String, Int> = mutableMapOf()

    //    商品基础数据

     fun getSkuBasicData(sale_product_id: String) {
        // Separate from the chained load: it uses a callback, reports load status, and fills
        // skuBasicProductLiveData without setting the basic info that pricing reads.
        updateMultipleStatus(MultipleLoadState.STATUS_LOADING)
        response.getSkuBasicProductInfo(sale_product_id, object : ResultCallBack<SkuProductBasicBean> {
            override fun onSuccess(result: SkuProductBasicBean?) {
                skuBasicProductLiveData.value = result
                updateMultipleStatus(MultipleLoadState.STATUS_CONTENT)
            }

            override fun onFailure(responseThrowable: ExceptionHandle.ResponseThrowable) {
                updateMultipleError(responseThrowable.responseMessage)
            }
        })
    }
    /**
     * Returns null until the first stage of getSkuBaseInfo has succeeded.
     */
    fun getSkuBasicInfo():SkuProductBasicBean? {
        return mSkuProductBasicBean
    }

    init{
        response = SkuResponse()
    }

    fun getSkuPreLoadData(saleProductId: String?) {
        // A null or empty id starts nothing. Otherwise both loads start independently, with
        // is_custom fixed to 0.
        if(saleProductId.isNullOrEmpty()) return
        getSkuBasicData(saleProductId)
        getSkuBaseInfo(saleProductId, 0)
    }
}
