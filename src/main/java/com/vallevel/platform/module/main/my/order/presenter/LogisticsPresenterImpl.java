/*
 * Loads the shipment boxes of one order and flattens them into the multi-type list the logistics
 * view shows. The reply is unwrapped into ExpressProductBean items, then mapped so that each box
 * is followed by a footer item, while its express entries and products become the box's sub items.
 * The count field is reset per request, numbered during the mapping and read again when the list
 * reaches the view, so both steps depend on it. Progress is shown on subscribe and hidden when the
 * stream ends.
 */
package com.vallevel.platform.module.main.my.order.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.my.order.ExpressProductBean;
import com.vallevel.platform.bean.main.my.order.LastExpressBean;
import com.vallevel.platform.bean.main.my.order.ListProductBean;
import com.vallevel.platform.bean.main.my.order.ListSkuBean;
import com.vallevel.platform.bean.main.my.order.LogisticsBottomBean;
import com.vallevel.platform.module.main.my.order.contract.LogisticsContract;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogisticsPresenterImpl extends BasePresenter<LogisticsContract.View> implements LogisticsContract.Presenter{

    private Map<String, Object> objectMap = new HashMap<>();
    /**
     * Number of boxes in the latest result; written inside the map step and passed to the view
     * with the list.
     */
    private int count = 0;

    public LogisticsPresenterImpl(LogisticsContract.View view) {
        super(view);
    }

    @Override
    public void getBoxList(String orderNumber) {
        objectMap.clear();
        objectMap.put("order_number", orderNumber);
        // Reset before each request so box positions restart at 1 instead of continuing from a
        // previous load.
        count = 0;

        RetrofitUtil.getDefault().getOrderBoxList(ParamsUtil.getMapRequest(objectMap))
                .compose(RxResultCompat.<ExpressProductBean>handleBaseListResult(ExpressProductBean.class))
                .compose(RxSchedulerHepler.<List<ExpressProductBean>>io_main())
                .map(new Function<List<ExpressProductBean>, List<MultiItemEntity>>() {
                    @Override
                    public List<MultiItemEntity> apply(List<ExpressProductBean> bean) throws Exception {
                        // Only boxes and footers go into the top-level list; for two boxes it
                        // holds box1, footer, box2, footer, with count ending at 2.
                        List<MultiItemEntity> list = new ArrayList<>();
                        for (ExpressProductBean expressProductBean : bean) {
                            list.add(expressProductBean);
                            list.add(new LogisticsBottomBean());
                            //物流进度
                            count ++;
                            // Boxes are numbered from 1 in server order, since count is
                            // incremented before it is stored.
                            expressProductBean.setExpressPosition(count);
                            if (expressProductBean.getExpress() != null && expressProductBean.getExpress().getList() != null && expressProductBean.getExpress().getList().size() > 0) {
                                // The first express entry is marked 0 and the last -1; with a
                                // single entry both calls hit the same item, so it ends as -1.
                                expressProductBean.getExpress().getList().get(0).setItemPosition(0);
                                expressProductBean.getExpress().getList().get(expressProductBean.getExpress().getList().size() - 1).setItemPosition(-1);
                                for (LastExpressBean expressBean : expressProductBean.getExpress().getList()) {
                                    expressProductBean.addSubItem(expressBean);
                                }
                            }
                            //商品信息
                            if (expressProductBean.getList_product() != null) {
                                for (ListProductBean productBean : expressProductBean.getList_product()) {
                                    expressProductBean.addSubItem(productBean);
                                    // Each product is added to the box's sub items directly before
                                    // its own SKU entries, after all express entries.
                                    for (ListSkuBean skuBean : productBean.getList_sku()) {
                                        expressProductBean.addSubItem(skuBean);
                                    }
                                }
                            }
                        }
                        return list;
                    }
                })
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        addDisposable(disposable);
                        getView().showProgress();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        // doFinally runs after success, error or disposal, so the progress
                        // indicator is hidden on each path.
                        getView().hideProgress();
                    }
                })
                .subscribe(new MySubscriber<List<MultiItemEntity>>() {
                    @Override
                    public void _onNext(List<MultiItemEntity> list) {
                        getView().loadData(list,count);
                    }

                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        getView().showMessage(responseThrowable.message);
                    }
                });
    }
}
