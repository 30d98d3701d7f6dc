/*
 * Declares the view, presenter and model roles of the footprint screen, which lists the products a
 * user has browsed, grouped by date. The view hands the presenter its widgets. The presenter
 * drives loading and paging. The model returns each server call as an RxJava Observable that the
 * presenter subscribes to.
 */
package com.vallevel.platform.module.main.my.footmark.contract;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.footmark.FootMarkDataBean;
import com.vallevel.platform.bean.footmark.FootTimeBean;
import com.vallevel.platform.module.base.IBaseModel;

import io.reactivex.Observable;

import java.util.List;

public interface FootMarkContract {

    /**
     * Exposes the two lists, the expand arrow and the refresh layout so the presenter can attach
     * adapters and listeners itself.
     */
    interface View extends IBaseView {

        RecyclerView getTimeRecyclerView();

        RecyclerView getFootMarkRecyclerView();

        ImageView getArrowIcon();

        SmartRefreshLayout getSmartRefreshLayout();

        Presenter getPresenter();
    }

    interface Presenter extends IBasePresenter<View> {

        /**
         * 收藏
         */
        void doGoodsCollect(String saleProductId);

        /**
         * 取消收藏
         */
        void doCancelCollect(String saleProductId);

        /**
         * 获取用户的浏览足迹
         *
         * @param timestamp
         */
        void gerFootMarkProductData(String timestamp);

        /**
         * 获取用户足迹更多
         */
        void gerFootMarkProductMoreData();

        /**
         * True shows every date in the date strip; false shows only the first four.
         */
        void setTimeData(Boolean expand);

        /**
         * Loads the date list first, then page one of products for the first date returned.
         */
        void getFootMarkByUserId();

        /**
         * 初始化FootmarkRecyclerView
         */
        void initRecyclerView();
    }

    interface FootMarkModel extends IBaseModel {

        /**
         * 取消收藏
         *
         * @param saleProductId 商品ID
         * @return String
         */
        Observable<String> doCancelCollect(String saleProductId);

        /**
         * 收藏
         *
         * @param saleProductId 商品ID
         * @return String
         */
        Observable<String> doGoodsCollectd(String saleProductId);

        /**
         * 当前用户的足迹
         *
         * @return List<FootTimeBean>
         */
        Observable<List<FootTimeBean>> getUserProductTrackTime();

        /**
         * 当前用户根据查询时间的足迹
         *
         * @param timestamp 时间
         * @param index     页码
         * @return List<FootMarkDataBean>
         */
        Observable<List<FootMarkDataBean>> getUserFootMark(String timestamp, int index);
    }
}
