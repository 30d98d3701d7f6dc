/*
 * Declares the MVP roles of the collection list and how they connect. The Model fetches one page
 * by its index and cancels a collection, returning an untyped result for the cancel. The Presenter
 * asks for the first page, the next page or a cancel. The View gets the first page and each later
 * page through separate calls, has one error callback for each of the two loads, and is told when
 * a cancel succeeds.
 */
package com.vallevel.platform.module.main.my.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.main.my.CollectionBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 我的收藏：分页列表与取消收藏。
 */
public interface CollectionContract {

    interface View extends IBaseView {
        /** 第一页（刷新） */
        void loadCollectionList(List<CollectionBean> list);

        /** 下一页 */
        void loadMoreCollectionList(List<CollectionBean> list);

        void refreshError();

        void loadMoreError();

        /** 取消收藏成功 */
        void cancelSuccess();
    }

    interface Presenter extends IBasePresenter<View> {
        void getCollectionList();

        void getMoreCollectionList();

        void cancelCollection(String saleProductId);
    }

    interface Model {
        /** index 从 1 开始，每页 10 条 */
        Observable<List<CollectionBean>> getCollectionList(int index);

        Observable<Object> cancelCollection(String saleProductId);
    }
}
