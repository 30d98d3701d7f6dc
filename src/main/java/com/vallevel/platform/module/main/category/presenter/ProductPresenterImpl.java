/*
 * Loads a paged product list through ProductModelImpl and reports loading, content, empty, error
 * and no-network states to the view. getData restarts at page 1 and getMoreData requests the page
 * held in pageIndex, which rises by one after each successful page. Sort, filter, keys and the
 * union flag come in with every call and nothing of them is stored, so each request uses exactly
 * the values it is given.
 */
package com.vallevel.platform.module.main.category.presenter;

import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.module.main.category.model.ProductModelImpl;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;

/**
 * 产品列表Presenter
 */

public class ProductPresenterImpl extends BaseRxBusPresenter<ProductListContract.View> implements ProductListContract.Presenter {


    private ProductModelImpl mProductModelImpl = new ProductModelImpl();
    /**
     * Starts at 0 and only getData sets it to 1, so getData must run before getMoreData, otherwise
     * page 0 is requested.
     */
    private int pageIndex;

    public ProductPresenterImpl(ProductListContract.View view) {
        super(view);
    }

    /**
     * 第一次加载数据
     * @param isRefresh 是否为刷新，刷新时不显示加载进度
     */

    @Override
    public void getData(boolean isRefresh, String sort, String filter, Map<String, Object> keys, boolean isUnion) {
        // Example: the first call requests page 1; on success pageIndex becomes 2, so the first
        // getMoreData requests page 2, while a failed first load leaves it at 1.
        pageIndex=1;
        mProductModelImpl.getProductList(pageIndex,sort, filter, keys, isUnion)
                .compose(getView().bindToLife())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        if (!isRefresh) {
                            getView().showProgress();
                        }
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<List<ProductBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().loadListDataError();//通知列表加载失败
                        // Network, timeout and HTTP errors switch to the no-network page; any
                        // other error code only shows its message.
                        if (responseThrowable.code==ExceptionHandle.ERROR.NETWORD_ERROR||
                                responseThrowable.code==ExceptionHandle.ERROR.TIME_OUT||
                                responseThrowable.code==ExceptionHandle.ERROR.HTTP_ERROR){
                            getView().showNoNetwork();//显示断网页面
                        } else {
                            getView().showMessage(responseThrowable.message);//提示错误信息
                        }
                    }

                    @Override
                    public void _onNext(List<ProductBean> productBeans) {
                        // The list reaches loadDataList before the size check, so an empty result
                        // is still delivered before showEmpty is called with an empty message.
                        getView().loadDataList(productBeans);//拿到数据
                        if (productBeans.size() == 0) {
                            getView().showEmpty("");//显示暂无数据页
                        } else {
                            getView().showContent();//显示成功数据页面，内容页
                        }
                        pageIndex++;
                    }
                });
    }

    @Override
    public void getMoreData(String sort, String filter, Map<String, Object> keys, boolean isUnion) {
        mProductModelImpl.getProductList(pageIndex,sort, filter, keys, isUnion).compose(getView().bindToLife()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new MySubscriber<List<ProductBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                // No message is shown and pageIndex stays as it was, so retrying asks for the same
                // page.
                getView().loadMoreDataError();//加载更多失败
            }

            @Override
            public void _onNext(List<ProductBean> productBeans) {
                pageIndex++;
                getView().loadMoreDataList(productBeans);//加载更多
            }
        });
    }
}
