/*
 * Drives an order-confirmation screen. It reads the entry mode from the launching Intent, then
 * loads the receiving address and the order data for that mode. It fetches delivery options per
 * warehouse for the address's province, picks an option for each warehouse, and sums freight and
 * extra fees into a bottom-bar total. Finally it submits through one of three submit paths.
 * Loading is an Rx chain of four composed transformers that share initConfirmDataLiveData's value,
 * the warehouse-keyed option map and the cache of chosen options; an address change reruns the
 * same chain without reloading the order data. initIntentData must run before getConfirmDataList
 * or submitOrderInfo, because both read the lateinit fields it sets.
 */
package com.vallevel.platform.module.confirmorder

import android.content.Intent
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import com.vallevel.platform.bean.confirmorder.ConfirmBottomInfo
import com.vallevel.platform.bean.confirmorder.ConfirmInitData
import com.vallevel.platform.bean.confirmorder.ConfirmLackInfo
import com.vallevel.platform.bean.confirmorder.ConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.ConfirmOrderTotalInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderWarehouseBean
import com.vallevel.platform.bean.confirmorder.ConfirmSuccessCallBack
import com.vallevel.platform.bean.confirmorder.FreightType
import com.vallevel.platform.bean.confirmorder.LackType
import com.vallevel.platform.bean.confirmorder.OrderNotice
import com.vallevel.platform.bean.confirmorder.PostConfirmData
import com.vallevel.platform.bean.confirmorder.PostConfirmProductData
import com.vallevel.platform.bean.confirmorder.RequestConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.RequestWarehouseData
import com.vallevel.platform.bean.confirmorder.ResponseConfirmLogisticsData
import com.vallevel.platform.bean.confirmorder.StationedUserItemData
import com.vallevel.platform.bean.confirmorder.SubmitPreOrderProductBean
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.bean.main.my.preorder.PreTailSubmitBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.module.base.MultipleStateResource
import com.vallevel.platform.module.confirmorder.contract.ConfirmOrderContract
import com.vallevel.platform.module.confirmorder.model.ConfirmOrderModelImpl
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.repository.AppDataRepository
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.DeleteSkuEvent
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

import io.reactivex.Observable
import io.reactivex.ObservableTransformer

import java.math.BigDecimal

/**
 * The flags set by initIntentData pick the load and submit calls in a fixed priority: buyout
 * first, then tail, then confirmOrderType 1 or 2.
 */
class ConfirmViewModel : BaseViewModel() {

    /**
     * Set only in buyout mode; reading it in any other mode throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var initBuySaleId: String
    /**
     * Set only in tail mode, together with initSkuList.
     */
    private lateinit var initOrderNumber: String
    /**
     * Set only in tail mode; an empty value makes the load use the custom preorder call instead of
     * the tail order call.
     */
    private lateinit var initSkuList: String
    private var isBuyoutFlag =false
    var isCartFlag = false
    private var isTailFlag = false
    /**
     * Read only when neither the buyout flag nor the tail flag is set: 1 loads from initOrderList,
     * 2 from initConfirmPreOrderBean.
     */
    private var confirmOrderType = 1
    /**
     * Set only when confirmOrderType is 1.
     */
    private lateinit var initOrderList: ArrayList<Parcelable>
    /**
     * Set only when confirmOrderType is 2; its activity id is sent both when loading and when
     * submitting a preorder.
     */
    private lateinit var initConfirmPreOrderBean: ConfirmPreOrderBean
    var editStationedData: StationedUserItemData? = null
    var lackData: ConfirmLackInfo? = null
    /**
     * Passed through to the normal and preorder submit calls.
     */
    private var liveId = ""
    /**
     * Read from the Intent only in cart mode, and posted in a DeleteSkuEvent after a successful
     * normal submit.
     */
    private var deleteSkuIdsStr=""

    /**
     * 按仓库id分组的物流数据
     */
    private val warehouseLogisticsData: MutableMap<String, MutableList<ConfirmLogisticsData>> = HashMap()

    /**
     * Read-only view of the tail flag for the screen.
     */
    val tailType: Boolean
        get() = isTailFlag

    /**
     * model
     */
    private val confirmModel: ConfirmOrderContract.Model = ConfirmOrderModelImpl()

    /**
     * 整个界面的状态
     */
    val multipleLoadStateLiveData = MutableLiveData<MultipleStateResource>()
    /**
     * 接收默认地址数据
     */
    val addressDefaultLiveData = MutableLiveData<AddressBean>()
    // The address the logistics request is for, set at once (the live data's posted value may not have landed yet)
    @Volatile private var defaultAddress: AddressBean? = null

    /**
     * 初始化接口数据 ,由"多仓库进行运费赋值",做变换实现数据调用
     */
    val initConfirmDataLiveData = MutableLiveData<ConfirmInitData>()


