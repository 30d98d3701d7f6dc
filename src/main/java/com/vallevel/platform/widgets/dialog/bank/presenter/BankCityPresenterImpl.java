/*
 * Loads one level of bank regions through BankCityModelImpl and passes the result to the matching
 * view callback. The subscription is tied to the view's lifecycle and also registered with
 * addDisposable. A failed request shows the server's message as a short toast.
 */
package com.vallevel.platform.widgets.dialog.bank.presenter;

import com.blankj.utilcode.util.ToastUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.BankCityBean;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.widgets.dialog.bank.BankCityContract;
import com.vallevel.platform.widgets.dialog.bank.model.BankCityModelImpl;

import java.util.List;

public class BankCityPresenterImpl extends BasePresenter<BankCityContract.View> implements BankCityContract.Presenter {

    private BankCityContract.BankCityModel bankCityModel = new BankCityModelImpl();

    public BankCityPresenterImpl(BankCityContract.View view) {
        super(view);
    }

    @Override
    public void getCityData(String nodeType, String nodeCode) {
        // bindToLife ties the stream to the view's lifecycle, and addDisposable adds the
        // subscription to the presenter's own tracking.
        bankCityModel.getBankCityData(nodeType, nodeCode)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<List<BankCityBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable t) {
                        ToastUtils.showShort(t.message);
                    }
                    @Override
                    public void _onNext(List<BankCityBean> list) {
                        // nodeType is the same string that was sent. Any value other than "1", "2"
                        // or "3" gets a reply, but no view method receives it.
                        if (nodeType.equals("1")) {
                            getView().loadProvinceData(list);
                        } else if (nodeType.equals("2")) {
                            getView().loadCityData(list);
                        } else if (nodeType.equals("3")) {
                            getView().loadCountyData(list);
                        }
                    }
                });
    }
}
