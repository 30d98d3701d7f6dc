/*
 * Turns the per-SKU quantities a user has entered on a product screen into cart additions, order
 * confirmations, custom-order lists and restock reminders. The cart, confirmation and custom-list
 * methods take the same cache: a map whose values are lists of SkuNewBean. In that cache only
 * beans with local_count above zero count as selected. Each method builds an RxJava chain that
 * shapes those beans into request objects and calls the model where a server round trip is needed.
 * Every method reports its result back through the view, and the cart, confirmation and
 * custom-list chains also show and hide progress. The live id stored by setLiveId is read only by
 * getConfirmSkuGroup, while the cart methods take it as a parameter.
 */
package com.vallevel.platform.module.sku.presenter

import com.apkfuns.logutils.LogUtils
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.main.shoppingcart.BuyoutConfirmProductListBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.bean.product.ProductDetailsHomeBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.BaseProductSkuBean
import com.vallevel.platform.bean.purchase.ProductColorBean
import com.vallevel.platform.module.sku.SkuFragmentContract
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.model.SkuFragmentModelImpl
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.BaseException
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent
import com.vallevel.platform.utils.rx.event.UpdateCommonDataEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * Each call on the view goes through a safe call, so a null mView turns that step into a no-op.
 */
class SkuFragmentPresenterImpl(view: SkuFragmentContract.View) : BasePresenter<SkuFragmentContract.View>(view), SkuFragmentContract.Presenter {

    /**
     * The single model instance behind every request this presenter makes; it is created here
     * rather than passed in.
     */
    private val skuFragmentModel: SkuFragmentContract.Model = SkuFragmentModelImpl()
    /**
     * Starts empty and is sent as-is to getGroupConfirm, so setLiveId must run before
     * getConfirmSkuGroup for a live id to reach the group confirmation request.
     */
    private var liveId = ""

    override fun setLiveId(liveId: String){
        this.liveId = liveId
    }



    /**
     * Builds one ConfirmOrderBean per warehouse with no network call. Selected SKUs are flattened
     * out of all cache lists and folded into a HashMap keyed by warehouse_id, so the order of the
     * resulting beans follows the hash map, not the cache.
     */
    override fun getConfirmSkuNormal(sale_product_id: String, cacheData: Map<String, List<SkuNewBean>>) {
        var list = ArrayList<ConfirmOrderBean>()
        Observable.just(cacheData.values)
                .flatMap { Observable.fromIterable(it) }
                .flatMap { v -> Observable.fromIterable(v) }
                .collect<MutableMap<String, BuyoutConfirmProductListBean>>({ HashMap() }, { s, v ->
                    var warehouseId = v.warehouse_id

                    // The first selected SKU seen for a warehouse opens its entry and supplies its
                    // sale_product_id. SKUs with local_count of zero or less fall through both
                    // branches and are skipped.
                    if (!s.containsKey(warehouseId) && v.local_count > 0) {
                        var buyoutConfirmProductListBean = BuyoutConfirmProductListBean()
                        s[warehouseId] = buyoutConfirmProductListBean
                        buyoutConfirmProductListBean.sale_product_id = v.sale_product_id
                        buyoutConfirmProductListBean.product_sku_ids = v.id
                        buyoutConfirmProductListBean.product_sku_counts = v.local_count.toString()
                        buyoutConfirmProductListBean.product_sku_moneys = v.local_show_price

                    } else if (s.containsKey(warehouseId) && v.local_count > 0) {
                        // Later SKUs in the same warehouse append with commas, keeping the three
                        // strings aligned by position. For example, SKU 11 with count 2 at 5.00
                        // followed by SKU 12 with count 1 at 7.50 gives ids "11,12", counts "2,1"
                        // and moneys "5.00,7.50".
                        var buyoutConfirmProductListBean = s[warehouseId]
                        buyoutConfirmProductListBean!!.product_sku_ids += "," + v.id
                        buyoutConfirmProductListBean!!.product_sku_counts += "," + v.local_count
                        buyoutConfirmProductListBean!!.product_sku_moneys += "," + v.local_show_price

                    }
                }) .map {map->
                    for (mutableEntry in map.entries){
                        // Each warehouse gets its own order bean holding a one-element product
                        // list. This add still goes to the outer result list, because the inner
                        // list is declared only on the next line.
                        var confirmOrderBean =  ConfirmOrderBean()
                        list.add(confirmOrderBean)
                        var list =  ArrayList<BuyoutConfirmProductListBean>()
                        list.add(mutableEntry.value)
                        confirmOrderBean.product_list = list
                        // A warehouse key that does not parse as a Long throws
                        // NumberFormatException here, which ends the chain in the error handler
                        // and shows the exception message.
                        confirmOrderBean.setWarehouseId(mutableEntry.key.toLong())
                    }

                    list
                }

                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { disposable ->
                    mView?.showProgress()
                    addDisposable(disposable)
                }
                .doFinally {
                    mView?.hideProgress()
                }
                .subscribe({
                    // No selected SKUs give an empty map and so an empty list, which shows a
                    // prompt instead of opening the confirmation.
                    if (it.size > 0) {
                        mView?.loadConfirmNormalData(it)
                    } else {
                        mView?.showMessage("您当前没有选择任何商品")
                    }

                    LogUtils.d(it)

                }, {
                    LogUtils.e(it)
                    mView?.showMessage(it.message)


                })



    }

