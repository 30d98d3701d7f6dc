/*
 * Pairs a presenter that requests the shipment boxes of one order by its number with a view that
 * receives them as one flat multi-type list plus a count.
 */
package com.vallevel.platform.module.main.my.order.contract;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;

import java.util.List;

public interface LogisticsContract {

    interface Presenter extends IBasePresenter<LogisticsContract.View> {

        void getBoxList(String orderNumber);

    }

    interface View extends IBaseView {
        //(多列表)加载订单数据
        void loadData(List<MultiItemEntity> list, int count);

    }

}
