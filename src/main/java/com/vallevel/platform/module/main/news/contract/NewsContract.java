package com.vallevel.platform.module.main.news.contract;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.news.NewsListBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * Groups the three roles of the news screen. The model returns one page as raw JSON text, the
 * presenter fetches a page by number, and the view receives the parsed items together with a
 * total.
 */
public interface NewsContract {

    interface Model {
        Observable<String> getNewsData(int pageIndex);
    }

    interface NewsView extends IBaseView {
        void loadNewsData(List<NewsListBean> beans, int total);
    }

    interface Presenter extends IBasePresenter<NewsView> {
        void getNewsInfo(int pageIndex);
    }

}
