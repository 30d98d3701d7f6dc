/*
 * Drives a deposit-and-balance preorder screen: it loads a flat list of product header rows, each
 * followed by its spec rows, and recomputes checkbox states and order totals whenever the user
 * ticks something. The three check-change methods each mutate the checked flags on the shared list
 * first. Two of them then re-derive each header's flag from its children. All three then pass the
 * same list to a summarising step that builds a PreOrderTailInfoBean for the view. Every chain is
 * bound to the view's lifecycle through bindToLife, and failures in the check-change chains are
 * only logged.
 */
package com.vallevel.platform.module.main.my.preorder.presenter

import com.apkfuns.logutils.LogUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.vallevel.library.base.presenter.BasePresenter
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailInfoBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderTailSpecsBean
import com.vallevel.platform.module.main.my.preorder.contract.TailMoneyOrderContract
import com.vallevel.platform.module.main.my.preorder.model.TailMoneyOrderModelImpl
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RxSchedulerHepler
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.math.BigDecimal

/**
 * Presenter for the tail-payment order screen; its only state is the model. The item lists it
 * edits belong to the caller and are mutated in place.
 */
@Suppress("RemoveExplicitTypeArguments")
class TailMoneyOrderPresenterImpl(view: TailMoneyOrderContract.View) : BasePresenter<TailMoneyOrderContract.View>(view),
    TailMoneyOrderContract.Presenter {
    /**
     * Source of the detail list; created here rather than injected.
     */
    private val model: TailMoneyOrderContract.Model = TailMoneyOrderModelImpl()
    /**
     * Fetches the order's rows for one order number and hands them to the view as a single list.
     */
    override fun getPreOrderTailDetail(order_number: String) {
        model.getPreOrderTailDetail(order_number)
            .compose(view?.bindToLife())
            .doOnSubscribe(Consumer<Disposable>
            {
                // The progress indicator is shown on subscribe and hidden in doFinally, so it
                // clears on success, error or disposal alike.
                view?.showProgress()
            })
            .doFinally(Action {
                view?.hideProgress()
            })
            .subscribe(object : MySubscriber<List<MultiItemEntity>>() {
                // Server errors surface as a message to the user, unlike the check-change chains
                // below, which only log.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    view?.showMessage(responseThrowable.responseMessage)
                }

                override fun _onNext(tObjet: List<MultiItemEntity>) {
                    view?.loadProductList(tObjet)
                }
            })
    }

    /**
     * Select-all or deselect-all: every header and spec row gets the same flag. Header states need
     * no recomputation afterwards, because each header already equals its children.
     */
    override fun getProductAllCheckChange(isChecked: Boolean, dataList: List<MultiItemEntity>) {
        Observable.fromIterable<MultiItemEntity>(dataList)
            .flatMap<MultiItemEntity>(Function { multiItemEntity: MultiItemEntity ->
                if (multiItemEntity is PreOrderTailBean) {
                    // Items that are neither header nor spec pass through unchanged.
                    multiItemEntity.isChecked = isChecked
                } else if (multiItemEntity is PreOrderTailSpecsBean) {
                    multiItemEntity.isChecked = isChecked
                }


                // toList below regathers the items in their original order, so the
                // header-then-children layout that the summary relies on is preserved.
                Observable.just<MultiItemEntity>(multiItemEntity)
            })
            .toList()
            .flatMapObservable(Function<List<MultiItemEntity>, ObservableSource<List<MultiItemEntity>>> { multiItemEntities: List<MultiItemEntity> ->
                Observable.just<List<MultiItemEntity>>(
                    multiItemEntities
                )
            }).flatMap(_flatMapTailInfoFunction())
            .compose(view?.bindToLife())
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : io.reactivex.Observer<PreOrderTailInfoBean> {
                override fun onSubscribe(d: Disposable) {

                }

                // Emitted once per change with the freshly computed totals and selected groups.
                override fun onNext(t: PreOrderTailInfoBean) {
                    view?.loadOrderInfo(t)
                }

                // Errors are written to the log only; the view keeps its previous totals.
                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Toggling a product header cascades the flag to every one of its specs. The header state is
     * then recomputed from the whole list before totals are rebuilt.
     */
    override fun getProductCheckChange(
        isChecked: Boolean,
        tailProductBean: PreOrderTailBean,
        dataList: List<MultiItemEntity>
    ) {
        Observable.just<PreOrderTailBean>(tailProductBean)
            .flatMap<List<MultiItemEntity>>(Function { preOrderTailBean: PreOrderTailBean ->
                tailProductBean.isChecked = isChecked
                // Only this header's own specsList is changed; other groups in dataList keep their
                // flags.
                for (bean in preOrderTailBean.specsList) {
                    bean.isChecked = isChecked
                }
                // The full list, not just this group, continues down the chain, because the totals
                // cover every group.
                Observable.just<List<MultiItemEntity>>(
                    dataList
                )
            })
            .flatMap<List<MultiItemEntity>>(_flapMapTailInfoCheckState())
            .flatMap<PreOrderTailInfoBean>(_flatMapTailInfoFunction())
            .compose(view?.bindToLife())
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : io.reactivex.Observer<PreOrderTailInfoBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: PreOrderTailInfoBean) {
                    view?.loadOrderInfo(t)
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

                override fun onComplete() {

                }

            })
    }

    /**
     * Toggling a single spec row can change its header's state: the header becomes checked only
     * when every sibling spec is checked.
     */
    override fun getProductSkuCheckChange(
        isChecked: Boolean,
        mPreOrderTailSpecsBean: PreOrderTailSpecsBean,
        dataList: List<MultiItemEntity>
    ) {
        Observable.just<PreOrderTailSpecsBean>(mPreOrderTailSpecsBean)
            .flatMap<List<MultiItemEntity>>(Function<PreOrderTailSpecsBean, ObservableSource<List<MultiItemEntity>>> { skuItem ->
                skuItem.isChecked = isChecked
                // The spec object is presumably one of the entries in dataList, so the edit is
                // already visible in the list passed on.
                Observable.just<List<MultiItemEntity>>(dataList)

            })
            .flatMap<List<MultiItemEntity>>(_flapMapTailInfoCheckState())
            .flatMap<PreOrderTailInfoBean>(_flatMapTailInfoFunction())
            .compose(view?.bindToLife())
            .compose(RxSchedulerHepler.io_main())
            .subscribe(object : io.reactivex.Observer<PreOrderTailInfoBean> {
                override fun onComplete() {

                }

                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: PreOrderTailInfoBean) {
                    view?.loadOrderInfo(t)
                }

                override fun onError(e: Throwable) {
                    LogUtils.e(e)
                }

            })
    }

    /**
     * Recomputes each header's flag as the AND of the specs that follow it, up to the next header.
     * A header with no specs stays checked, because allSelect starts true.
     */
    private fun _flapMapTailInfoCheckState(): Function<List<MultiItemEntity>, ObservableSource<List<MultiItemEntity>>> {
        return Function { it ->
            var allSelect = true
            // Tracks the header whose children are currently being scanned; it is null until the
            // first header is seen.
            var parentItem: PreOrderTailBean? = null
            for (i in it) {
                if (i is PreOrderTailBean) {
                    // On reaching a new header, the previous header is closed off with its result
                    // and the accumulator is reset for the new group.
                    parentItem?.isChecked = allSelect
                    allSelect = true
                    parentItem = i
                } else if (i is PreOrderTailSpecsBean) {
                    if (!i.isChecked) {
                        allSelect = false
                    }
                }
            }
            // The last group has no following header, so its result is written after the loop.
            parentItem?.isChecked = allSelect
            Observable.just<List<MultiItemEntity>>(it)
        }
    }

    /**
     * Builds the summary from checked specs. Prices are summed from each SKU's unit price times
     * count, deposits from earnest_money. The selected list holds fresh header copies that contain
     * only checked specs. Example: one checked spec with earnest_money 5 and one SKU at 10 × 2
     * gives a preorder price of 20, a reserve of 5 and a remainder of 15.
     */
    private fun _flatMapTailInfoFunction(): Function<List<Any>, ObservableSource<PreOrderTailInfoBean>> {
        return Function { multiItemEntities ->


            var ressult_normalSelectedPreOrderPrice = BigDecimal(0)
            var ressult_normalSelectedRemindedPrice = BigDecimal(0)
            var ressult_normalSelectedReservePrice = BigDecimal(0)
            var ressult_normalSelectedSkuTags = StringBuilder()
            // Holds only header copies, so ressult_headerCount - 1 is always the index of the most
            // recent copy.
            var selectedMultiItemEntities: MutableList<MultiItemEntity> = mutableListOf()
            // number of headers currently in selectedMultiItemEntities
            var ressult_headerCount = 0
            // Counted from product_count on each checked spec, not from its SKUs.
            var ressult_normalSelectedCount = 0
            var ressult_lackProductCount = 0
            //是否全选
            var ressult_isAllCheck = true
            // Entries that are not MultiItemEntity are ignored.
            for (multiItemEntity in multiItemEntities) {
                if (multiItemEntity is MultiItemEntity) {
                    when (multiItemEntity.itemType) {

                        //头部
                        0 -> {
                            // The all-checked flag depends only on header flags; it becomes false
                            // at the first unchecked header and stays false.
                            if (ressult_isAllCheck) {
                                if (multiItemEntity is PreOrderTailBean) {
                                    if (!multiItemEntity.isChecked) {
                                        ressult_isAllCheck = false
                                    }
                                }
                            }//end if(_isAllCheck)
                            if (multiItemEntity is PreOrderTailBean) {
                                //对于前一个分组，如果没有任何商品选中，这个隐藏头部
                                if (ressult_headerCount != 0) {
                                    // Before a new group starts, the previous copy is dropped if
                                    // none of its specs were checked, so empty groups never reach
                                    // the view.
                                    if ((selectedMultiItemEntities[ressult_headerCount - 1] as PreOrderTailBean).specsList.size <= 0) {
                                        selectedMultiItemEntities.removeAt(ressult_headerCount - 1)
                                        ressult_headerCount--
                                    }
                                }

                                // A new copy with an empty spec list is built so that the caller's
                                // header keeps its full spec list.
                                selectedMultiItemEntities.add(
                                    PreOrderTailBean(
                                        multiItemEntity.sale_product_id,
                                        multiItemEntity.itemNumber,
                                        multiItemEntity.product_name,
                                        multiItemEntity.preorder_num,
                                        multiItemEntity.product_img_url,
                                        multiItemEntity.unordered_num,
                                        mutableListOf(),
                                        true
                                    )
                                )
                                ressult_headerCount++
                            }
                        }
                        // Only checked specs contribute to anything below.
                        1 -> if (multiItemEntity is PreOrderTailSpecsBean) {
                            var child =
                                multiItemEntity

                            if (child.isChecked) {
                                val _child_count = child.product_count

                                // A spec that appears before any header is still counted in the
                                // totals but is not attached to a group.
                                if (ressult_headerCount > 0) {
                                    (selectedMultiItemEntities[ressult_headerCount - 1] as PreOrderTailBean).localCount += _child_count


                                    ((selectedMultiItemEntities[ressult_headerCount - 1] as PreOrderTailBean).specsList as MutableList<PreOrderTailSpecsBean>).add(
                                        multiItemEntity
                                    )
                                    (selectedMultiItemEntities[ressult_headerCount - 1] as PreOrderTailBean).addSubItem(
                                        multiItemEntity
                                    )
                                }
                                ressult_normalSelectedCount += child.product_count

                                // The deposit is added once per spec, not once per SKU.
                                ressult_normalSelectedReservePrice = ressult_normalSelectedReservePrice.add(
                                    child.earnest_money
                                )

                                // Each SKU adds its tag followed by a comma, its lack_count and
                                // its line price. Tags "A" and "B" become "A,B," and are trimmed
                                // below.
                                for (sku in child.sizeList) {
                                    ressult_normalSelectedSkuTags.append(
                                        "${sku.product_sku},"
                                    )
                                    ressult_lackProductCount += sku.lack_count
                                    ressult_normalSelectedPreOrderPrice = ressult_normalSelectedPreOrderPrice.add(
                                        sku.product_unit_price.multiply(
                                            BigDecimal(
                                                sku.product_count
                                            )
                                        )
                                    )

                                }

                            }
                        }
                    }
                }
            }
            //手动执行款头部隐藏行为
            if (ressult_headerCount != 0) {
                // The final group is checked after the loop, because no later header triggers the
                // check above.
                if ((selectedMultiItemEntities[ressult_headerCount - 1] as PreOrderTailBean).specsList.size <= 0) {
                    selectedMultiItemEntities.removeAt(ressult_headerCount - 1)
                }
            }


            var skuTags = "";
            // Removes only the trailing comma; with no checked SKUs the tags stay empty.
            if (ressult_normalSelectedSkuTags.isNotEmpty()) {
                skuTags = ressult_normalSelectedSkuTags.substring(
                    0,
                    ressult_normalSelectedSkuTags.length - 1
                );
            }

            // The balance still owed equals the full preorder price minus the deposit already
            // counted.
            var _remindedPrice =
                ressult_normalSelectedPreOrderPrice.subtract(ressult_normalSelectedReservePrice)

            Observable.just(
                PreOrderTailInfoBean(
                    ressult_normalSelectedPreOrderPrice,
                    _remindedPrice,
                    ressult_normalSelectedReservePrice,
                    ressult_normalSelectedCount,
                    ressult_lackProductCount,
                    ressult_isAllCheck,
                    skuTags,
                    selectedMultiItemEntities as MutableList<PreOrderTailBean>
                )
            )
        }
    }

}