    /**
     * 多仓库进行运费赋值
     */
    private val dataChangeLiveData = MutableLiveData<Boolean>()

    /**
     * 收货地址变更的liveData
     */
    val confirmAddressChangeLiveData = MutableLiveData<AddressBean>()

    /**
     * Signals the screen to redraw prices. It merges two sources, and the price methods also set
     * it to true after every recompute. Its sources are only listened to while the mediator itself
     * has an active observer.
     */
    val dataChangePriceMediatorLiveData = MediatorLiveData<Boolean>().apply {
        this.addSource(dataChangeLiveData, Observer {
            // synObj is declared further down, but this lambda only runs once the mediator is
            // observed, after construction has finished, so the lock object exists by then.
            synchronized(synObj) {
                // Only true triggers a recompute; initWarehouseLogisticsData is the only writer
                // and always posts true.
                if (it) {
                    notifyPriceData()
                }
            }
        })
        // A newly chosen address replaces the shown address and reruns the logistics part of the
        // load, because delivery options depend on the address's province.
        this.addSource(confirmAddressChangeLiveData, Observer {
            addressDefaultLiveData.value = it
            // Must be set before getNewLogisticsData, because the logistics request reads this
            // field rather than the live data.
            defaultAddress = it
            //重选地址后，同样获取物流数据进行重新赋值,重新计算
            getNewLogisticsData()
        })

    }

    /**
     * 缓存的配送数据，按仓库id保存
     */
    private val cacheLogisticsData: MutableMap<String, ConfirmLogisticsData> = hashMapOf()

    /**
     * The only lock in the class; it is held around notifyPriceData when a manual option change
     * arrives.
     */
    private val synObj = Any()

    /**
     * 总计数据变更监听
     */
    private val confirmBottomTotalDataLiveData = MutableLiveData<ConfirmBottomInfo>()

    /**
     * 提交成功后回调
     */
    private val confirmPostSuccessLiveData = MutableLiveData<ConfirmSuccessCallBack>()


    /**
     * Reads the launch extras. Example: if both the buyout and the tail extras are true, only
     * initBuySaleId is filled and the tail fields stay unset.
     */
    fun initIntentData(intent: Intent) {
        isBuyoutFlag = intent.getBooleanExtra("confirm_buyout_type", false)
        isTailFlag = intent.getBooleanExtra("confirm_is_tail", false)
        isCartFlag = intent.getBooleanExtra("confirm_cart_type", false)
        // The live id is read in every mode, not just one.
        liveId = intent.getStringExtra("confirm_live_id")
        // Sku ids to delete are only needed when the order comes from the cart.
        if (isCartFlag){
            deleteSkuIdsStr = intent.getStringExtra("confirm_delete_sku_ids")
        }
        when {
            isBuyoutFlag -> initBuySaleId = intent.getStringExtra("confirm_buyout_item_number")
            isTailFlag -> {
                initOrderNumber = intent.getStringExtra("confirm_order_number")
                initSkuList = intent.getStringExtra("confirm_sku_list")
            }
            else -> {
                // Defaults to 1 when the extra is missing. A value other than 1 or 2 leaves both
                // lateinit order fields unset.
                confirmOrderType = intent.getIntExtra("confirm_order_type", 1)

                when (confirmOrderType) {
                    1 -> initOrderList = intent.getParcelableArrayListExtra<Parcelable>("confirm_order_list_data")
                    // The cast assumes the parcelable under this key is a ConfirmPreOrderBean; any
                    // other type throws ClassCastException.
                    2 -> initConfirmPreOrderBean = intent.getParcelableExtra<Parcelable>("confirm_order_list_data") as ConfirmPreOrderBean
                }
            }
        }
    }


    /**
     * Exposes the bottom total as read-only LiveData; only the two price methods write it.
     */
    fun getBottomInfoLiveData():LiveData<ConfirmBottomInfo>{
        return confirmBottomTotalDataLiveData
    }

    /**
     * 获取成功回调的liveData
     */
    fun getSubmitSuccessLiveData():LiveData<ConfirmSuccessCallBack>{
        return confirmPostSuccessLiveData
    }

    override fun onCleared() {
        super.onCleared()
        dataChangePriceMediatorLiveData.removeSource(dataChangeLiveData)
        dataChangePriceMediatorLiveData.removeSource(initConfirmDataLiveData)
        dataChangePriceMediatorLiveData.removeSource(confirmAddressChangeLiveData)

    }


    /**
     * 获取物流信息Map
     */
    fun getWarehouseLogistics(): Map<String, List<ConfirmLogisticsData>> {
        // Returns the live mutable map under a read-only type. Every logistics load clears and
        // refills it, so callers see later loads through the same reference.
        return warehouseLogisticsData
    }

