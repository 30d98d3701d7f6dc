/*
 * Fetches the collocation purchase list for a sale product and flattens it into display rows for a
 * multi-type list. The request map goes out with the inherited logToken, is parsed as a
 * BuyProductInfo list and switched by the io_main transformer. Each info becomes a top spacer, an
 * optional image row, its products and a bottom spacer. The view model shows loading from
 * subscribe until either outcome, and the optional callback gets the rows or the error message.
 */
package com.vallevel.platform.v2.repository

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.api.OldResultMoreCallBack
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.v2.repo.entity.BuyProductInfo
import com.vallevel.platform.v2.repo.entity.EmptyBottom
import com.vallevel.platform.v2.repo.entity.EmptyTop
import com.vallevel.platform.v2.repo.entity.ImageShow
import com.vallevel.platform.v2.ui.productdetail.ProductCollocationViewModel
import io.reactivex.disposables.Disposable

class ProductCollocationRepository : BaseRepository() {


    fun getCollocationPurchase(
        sale_product_id: String,
        collocation_id: Long,
        model: ProductCollocationViewModel,
        moreCallBack: OldResultMoreCallBack<List<MultiItemEntity>?>?
    ) {
        val params: MutableMap<String, Any> = java.util.HashMap()
        params["sale_product_id"] = sale_product_id
        // -1 means no collocation id, so the key is left out and only sale_product_id is sent.
        if (collocation_id != -1L) {
            params["collocation_id"] = collocation_id
        }
        RetrofitUtil.getDefault().getCollocationPurchase(ParamsUtil.getMapRequest(params, logToken))
            .compose(RxResultCompat.handleObjListResult(BuyProductInfo::class.java))
            .compose(RxSchedulerHepler.io_main())
            .doOnSubscribe(io.reactivex.functions.Consumer { disposable: Disposable? ->
                model.localLoadingState(true)
            })
            .map(
                io.reactivex.functions.Function<List<BuyProductInfo>, List<MultiItemEntity>> l@{ buyProductInfo ->
                    val data = ArrayList<MultiItemEntity>()
                    // Example: two infos, the first with an image and three products, the second
                    // with neither, give EmptyTop, ImageShow, 3 products, EmptyBottom, EmptyTop,
                    // EmptyBottom, eight rows in all.
                    buyProductInfo.forEach {
                        data.add(EmptyTop())
                        if (it.suitImgUrl.isNotEmpty()) {
                            val cImage = it.suitImgUrl
                            val cWidth = it.suit_img_width
                            val cHeight = it.suit_img_height
                            data.add(ImageShow(cWidth, cHeight, cImage))
                        }
                        if (it.product.isNotEmpty()) {
                            // Products go in as they are, so each product item is itself a
                            // MultiItemEntity.
                            data.addAll(it.product)
                        }
                        data.add(EmptyBottom())
                    }
                    return@l data
                }
            )
            .subscribe(object : MySubscriber<List<MultiItemEntity>>(){
                // Failure clears the loading state as well; with a null callback the message is
                // dropped.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    model.localLoadingState(false)
                    moreCallBack?.onFailure(false, responseThrowable.responseMessage)
                }

                override fun _onNext(tObjet: List<MultiItemEntity>) {
                    model.localLoadingState(false)
                    moreCallBack?.onSuccess(tObjet)
                }

            })
    }
}
