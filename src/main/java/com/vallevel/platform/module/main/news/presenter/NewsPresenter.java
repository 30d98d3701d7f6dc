/*
 * Connects the news view and the model. getNewsInfo subscribes to the model's request for a page
 * and parses the JSON reply into NewsListBean items. It hands those items and the total to the
 * view, or shows a message when the request fails or the result is not successful.
 */
package com.vallevel.platform.module.main.news.presenter;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.news.NewsListBean;
import com.vallevel.platform.module.main.news.contract.NewsContract;
import com.vallevel.platform.module.main.news.model.NewsModelImpl;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.HttpResult;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.List;

public class NewsPresenter extends BasePresenter<NewsContract.NewsView> implements NewsContract.Presenter {

    private NewsContract.Model model;

    public NewsPresenter(NewsContract.NewsView view) {
        super(view);
        this.model = new NewsModelImpl();
    }

    @Override
    public void getNewsInfo(int pageIndex) {
        model.getNewsData(pageIndex)
                .compose(getView().bindToLife())
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable throwable) {
                        getView().showMessage(throwable.message);
                    }

                    @Override
                    public void _onNext(String s) {
                        LogUtils.d(s);
                        HttpResult data = GsonUtil.getInstance().fromJsonArray(s, NewsListBean.class);
                        // Only a reply with code 200 and a true state reaches the view; any other
                        // reply shows the server's message, and transport failures arrive through
                        // _onError instead.
                        if (data.getCode() == 200 && data.isState()) {
                            int total = data.getTotal();
                            // obj is cast without a check to a list of NewsListBean, which relies
                            // on fromJsonArray having been given that class.
                            getView().loadNewsData((List<NewsListBean>) data.getObj(),total);
                        } else {
                            getView().showMessage(data.getMessage());
                        }
                    }
                });

    }
}
