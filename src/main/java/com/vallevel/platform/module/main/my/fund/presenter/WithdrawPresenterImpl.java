/*
 * Loads withdrawal records page by page through WithdrawContract.Model and hands each page to the
 * view. getData always restarts at page 1 and, once that page arrives, sets the next page to 2.
 * getMoreData asks for pageIndex and advances it only after a page arrives, so a failed load-more
 * retries the same page. Both requests are bound to the view's lifecycle and registered with
 * addDisposable when they start.
 */
package com.vallevel.platform.module.main.my.fund.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.WithdrawBean;
import com.vallevel.platform.module.main.my.fund.contract.WithdrawContract;
import com.vallevel.platform.module.main.my.fund.model.FundWithdrawModelImp;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

/**
 * 提现记录：第一页（加载或下拉刷新）与后续分页。页码只在一页成功返回后前进，失败时重试同一页。
 */
public class WithdrawPresenterImpl extends BasePresenter<WithdrawContract.View> implements WithdrawContract.Presenter {

    private final WithdrawContract.Model model;
    /** 下一次要请求的页码 */
    private int pageIndex = 1;

    public WithdrawPresenterImpl(WithdrawContract.View view) {
        super(view);
        model = new FundWithdrawModelImp();
    }

    /**
     * isRefresh 为 true 时由下拉刷新触发，不显示加载中页面。
     */
    @Override
    public void getData(boolean isRefresh) {
        // Reset before the request, so a refresh always starts from the first page; if this
        // request fails, pageIndex stays at 1.
        pageIndex = 1;
        model.getWithList(pageIndex)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // A pull-to-refresh has its own indicator, so the loading page is shown only
                    // for a first load. doFinally then switches back to content on success and on
                    // error alike.
                    if (!isRefresh) {
                        getView().showLoading();
                    }
                })
                .doFinally(() -> getView().showContent())
                .subscribe(new MySubscriber<List<WithdrawBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                        getView().loadListDataError();
                    }

                    @Override
                    public void _onNext(List<WithdrawBean> list) {
                        // Page 1 has arrived, so the next load-more asks for page 2.
                        pageIndex = 2;
                        getView().loadDataList(list);
                    }
                });
    }

    @Override
    public void getMoreData() {
        model.getWithList(pageIndex)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<List<WithdrawBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<WithdrawBean> list) {
                        // Advance only on success. If page 3 fails, the next call asks for 3
                        // again; once it arrives, pageIndex becomes 4.
                        pageIndex++;
                        getView().loadMoreDataList(list);
                    }
                });
    }
}
