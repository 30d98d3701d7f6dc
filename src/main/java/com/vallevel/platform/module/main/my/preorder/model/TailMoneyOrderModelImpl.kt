/*
 * Fetches a pre-order's tail-payment detail and flattens it into rows for a multi-item adapter.
 * Each product becomes a top row, the product row and a bottom row, with its specs attached to the
 * product as sub-items rather than as rows. The result goes to the presenter through the
 * contract's Model interface.
 */
package com.vallevel.platform.module.main.my.preorder.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailBean
import com.vallevel.platform.bean.main.my.preorder.TailBottomBean
import com.vallevel.platform.bean.main.my.preorder.TailTopBean
import com.vallevel.platform.module.base.BaseModel
import com.vallevel.platform.module.main.my.preorder.contract.TailMoneyOrderContract
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable

class TailMoneyOrderModelImpl : BaseModel(), TailMoneyOrderContract.Model {

    override fun getPreOrderTailDetail(order_number: String): Observable<List<MultiItemEntity>> {
        // paramsMap is inherited shared state, so it is cleared first to keep keys from an earlier
        // call out of this request.
        paramsMap.clear()
        paramsMap["order_number"] = order_number
        return RetrofitUtil.getDefault().getPreOrderTailDetail(getParams(paramsMap))
            .compose(RxResultCompat.handleBaseListResult(PreOrderTailBean::class.java))
            .flatMap<List<MultiItemEntity>> {
                val dataList = mutableListOf<MultiItemEntity>()
                // For example, two products with three specs and one spec give six rows: top,
                // product, bottom, top, product, bottom. The four specs are reachable only through
                // each product's sub-items. An empty response gives an empty list.
                for (mPreOrderTailBean in it) {
                    dataList.add(TailTopBean(0))
                    for (tailSpecBean in mPreOrderTailBean.specsList) {
                        // Sub-items are added to the product before it is placed in the list, so
                        // each product row already carries its specs.
                        mPreOrderTailBean.addSubItem(tailSpecBean)
                    }
                    dataList.add(mPreOrderTailBean)
                    dataList.add(TailBottomBean(0))
                }
                Observable.just(dataList)
            }.compose(RxSchedulerHepler.io_main())
    }
}
