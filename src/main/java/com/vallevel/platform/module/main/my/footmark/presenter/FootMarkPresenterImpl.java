/*
 * Drives the footprint screen: a strip of browsed dates at the top and a paged list of product
 * groups for the selected date below. getFootMarkByUserId loads the dates, marks the first as
 * selected and chains into page one for it. Tapping a date or pulling to refresh restarts from
 * page one, and load-more fetches the next page for the remembered timestamp. The timestamp and
 * index fields carry that paging state between calls. footMarkDataBeanList is the same list the
 * content adapter displays, so it is changed in place. getFootMarkByUserId uses timeAdapter, so
 * initRecyclerView has to create it first.
 */
package com.vallevel.platform.module.main.my.footmark.presenter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.apkfuns.logutils.LogUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.footmark.FootMarkContentAdapter;
import com.vallevel.platform.adapter.footmark.FootMarkTimeAdapter;
import com.vallevel.platform.bean.footmark.FootMarkDataBean;
import com.vallevel.platform.bean.footmark.FootTimeBean;
import com.vallevel.platform.module.main.my.footmark.contract.FootMarkContract;
import com.vallevel.platform.module.main.my.footmark.model.FootMarkModelImpl;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.http.BaseException;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class FootMarkPresenterImpl extends BasePresenter<FootMarkContract.View> implements FootMarkContract.Presenter {

    private final FootMarkContract.FootMarkModel mModel;
    private Context mContext;
    /**
     * Every date returned by the server; mTimeData holds the part currently shown, either all of
     * it or the first four.
     */
    private List<FootTimeBean> newTimeData;
    private List<FootTimeBean> mTimeData;
    /**
     * Selection flag per date position, true only for position 0 when dates are loaded.
     */
    private HashMap<Integer, Boolean> mMap;
    private FootMarkTimeAdapter timeAdapter;
    private FootMarkContentAdapter contentAdapter;
    private LinearLayoutManager manager;
    /**
     * Date whose pages are being loaded; load-more reuses it.
     */
    private String timestamp;
    private List<FootMarkDataBean> footMarkDataBeanList;
    /**
     * Next page to request: reset to 1 for a new date and advanced after each successful page, so
     * after page one it is 2.
     */
    private int index = 1;

    public FootMarkPresenterImpl(Context context, FootMarkContract.View view) {
        super(view);
        this.mContext = context;
        mModel = new FootMarkModelImpl();
        newTimeData = new ArrayList<>();
        mTimeData = new ArrayList<>();
        mMap = new HashMap<>();
        footMarkDataBeanList = new ArrayList<>();
        // The adapter is given footMarkDataBeanList itself, which later methods clear and refill
        // rather than replace.
        contentAdapter = new FootMarkContentAdapter(mContext, footMarkDataBeanList, mModel, getView(), getView().getPresenter());
        contentAdapter.bindToRecyclerView(getView().getFootMarkRecyclerView());
    }

    @Override
    public void initRecyclerView() {
        // Dates are laid out four per row, matching the four shown when the strip is collapsed.
        RecyclerViewHelper.initGridLayout(mContext, getView().getTimeRecyclerView(), 4);

        manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        getView().getFootMarkRecyclerView().setLayoutManager(manager);
        timeAdapter = new FootMarkTimeAdapter(mContext, mTimeData);
        timeAdapter.bindToRecyclerView(getView().getTimeRecyclerView());
        // A tap highlights the date and reloads page one for its timestamp.
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (timeAdapter.getItemCount() > 0) {
                timeAdapter.setItemPositionState(position);
            }
            gerFootMarkProductData(timeAdapter.getData().get(position).getTimestamp());
        });

        getView().getSmartRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                gerFootMarkProductMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reselects the first date and reloads its page one; with no dates loaded
                // it makes no request.
                if (timeAdapter.getData().size() > 0) {
                    timeAdapter.setItemPositionState(0);
                    gerFootMarkProductData(timeAdapter.getData().get(0).getTimestamp());
                }
            }
        });
    }

    @Override
    public void getFootMarkByUserId() {
        mModel.getUserProductTrackTime()
                .flatMap(new Function<List<FootTimeBean>, Observable<List<FootMarkDataBean>>>() {
                    @Override
                    public Observable<List<FootMarkDataBean>> apply(List<FootTimeBean> footTimeBeanList) throws Exception {
                        // An empty date list becomes error code 10086, which _onError turns into
                        // the empty state instead of an error message.
                        if (footTimeBeanList.size() > 0) {
                            newTimeData.clear();
                            newTimeData.addAll(footTimeBeanList);
                            if (newTimeData.size() >= 4) {
                                // Collapsed view: six dates show the first four, and three dates
                                // show all three.
                                mTimeData.addAll(newTimeData.subList(0, 4));
                            } else {
                                mTimeData.addAll(newTimeData);
                            }

                            // The map covers every date, not just the shown ones, so selection
                            // still lines up after the strip is expanded.
                            mMap.clear();
                            int position = 0;
                            for (FootTimeBean name : newTimeData) {
                                if (position == 0) {
                                    mMap.put(position, true);
                                } else {
                                    mMap.put(position, false);
                                }
                                position++;
                            }
                            timeAdapter.setItemState(mMap);
                            timeAdapter.setNewData(mTimeData);
                            timestamp = footTimeBeanList.get(0).getTimestamp();
                            // Page one is requested here, and loadDataList then moves index to 2.
                            index = 1;

                            return mModel.getUserFootMark(footTimeBeanList.get(0).getTimestamp(), index);
                        }

                        return Observable.error(new BaseException(10086, "查询日期没有数据了", "10086", ""));
                    }
                })
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                })
                .subscribe(new MySubscriber<List<FootMarkDataBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        if (responseThrowable.code == 10086) {
                            getView().showEmpty("");
                        } else {
                            getView().showError(responseThrowable.responseMessage);
                        }
                    }

                    @Override
                    public void _onNext(List<FootMarkDataBean> footMarkDataBeans) {
                        loadDataList(footMarkDataBeans);
                        getView().showContent();
                    }
                });
    }

    private void loadDataError() {
        getView().getSmartRefreshLayout().finishRefresh(false);
    }

    private void loadMoreDataError() {
        getView().getSmartRefreshLayout().finishLoadMore(false);
    }

    private void loadDataList(List<FootMarkDataBean> footMarkDataBeanList) {
        // Counts the page just received so the next load-more asks for the following one.
        index += 1;

        getView().getSmartRefreshLayout().finishRefresh();
        // Clears any earlier no-more-data state so load-more works again for the newly selected
        // date.
        getView().getSmartRefreshLayout().resetNoMoreData();
        this.footMarkDataBeanList.clear();
        this.footMarkDataBeanList.addAll(footMarkDataBeanList);
        contentAdapter.setNewData(this.footMarkDataBeanList);
    }

    private void loadMoreDataList(List<FootMarkDataBean> footMarkDataBeanList) {
        index += 1;
        //  添加数据
        if (footMarkDataBeanList != null && footMarkDataBeanList.size() <= 0) {
            // An empty page ends paging for this date; a null page only finishes the load-more
            // indicator and adds nothing.
            getView().getSmartRefreshLayout().finishLoadMoreWithNoMoreData();
        } else {
            getView().getSmartRefreshLayout().finishLoadMore();
        }

        if (footMarkDataBeanList != null && footMarkDataBeanList.size() > 0) {
            // Sorts groups by create date read as an integer, larger first, so a create date that
            // is not a whole number makes parseInt throw.
            Collections.sort(footMarkDataBeanList, new Comparator<FootMarkDataBean>() {
                @Override
                public int compare(FootMarkDataBean t0, FootMarkDataBean t1) {
                    Integer num0 = Integer.parseInt(t0.getCreate_date());
                    Integer num1 = Integer.parseInt(t1.getCreate_date());

                    return num1 - num0;
                }
            });

            // A date can span two pages. If the last shown group has the same date as the first
            // new one, their products merge: date D with 3 products on page one and 2 on page two
            // becomes one D group of 5. This reads the last shown group, so at least one group
            // must already be loaded.
            if (this.footMarkDataBeanList.get(this.footMarkDataBeanList.size() - 1).getCreate_date().equals(footMarkDataBeanList.get(0).getCreate_date())) {
                this.footMarkDataBeanList.get(this.footMarkDataBeanList.size() - 1).getProduct_list().addAll(footMarkDataBeanList.get(0).getProduct_list());
                footMarkDataBeanList.remove(0);
                this.footMarkDataBeanList.addAll(footMarkDataBeanList);
                // The merged group changed in place, so the whole list is refreshed rather than
                // only the appended range.
                contentAdapter.notifyDataSetChanged();
            } else {
                contentAdapter.addData(footMarkDataBeanList);
            }
        }

        LogUtils.d(footMarkDataBeanList);
    }

    @Override
    public void setTimeData(Boolean isShow) {
        // Does nothing until initRecyclerView has created the date adapter.
        if (timeAdapter == null) return;

        mTimeData.clear();
        if (isShow) {
            mTimeData.addAll(newTimeData);
            timeAdapter.setNewData(mTimeData);
            // With four or fewer dates, the full list is shown anyway and the arrow stays
            // unchanged; only more than four flips it up.
            if (newTimeData.size() > 4) {
                getView().getArrowIcon().setImageResource(R.drawable.tk_footmark_up_icon);
            } else {
                getView().showMessage("多于四天的浏览足迹才能展开哦~");
            }
        } else {
            // Collapsing keeps the first four dates, or all of them when there are fewer.
            if (newTimeData.size() >= 4) {
                mTimeData.addAll(newTimeData.subList(0, 4));
            } else {
                mTimeData.addAll(newTimeData);
            }
            timeAdapter.setNewData(mTimeData);
            getView().getArrowIcon().setImageResource(R.drawable.tk_footmark_down_icon);
        }
    }

    /**
     * 获取用户的浏览足迹
     *
     * @param timestamp
     */
    @Override
    public void gerFootMarkProductData(String timestamp) {
        // Remembered so that later load-more calls page through the same date.
        this.timestamp = timestamp;
        index = 1;
        mModel.getUserFootMark(timestamp, 1).compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<FootMarkDataBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Stops the refresh indicator as failed and shows the server message; the
                        // list keeps its old content.
                        loadDataError();
                        getView().showMessage(responseThrowable.responseMessage);
                    }

                    @Override
                    public void _onNext(List<FootMarkDataBean> footMarkDataBeanList) {
                        loadDataList(footMarkDataBeanList);
                    }
                });
    }

    /**
     * 获取用户更多的浏览足迹
     */
    @Override
    public void gerFootMarkProductMoreData() {
        // Uses the stored timestamp and index; index only moves on success, so a failed page is
        // requested again next time.
        mModel.getUserFootMark(timestamp, index).compose(getView().bindToLife())
                .subscribe(new MySubscriber<List<FootMarkDataBean>>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        loadMoreDataError();
                    }

                    @Override
                    public void _onNext(List<FootMarkDataBean> footMarkDataBeanList) {
                        loadMoreDataList(footMarkDataBeanList);
                    }
                });
    }

    /**
     * 取消收藏
     */
    @Override
    public void doCancelCollect(String saleProductId) {

    }

    /**
     * 商品收藏
     */
    @Override
    public void doGoodsCollect(String saleProductId) {

    }
}
