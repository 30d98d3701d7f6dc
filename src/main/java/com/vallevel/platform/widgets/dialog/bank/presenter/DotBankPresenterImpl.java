/*
 * Fetches the bank branches for a given bank and city and passes them to the view. The request is
 * built here directly, without a model: parameters are wrapped by ParamsUtil, the list result is
 * unwrapped into DotBankBean objects, and the work runs on the io and main schedulers. The stream
 * is tied to the view's lifecycle through bindToLife only and is not registered with
 * addDisposable.
 */
package com.vallevel.platform.widgets.dialog.bank.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.fund.DotBankBean;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.widgets.dialog.bank.DotBankContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DotBankPresenterImpl extends BasePresenter<DotBankContract.View> implements DotBankContract.Presenter {

    public DotBankPresenterImpl(DotBankContract.View view) {
        super(view);
    }

    @Override
    public void getDotBankData(String bankCode, String cityCode) {
        // A new map is built for each call, so separate calls share no state.
        Map<String, Object> map = new HashMap<>();
        map.put("bank_code", bankCode);
        map.put("city_code", cityCode);
        RetrofitUtil.getDefault().getDotBankData(ParamsUtil.getMapRequest(map))
                .compose(RxResultCompat.handleBaseListResult(DotBankBean.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<DotBankBean>>() {
                    @Override
                    public void _onNext(List<DotBankBean> list) {
                        getView().loadData(list);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable t) {
                    }
                });
    }
}
