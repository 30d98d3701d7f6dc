/*
 * Declares the contract for a SKU selection screen split into model, view and presenter roles. The
 * model exposes every remote operation as an RxJava Observable, covering product lookups, cart
 * additions, reminders and order confirmation. The presenter receives user actions, and most of
 * them carry the same cacheData map of String keys to SkuNewBean lists. The view receives outcomes
 * through its success and load callbacks. The presenter's type parameter is a nullable View.
 */
package com.vallevel.platform.module.sku

import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.confirmorder.ConfirmGroupInfoBean
import com.vallevel.platform.bean.confirmorder.ConfirmOrderBean
import com.vallevel.platform.bean.main.shoppingcart.ConfirmPreOrderBean
import com.vallevel.platform.bean.purchase.AddCommonBean
import com.vallevel.platform.bean.purchase.BackLogBean
import com.vallevel.platform.bean.purchase.BaseProductSkuBean
import com.vallevel.platform.bean.purchase.LadderPriceBean
import com.vallevel.platform.bean.purchase.SkuWareHouseBean
import com.vallevel.platform.module.sku.bean.SkuCodeBean
import com.vallevel.platform.module.sku.bean.SkuColorBean
import com.vallevel.platform.module.sku.bean.SkuNewBean
import com.vallevel.platform.module.sku.bean.SkuProductBasicBean
import com.vallevel.platform.module.sku.bean.SkuSpecsBean
import io.reactivex.Observable
import java.util.ArrayList

interface SkuFragmentContract {
    /**
     * Each method hands back an Observable for the caller to subscribe to. Ids are Strings, except
     * warehouse_id in setArrivalReminding, which is a Long.
     */
    interface Model {
        /**
         * Takes the same cacheData map that the presenter methods take, and the custom flag as an
         * Int. The result is typed Any, so callers must cast it.
         */
        fun skuProductPurchaseCheck(saleProductId: String, cacheData: Map<String, List<SkuNewBean>>, is_custom: Int): Observable<Any>
        fun addProductToPreCart(activity_id: String, backLogList: List<BackLogBean>, liveId: String): Observable<String>
        fun addProductToNormalCart(dataList: List<AddCommonBean?>, live_id: String): Observable<String>
        fun getProductWithCode(sale_product_id: String): Observable<Map<String, List<SkuCodeBean>>>
        fun getSkuProductBasicInfo(sale_product_id: String, is_coustom: Int): Observable<SkuProductBasicBean>
        fun getSkuSpecsData(sale_product_id: String, is_custom: Int, warehouse_id: String, color_id: String): Observable<List<SkuSpecsBean>>
        fun getSkuColorData(sale_product_id: String, is_custom: Int): Observable<List<SkuColorBean>>
        fun setArrivalReminding(sale_product_id: String?, warehouse_id: Long, product_color: String?, product_specs: String?): Observable<String>
        fun getSkuWarehouseData(sale_product_id: String, is_custom: Int): Observable<List<SkuWareHouseBean>>
        /**
         * The returned SKU list depends on the chosen warehouse, colour id and specs id together,
         * plus the activity state and order quantity type.
         */
        fun getSkuNewSkuData(sale_product_id: String, is_custom: Int, warehouse_id: String, color_id: String, specs_id: String, color_name: String, productActivityState: Int, order_quantity_type: Int): Observable<List<SkuNewBean>>
        /**
         * Several specs go in at once, and the ladder price tiers come back in a map keyed by
         * String.
         */
        fun getSkuLadderPriceData(sale_product_id: String, product_specs: List<String>): Observable<Map<String, List<LadderPriceBean>>>
        /**
         * SKU ids, counts and money are each passed as a single String, and activity_id may be
         * null.
         */
        fun getGroupConfirm(activity_id: String?, order_skus: String, order_counts: String, product_money: String,live_id: String): Observable<ConfirmGroupInfoBean>
    }

    /**
     * Callback side of the contract: the outcome of presenter work reaches the screen through
     * these methods.
     */
    interface View : IBaseView {
        fun bookingGroupSuccess(confirmOrderBean: ConfirmPreOrderBean)

        /**
         * 提交订单成功
         */
        fun submitOrderSuccess(payId: String)

        fun loadConfirmNormalData(confirmList: List<ConfirmOrderBean>)
        fun loadCustomDataList(data: ArrayList<BaseProductSkuBean>)
        fun addCartSuccess(isNormalCart: Boolean)
    }

    interface Presenter : IBasePresenter<View?> {
        fun setLiveId(liveId: String)

        fun getCustomData(skuProductBasicBean: SkuProductBasicBean, cacheData: Map<String, List<SkuNewBean>>, isCustom: Int)
        fun addNormalCart(cacheData: Map<String, List<SkuNewBean>>, liveId: String)
        /**
         * warehouse_id arrives as a String here, but setArrivalReminding in the model takes a
         * Long, so passing it on needs a conversion.
         */
        fun postProductSpecsArrivalReminding(saleProductId: String, warehouse_id: String, product_color: String, product_specs: String)
        fun getConfirmSkuGroup(activity_id: String, cacheData: Map<String, List<SkuNewBean>>)
        fun addPreCart(activity_id: String, cacheData: Map<String, List<SkuNewBean>>, liveId: String)
        fun getConfirmSkuNormal(saleProductId: String, cacheData: Map<String, List<SkuNewBean>>)
    }
}