    /**
     * 申请初始化列表数据
     * isConfirmPost :是否提交数据时调用，用于多商品匹配，
     * isInit：是否是初始化数据，
     */
    fun getConfirmDataList(isConfirmPost: Boolean, isInit: Boolean) {
        // The address is fetched first so that defaultAddress is known before the logistics
        // request. The mode-specific order data is then passed through the four transformers in
        // order: request options, group them by warehouse, choose one per warehouse, then sum the
        // totals.
        confirmModel.getAddressData()
                .flatMap { it ->
                    if (isInit) {
                        // An address id of 0 means no saved address. A null address makes the
                        // logistics step return an empty list instead of calling the server.
                        defaultAddress = if (it.id != 0) it else null
                        // When isInit is false, neither defaultAddress nor the shown address
                        // changes, and options are fetched for the previously known address.
                        if (it.id != 0) {
                            addressDefaultLiveData.postValue(it)
                        } else {
                            addressDefaultLiveData.postValue(null)
                        }
                    }
                    return@flatMap when {
                        // The branch order matches initIntentData, so the lateinit field read in
                        // each branch is the one that was set.
                        isBuyoutFlag -> {
                            confirmModel.getOrderBuyoutConfirmData(initBuySaleId)

                        }
                        isTailFlag -> {
                            // An empty sku list selects the custom preorder data for the order
                            // number instead of the tail order info.
                            if (initSkuList.isNotEmpty()){
                                confirmModel.getTailOrderInfo(initOrderNumber,initSkuList)
                            }else{
                                confirmModel.getPreOrderCustomConfirmData(initOrderNumber)
                            }
                        }
                        confirmOrderType == 1 -> {
                            // isConfirmPost only changes the first argument: 2 when called for a
                            // post, 1 otherwise.
                            return@flatMap if (isConfirmPost) {
                                confirmModel.getNormalOrderData(2, initOrderList)
                            } else {
                                confirmModel.getNormalOrderData(1, initOrderList)
                            }
                        }
                        else -> {
                            // Covers confirmOrderType 2 and any other value, and needs
                            // initConfirmPreOrderBean to be set.
                            confirmModel.getPreOrderData(initConfirmPreOrderBean.activity_id.toString(), initConfirmPreOrderBean.order_sku_ids, initConfirmPreOrderBean.order_sku_counts)
                        }

                    }
                }
                .compose(transformerLogisticsDataRequest(true))
                .compose(transformerLogisticsLocalData())
                .compose(transformerInitWarehouseLogisticsData())
                .compose(transformerTotalPriceData())
                .doOnSubscribe {
                    // Loading is shown from subscription until the subscriber sets Content or an
                    // error state.
                    addDisposable(it)
                    multipleLoadStateLiveData.value = MultipleStateResource.Loading
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        // Errors with code -2 show their message as a toast and keep the page
                        // content visible; every other error switches the page to its error state.
                        if (responseThrowable.code == -2) {
                            updateToastMessage(responseThrowable.responseMessage)
                            multipleLoadStateLiveData.value = MultipleStateResource.Content
                        } else {
                            multipleLoadStateLiveData.value = MultipleStateResource.error(responseThrowable)
                        }
                    }

                    // Any emitted value counts as success; the value itself is not used.
                    override fun _onNext(tObjet: Any) {
                        multipleLoadStateLiveData.value = MultipleStateResource.Content
                    }
                })
    }

    /**
     * transformerLogisticsDataRequest 转换初始化接口返回数据 邮费申请
     */
    private fun transformerLogisticsDataRequest(isInit: Boolean): ObservableTransformer<ConfirmInitData, ResponseConfirmLogisticsData> {
        // Stores the order data first when isInit is true. This step must come before the request
        // is built, because getLogisticsRequestData reads the warehouse list from
        // initConfirmDataLiveData.
        return ObservableTransformer { it ->
            it.flatMap {
                if (isInit) {
                    initConfirmDataLiveData.value = it
                }
                //空地址直接返回，用于初始化仓库数据
                return@flatMap if (defaultAddress == null) {
                    // With no address, an empty option list flows on. Every warehouse then gets
                    // FreightType.NULL and zero money, which lets the page draw before an address
                    // exists.
                    Observable.just(ResponseConfirmLogisticsData(emptyList()))
                } else {
                    // Besides building the request, this resets each merchant's freight label to
                    // NULL so it can be rebuilt from the new choices.
                    var list = getLogisticsRequestData()
                    // One request carries the user id, the address's province id and one entry per
                    // warehouse.
                    val data = RequestConfirmLogisticsData(CommonUtil.getInstance().userID.toString(), defaultAddress!!.receiving_address_province_id.toString(), list)
                    confirmModel.getOrderBatchLogistics(data)
                }
            }
        }
    }

    /**
     * 转换获取到物流信息的数据，初始化物流库
     */
    private fun transformerLogisticsLocalData(): ObservableTransformer<ResponseConfirmLogisticsData, Map<String, List<ConfirmLogisticsData>>> {
        // Groups the flat option list by warehouse_id and keeps the response order within each
        // group. Example: options A(w1), B(w2), C(w1) become {w1: [A, C], w2: [B]}.
        return ObservableTransformer { mResponseConfirmLogisticsData ->
            mResponseConfirmLogisticsData.map {
                // Cleared first so that a warehouse missing from the new response does not keep
                // options from an earlier address.
                warehouseLogisticsData.clear()
                //根据仓库id创建map
                it.logisticsList.forEach {
                    val tempList: MutableList<ConfirmLogisticsData> = if (warehouseLogisticsData.containsKey(it.warehouse_id)) {
                        warehouseLogisticsData[it.warehouse_id]!!
                    } else {
                        val tempList = mutableListOf<ConfirmLogisticsData>()
                        warehouseLogisticsData[it.warehouse_id] = tempList
                        tempList
                    }
                    tempList.add(it)
                }
                // Emits the shared map itself, which getWarehouseLogistics also returns.
                return@map warehouseLogisticsData
            }
        }

    }

    /**
     * 转换初始化选择的仓库物流数据
     */
    private fun transformerInitWarehouseLogisticsData(): ObservableTransformer<Map<String, List<ConfirmLogisticsData>>, Boolean> {
        // Chooses an option for every warehouse of every merchant in the loaded data. If the
        // warehouse's earlier choice is still offered, it is kept; otherwise the first offered
        // option is used.
        return ObservableTransformer { trans ->
            trans.map { logisticsMap ->
                initConfirmDataLiveData.value?.dataList?.forEach {
                    if (it is StationedUserItemData) {
                        it.warehouseList.forEachIndexed { index, bean ->
                            val logistics = logisticsMap[bean.warehouse_id.toString()]
                            // A warehouse with no options marks the whole merchant as having no
                            // delivery method and clears that warehouse's selected option.
                            if (logistics.isNullOrEmpty()) {
                                //默认数据，因为无配送方式，则显示无
                                it.freightType = FreightType.NULL
                                // A null company code makes every submit path reject the order
                                // until the user picks a delivery option.
                                bean.logistics_company_id = null
                                bean.logistics_company_code = null
                                bean.logistics_company_name = null
                                bean.logistics_money = BigDecimal.ZERO
                                bean.df_money = BigDecimal.ZERO
                                // Skips to the next warehouse; no option is cached for this one.
                                return@forEachIndexed
                            }

                            // Keeps the warehouse's full option list on its bean.
                            bean.localLogisticsData = logistics
                            //是否匹配到缓存的配送方式
                            var isMatch = false
                            //有缓存的配送方式时，按缓存进行匹配
                            if (cacheLogisticsData.isNotEmpty() && cacheLogisticsData.containsKey(bean.warehouse_id.toString()) && !bean.logistics_company_code.isNullOrEmpty() && !bean.logistics_company_id.isNullOrEmpty()) {
                                for (item in logistics) {
                                    if (item.id == bean.logistics_company_id && item.code == bean.logistics_company_code) {
                                        //匹配
                                        val boolean = if (item.freight_payment_type == 1 && bean.freight_payment_type == 2) {
                                            //如果当前配送物流相同，但是仓库货物数据已变更为到付，这时就需要切换 为原到付状态
                                            true
                                        } else {
                                            //其他情况都重置数据,置否到付,
                                            false
                                        }
                                        // Keeps freight collect only when the bean was already on
                                        // payment type 2 and the matched option has type 1.
                                        // Example: bean type 2 with option type 1 gives true,
                                        // while bean type 1 with option type 1 gives false and
                                        // resets to prepaid.
                                        initWarehouseLogisticsData(bean, item, boolean)
                                        isMatch = true
                                    }
                                }
                            }
                            if (!isMatch) {
                                //不匹配，加载默认
                                val default = logistics[0]
                                initWarehouseLogisticsData(bean, default, false)
                            }
                        }
                    }
                }

                // Emits only a signal; the chosen options were written into the beans held by
                // initConfirmDataLiveData.
                return@map true
            }
        }
    }

    /**
     * 转换计算总额，以及运费的总额
     */
    private inline fun transformerTotalPriceData(): ObservableTransformer<Any, ConfirmInitData> {
        // Sums freight and extra fees in one pass over dataList, with the same arithmetic as
        // notifyPriceData. Freight of payment type 2 is left out, but df_money is always added.
        // Example: warehouses with freight 10, df 2, type 1 and freight 8, df 1, type 2 give
        // merchant freight 10 and df 3.
        return ObservableTransformer { trans ->
            trans.map {
                var total = BigDecimal.ZERO
                var totalDF = BigDecimal.ZERO
                val initData = initConfirmDataLiveData.value
                initData?.dataList?.let {
                    it.forEach {
                        if (it is StationedUserItemData) {
                            var itemFreight = BigDecimal.ZERO
                            var itemDF = BigDecimal.ZERO
                            setupStationedFreightData(it)
                            it.warehouseList.forEach {
                                //为 2，表示是到付的，不进行合计计算
                                if (it.freight_payment_type != 2) {
                                    total = total.add(it.logistics_money)
                                    itemFreight = itemFreight.add(it.logistics_money)
                                }
                                totalDF = totalDF.add(it.df_money)
                                itemDF = itemDF.add(it.df_money)
                            }
                            //设置商家单独配送
                            //设置商家单独运费总价
                            it.dfMoney = itemDF
                            it.freightMoney = itemFreight
                        } else if (it is ConfirmOrderTotalInfoBean) {
                            it.dfPrice = totalDF
                            it.expressPrice = total
                            //计算总额
                            val totalProductPriceResult = it.totalProductPrice.add(it.dfPrice).add(it.expressPrice)
                            confirmBottomTotalDataLiveData.value = ConfirmBottomInfo(it.totalProductCount, it.totalProductLackCount, totalProductPriceResult, it.earnestMoney)
                        }
                    }
                }
                // Tells the screen that the prices changed once the totals are in place.
                dataChangePriceMediatorLiveData.value = true
                return@map initData
            }
        }
    }

    /**
     * 设置商家配送方式文本
     */
    private inline fun setupStationedFreightData(item: StationedUserItemData) {
        val currentStatus = item.freightType != FreightType.NULL || item.freightType != FreightType.ADDRESS
        if (!currentStatus) {
            return
        }
        // One warehouse shows its company name, or NULL if it has none. Several warehouses show
        // their distinct names in first-seen order, joined by commas; for example SF, YT, SF shows
        // "SF,YT". A name carrying the freight-collect suffix counts as distinct from the plain
        // name.
        if (item.warehouseList.size == 1) {
            if (item.warehouseList[0].logistics_company_name != null) {
                item.freightType = FreightType.SINGLE
                item.freightType.msg = item.warehouseList[0].logistics_company_name
            } else {
                item.freightType = FreightType.NULL
            }
        } else {
            val map = mutableMapOf<String, String>()
            item.warehouseList.forEach {
                if (it.logistics_company_name != null) {
                    if (!map.containsKey(it.logistics_company_name)) {
                        map[it.logistics_company_name] = it.logistics_company_name
                    }
                }
            }
            // With several warehouses but no names, the label stays as it was;
            // getLogisticsRequestData sets it to NULL before each fetch.
            if (map.isEmpty()) {
                return
            }

            val stringBuffer = StringBuilder()
            val values = map.values
            values.forEach {
                stringBuffer.append(it)
                stringBuffer.append(",")
            }
            item.freightType = FreightType.MULTI
            // Drops the comma after the last name.
            item.freightType.msg = stringBuffer.substring(0, stringBuffer.length - 1)
        }

    }

    /**
     * 单个仓库物流信息设置
     */
    fun setWarehouseLogisticsData(warehouseInfo: ConfirmOrderWarehouseBean, itemLogistics: ConfirmLogisticsData, isFreightPayment: Boolean = false) {
        // Entry point for an option the user picks. Passing true for the last argument makes the
        // totals recompute through dataChangeLiveData and the mediator.
        initWarehouseLogisticsData(warehouseInfo, itemLogistics, isFreightPayment, true)
    }

    /**
     * 缓存物流信息，以及总结数据
     */
    private fun initWarehouseLogisticsData(warehouseInfo: ConfirmOrderWarehouseBean, itemLogistics: ConfirmLogisticsData, isFreightPayment: Boolean = false, isResetStationedData: Boolean = false) {
        // The cache, keyed by warehouse id, is what lets a later reload keep this choice.
        cacheLogisticsData[warehouseInfo.warehouse_id.toString()] = itemLogistics
        warehouseInfo.logistics_company_id = itemLogistics.id
        warehouseInfo.logistics_company_code = itemLogistics.code
        warehouseInfo.df_money = BigDecimal(itemLogistics.dfMoney)
        warehouseInfo.logistics_company_name = itemLogistics.name
        warehouseInfo.logistics_money = BigDecimal(itemLogistics.freightMoney)
        //是否到付
        warehouseInfo.freight_payment_type = if (isFreightPayment) {
            warehouseInfo.logistics_company_name += "【到付】"
            2
        } else 1

        //重新计算商家的运费赋值
        if (isResetStationedData) {
            // Only manual choices trigger this; during a load, transformerTotalPriceData computes
            // the totals itself.
            dataChangeLiveData.value = true
        }
    }

    /**
     * 重选地址后，同样获取物流数据进行重新赋值,重新计算
     */
    private fun getNewLogisticsData() {
        // Requires the order data to be loaded already, or the non-null assertion throws.
        val value = initConfirmDataLiveData.value!!
        // Passing false for isInit keeps the loaded order data and only refreshes options, choices
        // and totals for the new address.
        Observable.just(value)
                .compose(transformerLogisticsDataRequest(false))
                .compose(transformerLogisticsLocalData())
                .compose(transformerInitWarehouseLogisticsData())
                .compose(transformerTotalPriceData())
                .doOnSubscribe {
                    addDisposable(it)
                    multipleLoadStateLiveData.value = MultipleStateResource.Loading
                }
                .subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        if (responseThrowable.code == -2) {
                            updateToastMessage(responseThrowable.responseMessage)
                            multipleLoadStateLiveData.value = MultipleStateResource.Content
                        } else {
                            multipleLoadStateLiveData.value = MultipleStateResource.error(responseThrowable)
                        }
                    }

                    override fun _onNext(tObjet: Any) {
                        multipleLoadStateLiveData.value = MultipleStateResource.Content
                    }
                })
    }


    /**
     * Recomputes the freight labels and totals from the current bean state without a network call,
     * with the same rules as transformerTotalPriceData.
     */
    private fun notifyPriceData() {
        var total = BigDecimal.ZERO
        var totalDF = BigDecimal.ZERO
        initConfirmDataLiveData.value?.dataList?.forEach {
            if (it is StationedUserItemData) {
                var itemFreight = BigDecimal.ZERO
                var itemDF = BigDecimal.ZERO
                setupStationedFreightData(it)
                it.warehouseList.forEach {
                    //为 2，表示是到付的，不进行合计计算
                    if (it.freight_payment_type != 2) {
                        total = total.add(it.logistics_money)
                        itemFreight = itemFreight.add(it.logistics_money)
                    }
                    totalDF = totalDF.add(it.df_money)
                    itemDF = itemDF.add(it.df_money)
                }
                //设置商家单独配送
                //设置商家单独运费总价
                it.dfMoney = itemDF
                it.freightMoney = itemFreight
            } else if (it is ConfirmOrderTotalInfoBean) {
                it.dfPrice = totalDF
                it.expressPrice = total
                //计算总额
                val totalProductPriceResult = it.totalProductPrice.add(it.dfPrice).add(it.expressPrice)
                confirmBottomTotalDataLiveData.value = ConfirmBottomInfo(it.totalProductCount, it.totalProductLackCount, totalProductPriceResult, it.earnestMoney)
            }
        }
        // Writing the mediator from inside its own source observer is what delivers the redraw
        // signal after a manual choice.
        dataChangePriceMediatorLiveData.value = true

    }

    /**
     * 获取物流请求参数
     */
    private fun getLogisticsRequestData(): List<RequestWarehouseData> {
        // Builds one request entry per warehouse, in dataList order, each with that warehouse's
        // sku ids and counts.
        val list = mutableListOf<RequestWarehouseData>()
        initConfirmDataLiveData.value?.let { data ->
            data.dataList.forEach {
                if (it is StationedUserItemData) {
                    // Resets the label so that setupStationedFreightData rebuilds it from the new
                    // choices.
                    it.freightType = FreightType.NULL
                    it.warehouseList.forEach {
                        val request = RequestWarehouseData(it.warehouse_id.toString(), it.order_sku_ids, it.order_sku_counts)
                        list.add(request)
                    }
                }
            }
        }
        return list
    }

    /**
     * Buyout orders and type-1 orders share the normal submit. A confirmOrderType other than 1 or
     * 2 submits nothing.
     */
    fun submitOrderInfo() {
        when {
            isBuyoutFlag -> submitNormalData()
            isTailFlag -> submitTailOrder()
            else -> {
                when (confirmOrderType) {
                    1 -> submitNormalData()
                    2 -> submitPreFullData()
                }
            }
        }
    }

    /**
     * 提交尾款订单
     */
    private fun submitTailOrder() {
        // The remark is kept outside the chain so that the success callback can return it with the
        // server's result.
        var backRemark = ""
        // The emitted LiveData is ignored; wrapping the block in a flatMap lets exceptions thrown
        // inside it reach _onError as a toast.
        Observable.just(initConfirmDataLiveData)
                .flatMap {
                    val addressDefaultData = addressDefaultLiveData.value
                            ?: throw BaseException("请完善收货地址信息")
                    // The address is sent as province, city, county and details joined by commas.
                    val address = "${addressDefaultData.province_name},${addressDefaultData.city_name},${addressDefaultData.county_name},${addressDefaultData.receiving_address_details}"
                    var pickupType = 1
                    val skuMap = mutableListOf<PreTailSubmitBean>()
                    var logisticsCode = ""
                    var productMoney = "0"
                    var expressMoney ="0"
                    var dfMoney="0"
                    initConfirmDataLiveData.value?.dataList?.let {
                        it.forEach { item ->
                            if (item is StationedUserItemData) {
                                //配送方式
                                item.warehouseList.forEach {
                                    // Any warehouse without a chosen delivery option aborts the
                                    // whole submit.
                                    if (it.logistics_company_code == null) {
                                        throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                                    }
                                    // These values are overwritten for each warehouse, so with
                                    // several warehouses the request carries the last warehouse's
                                    // code, money and remark.
                                    logisticsCode = it.logistics_company_code.toString()
                                    productMoney = it.product_money.toString()
                                    expressMoney = it.logistics_money.toString()
                                    dfMoney = it.df_money.toString()
                                    backRemark = item.remark

                                    //配送方式
                                    pickupType = it.freight_payment_type
                                    it.product_list.forEach { product ->
                                        val tempSkuMap = mutableMapOf<String, String>()
                                        //商品明细
                                        product.product_size_list.forEach {
                                            // Deduplicates by product id, color and spec within
                                            // one product. Two size entries with the same color
                                            // and spec add only one PreTailSubmitBean.
                                            val skuIds = "${product.sale_product_id},${it.product_color},${it.product_specs}"
                                            //筛选出相同的颜色和规格
                                            if (!tempSkuMap.containsKey(skuIds)) {
                                                val preTailSubmitBean = PreTailSubmitBean(product.sale_product_id, it.product_color, it.product_specs)
                                                tempSkuMap[skuIds] = skuIds
                                                skuMap.add(preTailSubmitBean)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Freight collect sends the express money as 0.
                    if (pickupType == 2){
                        expressMoney="0"
                    }
                    return@flatMap confirmModel.submitTailOrder(initOrderNumber, addressDefaultData.receiving_name, addressDefaultData.receiving_phone, addressDefaultData.receiving_address_province_id, address, logisticsCode, productMoney, expressMoney, dfMoney, backRemark, pickupType, skuMap)
                }
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        updateLoadingState(false)
                        confirmPostSuccessLiveData.value=ConfirmSuccessCallBack(tObjet,backRemark)
                    }
                })
    }

    /**
     * 提交预售全款订单
     */
    private fun submitPreFullData() {
        // Sends every size entry of every warehouse as one sku with its count. The code, money and
        // remark come from the last warehouse in the loop.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData)
                .flatMap {
                    val addressDefaultData = addressDefaultLiveData.value
                            ?: throw BaseException("请完善收货地址信息")
                    val address = "${addressDefaultData.province_name},${addressDefaultData.city_name},${addressDefaultData.county_name},${addressDefaultData.receiving_address_details}"
                    var logisticsCode = ""
                    var money_payable = ""
                    var payment_usability = ""
                    var actual_payment_money = ""
                    var dfMoney=""
                    val skuList = mutableListOf<SubmitPreOrderProductBean>()
                    var pickupType = 1
                    initConfirmDataLiveData.value?.dataList?.let {
                        it.forEach { item ->
                            if (item is StationedUserItemData) {
                                //配送方式
                                item.warehouseList.forEach {
                                    // As in the other submit paths, one warehouse without a
                                    // delivery option aborts the submit.
                                    if (it.logistics_company_code == null) {
                                        throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                                    }
                                    it.product_list.forEach {
                                        it.product_size_list.forEach {
                                            val bean = SubmitPreOrderProductBean()
                                            bean.product_sku = it.product_sku_id.toLong()
                                            bean.count = it.count
                                            skuList.add(bean)
                                        }
                                    }
                                    pickupType = it.freight_payment_type
                                    backRemark = item.remark
                                    logisticsCode = it.logistics_company_code.toString()
                                    money_payable = it.logistics_money.toString()
                                    actual_payment_money = it.product_money.toString()
                                    // Both payment fields carry the same product money of the
                                    // warehouse.
                                    payment_usability = it.product_money.toString()
                                    dfMoney =it.df_money.toString()
                                }
                            }
                        }
                    }
                    // Freight collect sends the payable freight as 0.
                    if (pickupType == 2){
                        money_payable="0"
                    }
                    return@flatMap confirmModel.submitPreOrder(
                            addressDefaultData.receiving_name,
                            addressDefaultData.receiving_phone,
                            addressDefaultData.receiving_address_province_id,
                            address,
                            backRemark,
                            skuList,
                            logisticsCode,
                            actual_payment_money,
                            payment_usability,
                            money_payable,
                            dfMoney,
                            initConfirmPreOrderBean.activity_id.toString(),
                            isCartFlag,
                            pickupType,
                            liveId
                    )
                }
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        updateLoadingState(false)
                        //关闭预售界面
                        RxBus.getIntanceBus().post(SkuCloseEvent())
                        confirmPostSuccessLiveData.value=ConfirmSuccessCallBack(tObjet,backRemark)
                    }
                })
    }

    /**
     * 申请购买的Post
     */
    private fun submitNormalData() {
        // Builds one PostConfirmData per warehouse. Each carries its own delivery code, payable
        // freight (0 for freight collect), df money, payment type, merchant remark and product
        // lines.
        var backRemark = ""
        Observable.just(initConfirmDataLiveData)
                .flatMap {
                    val addressDefaultData = addressDefaultLiveData.value
                            ?: throw BaseException("请完善收货地址信息")
                    val address = "${addressDefaultData.province_name},${addressDefaultData.city_name},${addressDefaultData.county_name},${addressDefaultData.receiving_address_details}"
                    val postData = mutableListOf<PostConfirmData>()
                    var lackInfo = ""
                    initConfirmDataLiveData.value?.dataList?.let {
                        it.forEach { item ->
                            if (item is StationedUserItemData) {
                                item.warehouseList.forEach {
                                    val childList = mutableListOf<PostConfirmProductData>()
                                    it.product_list.forEach {
                                        // Each product line passes its sku ids, counts and moneys
                                        // through as stored on the product.
                                        val postDataChild = PostConfirmProductData(it.sale_product_id, it.product_sku_ids, it.product_sku_counts, it.product_sku_moneys)
                                        childList.add(postDataChild)
                                    }
                                    // Checked after the product lines are built, but the throw
                                    // still stops the submit before any request.
                                    if (it.logistics_company_code == null) {
                                        throw ExceptionHandle.handleException(BaseException("请完善配送方式"))
                                    }
                                    // Only the last merchant's remark is returned through the
                                    // success callback.
                                    backRemark = item.remark
                                    val money_payable = if (it.freight_payment_type == 2) {
                                        "0"
                                    } else it.logistics_money.toString()

                                    val data = PostConfirmData(it.warehouse_id, it.stationed_user_id, it.logistics_company_code, money_payable, it.df_money.toString(), it.freight_payment_type, backRemark, childList)
                                    postData.add(data)
                                }
                            } else if (item is ConfirmLackInfo) {
                                if (item.lackType == LackType.NULL) {
                                    // An unresolved stock shortage is pushed to lackViewModel so
                                    // the screen can ask the user to choose, and the submit stops
                                    // with a message.
                                    lackViewModel.value = item
                                    throw ExceptionHandle.handleException(BaseException("存在商品缺货，请选择发货方式"))
                                }
                                // A resolved shortage sends its chosen type's text with the order.
                                lackInfo = item.lackType.msg
                            }

                        }
                    }
                    return@flatMap confirmModel.submitNormalOrder(
                            addressDefaultData.receiving_name,
                            addressDefaultData.receiving_phone,
                            addressDefaultData.receiving_address_province_id,
                            address,
                            postData,
                            isCartFlag,
                            liveId,
                            lackInfo
                    )

                }
                .doOnSubscribe {
                    addDisposable(it)
                    updateLoadingState(true)
                }
                .subscribe(object : MySubscriber<String>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        updateLoadingState(false)
                        updateToastMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        updateLoadingState(false)
                        //关闭预售
                        RxBus.getIntanceBus().post(SkuCloseEvent())
                        // In cart mode, the sku ids from the Intent are posted for deletion only
                        // after the order succeeds.
                        if (isCartFlag) {
                            RxBus.getIntanceBus().post(DeleteSkuEvent(deleteSkuIdsStr))
                        }
                        confirmPostSuccessLiveData.value=ConfirmSuccessCallBack(tObjet,backRemark)
                    }
                })
    }


    /**
     * Receives the stock-shortage item when the user has not yet chosen how to handle it.
     */
    val lackViewModel: MutableLiveData<ConfirmLackInfo> = MutableLiveData()

    /**
     * 公告数据
     */
    val orderNoticeLiveData = MediatorLiveData<OrderNotice>()

    /**
     * Each call adds a new repository source. Success with data updates the notice; an error or
     * empty data keeps the previous one.
     */
    fun getNoticeData() {
        val repository = AppDataRepository.get()
        val baseMapParams = ParamsUtil.getBaseMapParams()
        val liveData = repository.requestObjectResult<OrderNotice>("/order/notice", baseMapParams, OrderNotice::class.java)

        orderNoticeLiveData.addSource(liveData) { t: Resource<OrderNotice> ->
            if (t is Resource.Success) {
                if (t.data != null) {
                    orderNoticeLiveData.value = (t.data)
                }
            }
            // Detaches the source after its first result that is not Loading, so each request
            // updates the notice at most once.
            if (t !is Resource.Loading) {
                orderNoticeLiveData.removeSource(liveData)
            }

        }

    }

}
