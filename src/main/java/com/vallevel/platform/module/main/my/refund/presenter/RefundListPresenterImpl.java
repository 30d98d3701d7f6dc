/*
 * Pages through refund orders and turns each order into a grouped list item for the refund-list
 * view. pageIndex is the shared state: getRefundList resets it to 1 and replaces the list, while
 * getMoreRefundList advances it and appends. Both requests pass through _transformerInfoList
 * before the view's bindToLife transformer. As a result, every order that reaches the view already
 * carries its product rows and one summary row as sub items.
 */
package com.vallevel.platform.module.main.my.refund.presenter;

import com.vallevel.platform.bean.main.my.refund.RefundListProductBean;
import com.vallevel.platform.bean.main.my.refund.RefundOrderBean;
import com.vallevel.platform.bean.main.my.refund.RefundTotalBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.refund.contract.RefundListContract;
import com.vallevel.platform.module.main.my.refund.model.RefundListModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundListPresenterImpl extends BaseRxBusPresenter<RefundListContract.View> implements RefundListContract.Presenter {
    /**
     * Holds the page of the latest list request; getRefundList sets it to 1, and each
     * getMoreRefundList call raises it by one.
     */
    private int pageIndex = 1;
    private RefundListContract.RefundListPresenterModel model;

    public RefundListPresenterImpl(RefundListContract.View view) {
        super(view);
        this.model = new RefundListModelImpl();
    }

    /**
     * 获取退款列表
     *
     * @param return_type_value 退款类型状态
     * @param isRefresh         是否是下拉刷新
     */
    @Override
    public void getRefundList(String return_type_value, boolean isRefresh) {
        // A refresh or first load starts from page 1 again, discarding whatever page load-more had
        // reached.
        pageIndex = 1;
        model.getRefundOrderData(return_type_value, pageIndex)
                .compose(_transformerInfoList())
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // When isRefresh is true the loading state is skipped, and the view is left as
                    // it is until the result or error arrives.
                    if (!isRefresh) {
                        getView().showLoading();
                    }
                }).subscribe(new MySubscriber<List<RefundOrderBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                // On failure the view gets its list-error callback, then the error state with
                // responseMessage rather than the message field used by the other presenters.
                getView().loadListDataError();
                getView().showError(responseThrowable.responseMessage);
            }

            @Override
            public void _onNext(List<RefundOrderBean> refundOrderBeans) {
                getView().loadDataList(refundOrderBeans);
                getView().showContent();
            }
        });
    }

    /**
     * 加载更多退款列表
     *
     * @param return_type_value 退款类型
     */
    @Override
    public void getMoreRefundList(String return_type_value) {
        // Incremented before the request and rolled back on failure, so a failed load-more
        // asks for the same page on the next attempt.
        pageIndex++;
        final int requestedPage = pageIndex;
        model.getRefundOrderData(return_type_value, pageIndex)
                .compose(_transformerInfoList())
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .subscribe(new MySubscriber<List<RefundOrderBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // The rollback applies only if no other call has moved pageIndex since
                        // this request began. For example, at page 2 a load-more asks for page 3;
                        // if a refresh resets the index to 1 before the failure arrives, it stays
                        // at 1 instead of dropping to 0.
                        if (pageIndex == requestedPage) {
                            pageIndex--;
                        }
                        getView().loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<RefundOrderBean> refundOrderBeans) {
                        // A later page is appended through loadMoreDataList, and the loading and
                        // content states are left unchanged for load-more.
                        getView().loadMoreDataList(refundOrderBeans);
                    }
                });
    }

    /**
     * Applied to both first-page and later-page results, this map changes each order in place and
     * returns the same list, replacing null with an empty list.
     */
    private ObservableTransformer<List<RefundOrderBean>, List<RefundOrderBean>> _transformerInfoList() {
        return new ObservableTransformer<List<RefundOrderBean>, List<RefundOrderBean>>() {
            @Override
            public ObservableSource<List<RefundOrderBean>> apply(Observable<List<RefundOrderBean>> upstream) {
                return upstream.map(new Function<List<RefundOrderBean>, List<RefundOrderBean>>() {
                    @Override
                    public List<RefundOrderBean> apply(List<RefundOrderBean> refundOrderBeans) throws Exception {
                        if (refundOrderBeans == null) {
                            return new ArrayList<>();
                        }
                        for (RefundOrderBean item : refundOrderBeans) {
                            int ProductItemIndex = 0;
                            int productCountTotal = 0;
                            BigDecimal productPriceTotal = new BigDecimal(0);
                            // Every product adds to the count total, but only the first three
                            // become rows. For example, counts 1, 2, 1, 1, 3 give three product
                            // rows and a summary count of 8.
                            for (RefundListProductBean productBean : item.getProduct_list()) {
                                // 只展示前三个商品，数量合计包含全部商品
                                if (ProductItemIndex < 3) {
                                    item.addSubItem(productBean);
                                }
                                productCountTotal = productCountTotal + productBean.getCount();
                                productPriceTotal = productPriceTotal.add(new BigDecimal(productBean.getCount()).multiply(new BigDecimal(productBean.getProduct_unit_price())));
                                ProductItemIndex++;
                            }
                            // The summary row comes after the product rows and holds the full
                            // product count together with the order's own return total money, not
                            // a sum of unit prices.
                            RefundTotalBean subItem = new RefundTotalBean();
                            subItem.setTotalCount(productCountTotal);
                            subItem.setTotalMoney(item.getReturn_total_money());
                            item.addSubItem(subItem);
                        }
                        return refundOrderBeans;
                    }
                });
            }
        };
    }

    /**
     * Performs the same expansion as the transformer directly on a list: null becomes an empty
     * list, and each order gains up to three product rows plus one summary row.
     */
    private List<RefundOrderBean> getInfoList(List<RefundOrderBean> refundOrderBeans) {
        if (refundOrderBeans == null) {
            return new ArrayList<>();
        }
        for (RefundOrderBean item : refundOrderBeans) {
            int ProductItemIndex = 0;
            int productCountTotal = 0;
            BigDecimal productPriceTotal = new BigDecimal(0);
            for (RefundListProductBean productBean : item.getProduct_list()) {
                if (ProductItemIndex < 3) {
                    item.addSubItem(productBean);
                }
                productCountTotal = productCountTotal + productBean.getCount();
                productPriceTotal = productPriceTotal.add(new BigDecimal(productBean.getCount()).multiply(new BigDecimal(productBean.getProduct_unit_price())));
                ProductItemIndex++;
            }
            RefundTotalBean subItem = new RefundTotalBean();
            subItem.setTotalCount(productCountTotal);
            subItem.setTotalMoney(item.getReturn_total_money());
            item.addSubItem(subItem);
        }
        return refundOrderBeans;
    }

}