    /**
     * Sends every selected SKU to the normal cart in a single request; the liveId parameter
     * shadows the field, so the stored live id is not used here.
     */
    override fun addNormalCart( cacheData: Map<String, List<SkuNewBean>>,liveId: String ) {
        val list = ArrayList<AddCommonBean>()
        var userName = ""
        // Visitors send an empty user_name; signed-in users send the name from the stored tokens.
        if (!CommonUtil.getInstance().isVisitor) {
            userName = CommonUtil.getInstance().tokens!!.user_name
        }



        // The list is filled inside flatMap when the chain is subscribed, one AddCommonBean per
        // selected SKU, then passed on whole.
        Observable.just(cacheData)
                .flatMap {
                    for (mutableList in cacheData.values) {
                        for (bean in mutableList) {
                            if (bean.local_count > 0) {
                                val commonBean = AddCommonBean()
                                commonBean.warehouse_id = bean.warehouse_id
                                commonBean.product_sku_id = bean.id
                                commonBean.count = bean.local_count
                                commonBean.user_name = userName
                                list.add(commonBean)
                            }
                        }
                    }
                    Observable.just(list)
                }
                .flatMap {
                    // With nothing selected the chain fails before any request is made, and the
                    // failure reaches _onError, which shows its message.
                    if (it.size > 0) skuFragmentModel.addProductToNormalCart(it, liveId)
                    else Observable.error( BaseException("您当前未选择任何商品"))
                }
                .compose(mView?.bindToLife<String>())
                .doOnSubscribe { disposable ->
                    mView?.showProgress()
                    addDisposable(disposable)
                }
                .doFinally {
                    mView?.hideProgress()
                }
                .subscribe(object : MySubscriber<String>() {

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        mView?.showMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: String) {
                        // On success every cached quantity is cleared, including ones already
                        // zero, so a repeat call finds nothing selected; the change is visible to
                        // whoever owns cacheData.
                        for (mutableList in cacheData.values) {
                            for (bean in mutableList) {
                                bean.local_count = 0
                            }
                        }
                        // addCartSuccess(true) marks the normal cart, while addPreCart passes
                        // false.
                        RxBus.getIntanceBus().post(UpdateCommonDataEvent())
                        mView?.showMessage("添加采购单成功")
                        mView?.addCartSuccess(true)

                    }
                })

    }

    /**
     * Same flow as addNormalCart but for the pre-order cart of activity_id, with BackLogBean
     * entries carrying only SKU id and count, and no user name.
     */
    override fun addPreCart(activity_id: String,   cacheData: Map<String, List<SkuNewBean>>,liveId: String) {
        Observable.just(cacheData)
                .flatMap {
                    val list = ArrayList<BackLogBean>()
                    for (mutableList in cacheData.values) {
                        for (bean in mutableList) {
                            if (bean.local_count > 0) {
                                val commonBean = BackLogBean()
                                commonBean.count = bean.local_count
                                // A non-numeric SKU id throws here inside flatMap and ends in
                                // _onError.
                                commonBean.product_sku = bean.id.toLong()
                                list.add(commonBean)
                            }
                        }
                    }
                    if(list.size>0) skuFragmentModel.addProductToPreCart( activity_id,list,liveId)
                    else Observable.error(BaseException("您当前未选择任何商品"))
                }
                .compose(mView?.bindToLife())
                .doOnSubscribe { disposable ->
                    mView?.showProgress()
                    addDisposable(disposable)
                }
                .doFinally {
                    mView?.hideProgress()
                }
                .subscribe(object : MySubscriber<Any>() {

                    override fun _onNext(tObjet: Any) {
                        // Resetting only positive counts leaves the same state as clearing all: no
                        // SKU stays selected.
                        for (mutableList in cacheData.values) {
                            for (bean in mutableList) {
                                if (bean.local_count > 0) {
                                    bean.local_count = 0
                                }

                            }
                        }

                        // Unlike the normal cart path, this also posts UpdateCartCountEvent
                        // alongside UpdateCommonDataEvent.
                        RxBus.getIntanceBus().post(UpdateCartCountEvent())
                        RxBus.getIntanceBus().post(UpdateCommonDataEvent())
                        mView?.showMessage("添加预定采购单成功")
                        mView?.addCartSuccess(false)

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        mView?.showMessage(responseThrowable.responseMessage)
                    }


                })


    }

    /**
     * Asks the server to check the selection through skuProductPurchaseCheck, then builds the list
     * for the custom-order view; nothing is built if the check fails.
     */
    override fun getCustomData(skuProductBasicBean: SkuProductBasicBean, cacheData: Map<String, List<SkuNewBean>>,isCustom:Int) {
        val customProductList = ArrayList<BaseProductSkuBean>()
        skuFragmentModel.skuProductPurchaseCheck(skuProductBasicBean.sale_product_id,cacheData,isCustom)
                .flatMap {
                    // The first element is a product header built from skuProductBasicBean,
                    // followed by one ProductColorBean per selected SKU.
                    val p1 = ProductDetailsHomeBean()
                    p1.sale_product_id = skuProductBasicBean.sale_product_id
                    p1.itemNumber = skuProductBasicBean.itemnumber
                    p1.product_img_url = skuProductBasicBean.product_img_url
                    p1.product_name = skuProductBasicBean.product_name
                    p1.custom_deposit_rate = skuProductBasicBean.custom_deposit_rate
                    customProductList.add(p1)

                    for (mutableList in cacheData.values) {
                        for (bean in mutableList) {
                            if (bean.local_count > 0) {
                                val productColorBean = ProductColorBean()
                                productColorBean.specs_name = bean.product_specs
                                // Sale and VIP price both take the price shown for the SKU, so the
                                // two are equal in the custom list.
                                productColorBean.product_prize_sale = bean.local_show_price
                                productColorBean.product_prize_vip = bean.local_show_price
                                productColorBean.sku_id = bean.id.toLong()
                                productColorBean.current_count = bean.local_count
                                productColorBean.unit = bean.unit
                                productColorBean.product_group_member = bean.product_group_member
                                productColorBean.product_color = bean.product_color

                                customProductList.add(productColorBean)
                            }
                        }
                    }

                    // This chain sets no schedulers of its own, so the thread logged is whichever
                    // one the model's observable emits on.
                    LogUtils.d(Thread.currentThread().name)
                    Observable.just(customProductList)


                } .doOnSubscribe { disposable ->
                    mView?.showProgress()
                    addDisposable(disposable)
                }
                .doFinally {
                    mView?.hideProgress()
                }
                .subscribe(object : MySubscriber<ArrayList<BaseProductSkuBean>>() {
                    override fun _onNext(tObjet: ArrayList<BaseProductSkuBean>) {

                        // customProductList is the same object emitted as tObjet.
                        mView?.loadCustomDataList(customProductList)

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                        mView?.showMessage(responseThrowable.responseMessage)
                    }


                })
    }

    /**
     * Registers a restock reminder for one colour and spec of a product in one warehouse; unlike
     * the other methods, it shows no progress indicator.
     */
    override fun postProductSpecsArrivalReminding(
        sale_product_id: String,
        warehouse_id: String,
        product_color: String,
        product_specs: String
    ) {

        // warehouse_id.toLong() runs before the chain exists, so a non-numeric id throws from this
        // method instead of reaching _onError.
        skuFragmentModel.setArrivalReminding(
            sale_product_id,
            warehouse_id.toLong(),
            product_color,
            product_specs
        )
                .compose(mView?.bindToLife())
                .doOnSubscribe {
                    addDisposable(it)
                }

                .subscribe(object : MySubscriber<Any>() {
                    override fun _onNext(tObjet: Any) {
                        mView?.showMessage("商品已设置到货提醒\n商品到货后我们将第一时间通知您")

                    }

                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        LogUtils.e(responseThrowable)
                        mView?.showMessage(responseThrowable.responseMessage)

                    }
                })


    }

    /**
     * Sums the selection and sends it to getGroupConfirm, then either opens the placed order or
     * records a booking that waits for a group to open.
     */
    override fun getConfirmSkuGroup(
        activity_id: String,
        cacheData: Map<String, List<SkuNewBean>>
    ) {

        // Filled partly here and partly inside flatMap; bookingGroupSuccess receives it with the
        // activity id and the same id and count strings sent in the request.
        var mConfirmPreOrderBean = ConfirmPreOrderBean()

        // A non-numeric activity_id throws here, synchronously, before any progress is shown.
        mConfirmPreOrderBean.activity_id =   activity_id.toLong()
        Observable.just(cacheData)
                .flatMap {
                    val skuIds = StringBuilder()
                    val skuCounts = StringBuilder()
                    // total is the sum of count times price over selected SKUs. With 2 at 5.00 and
                    // 1 at 7.50 it is 17.50, sent as total.toString(), and a price BigDecimal
                    // cannot parse fails the chain.
                    var total = BigDecimal.ZERO

                    for (mutableList in cacheData.values) {
                        for (bean in mutableList) {
                            if (bean.local_count > 0) {
                                total =total.add(
                                    BigDecimal(bean.local_count).multiply(
                                        BigDecimal(
                                            bean.local_show_price
                                        )
                                    )
                                )


                                // Each id and count is followed by a comma, so "11,12," and "2,1,"
                                // lose their last character before being sent.
                                skuIds.append(bean.id).append(",")
                                skuCounts.append(bean.local_count.toString()).append(",")
                            }

                        }
                    }


                    // Checked before trimming, since substring(0, -1) on an empty builder would
                    // throw; an empty selection is reported as a BaseException instead.
                    if (skuIds.isEmpty()) {
                        return@flatMap Observable.error<String>(
                            BaseException(
                                "请先选购商品"
                            )
                        )
                    }

                    mConfirmPreOrderBean.order_sku_counts = skuCounts.substring(0, skuCounts.length - 1)
                    mConfirmPreOrderBean.order_sku_ids = skuIds.substring(0, skuIds.length - 1)
                    // Uses the liveId field, not a parameter, unlike the cart methods.
                    skuFragmentModel.getGroupConfirm(
                        activity_id,
                        skuIds.substring(0, skuIds.length - 1),
                        skuCounts.substring(0, skuCounts.length - 1),
                        total.toString(),
                        liveId
                    )



                }
                 .compose(mView?.bindToLife())
                .doOnSubscribe {
                    mView?.showProgress()
                    addDisposable(it)
                }
                .doFinally {
                    mView?.hideProgress()
                }.
                subscribe(object : MySubscriber<Any>() {
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                        mView?.showMessage(responseThrowable.responseMessage)
                    }

                    override fun _onNext(tObjet: Any) {
                        // Only a ConfirmGroupInfoBean result is acted on; any other value, or an
                        // order_type other than 1 or 2, leaves the view unchanged.
                        if(tObjet is ConfirmGroupInfoBean){
                             val confirmGroupInfoBean = tObjet
                            // Type 1 means the order is placed at once, so the view gets its order
                            // number.
                            if(confirmGroupInfoBean.order_type == 1) {    //已经有团, 直接下单
                                mView?.submitOrderSuccess(confirmGroupInfoBean.order_info.order_number)
                            } else if(confirmGroupInfoBean.order_type == 2) {          //需要等待开团
                                // Type 2 means the order waits for the group to open, so the view
                                // gets the prepared pre-order bean.
                                mView?.bookingGroupSuccess(mConfirmPreOrderBean)
                            }
                        }

                    }
                })


    }



}
