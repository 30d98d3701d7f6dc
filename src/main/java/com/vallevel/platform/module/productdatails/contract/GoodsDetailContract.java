/*
 * Groups the goods detail contract as nested interfaces inside a class: a Presenter that collects
 * or uncollects a product by id, an empty View, and an empty FootMarkModel extending IBaseModel.
 */
package com.vallevel.platform.module.productdatails.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.module.base.IBaseModel;

public class GoodsDetailContract {

    public interface Presenter extends IBasePresenter<View> {
        /**
         * 收藏商品
         */
        void doGoodsCollect(String productId);

        /**
         * 取消收藏
         */
        void doCancelCollect(String productId);
    }

    public interface View extends IBaseView{
    }

    public interface FootMarkModel extends IBaseModel {

    }
}
