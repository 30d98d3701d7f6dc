/*
 * Loads the bank list through BankListModelImpl and drives the view's loading, content and error
 * states around the request. The view shows loading when the subscription starts, then either
 * loadData followed by showContent, or a toast followed by showError.
 */
package com.vallevel.platform.widgets.dialog.bank.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.BankInfoBean;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.widgets.dialog.bank.BankListContract;
import com.vallevel.platform.widgets.dialog.bank.model.BankListModelImpl;

import java.util.List;

public class BankListPresenterImpl extends BasePresenter<BankListContract.View> implements BankListContract.Presenter {

    private BankListContract.Model bankListModel = new BankListModelImpl();

    public BankListPresenterImpl(BankListContract.View view) {
        super(view);
    }

    @Override
    public void getData() {
        bankListModel.getBankList()
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    // Loading is shown as soon as the request is subscribed, before any network
                    // reply arrives.
                    getView().showLoading();
                }).subscribe(new MySubscriber<List<BankInfoBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable t) {
                ToastUtils.showShort(t.message);
                // The toast already carries the message, so the error state gets an empty string.
                getView().showError("");
            }

            @Override
            public void _onNext(List<BankInfoBean> response) {
                getView().loadData(response);
                // The data is handed over before the content state is shown, so the list is filled
                // when it becomes visible.
                getView().showContent();
            }
        });
    }

    @Override
    public void searchData() {

    }
}
