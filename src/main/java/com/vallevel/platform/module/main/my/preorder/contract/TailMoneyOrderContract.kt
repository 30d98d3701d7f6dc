/*
 * Defines the screen contract for paying the remaining balance of a pre-order. The model fetches
 * the order's details as a flat list of adapter items, and the presenter requests that list. The
 * presenter also handles check changes at product, SKU and select-all level. The view receives the
 * order info and the product list.
 */
package com.vallevel.platform.module.main.my.preorder.contract

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.library.base.presenter.IBasePresenter
import com.vallevel.library.base.view.IBaseView
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailInfoBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSpecsBean
import com.vallevel.platform.module.base.IBaseModel
import io.reactivex.Observable

interface TailMoneyOrderContract {
    interface Model : IBaseModel {
        fun getPreOrderTailDetail(order_number: String): Observable<List<MultiItemEntity>>
    }

    interface View : IBaseView {
        fun loadOrderInfo(mPreOrderTailInfoBean: PreOrderTailInfoBean)
        fun loadProductList(dataList: List<out MultiItemEntity>)
    }

    interface Presenter : IBasePresenter<View> {
        fun getPreOrderTailDetail(order_number: String)
        /**
         * Every check-change method also receives the full displayed item list along with the
         * changed item or flag.
         */
        fun getProductCheckChange(isChecked: Boolean, tailProductBean: PreOrderTailBean, dataList: List<out MultiItemEntity>)
        fun getProductSkuCheckChange(isChecked: Boolean, mPreOrderTailSpecsBean: PreOrderTailSpecsBean, dataList: List<out MultiItemEntity>)
        fun getProductAllCheckChange(isChecked: Boolean, dataList: List<out MultiItemEntity>)
    }
}
