/*
 * Shows the user's feedback entries as a paged list with pull-to-refresh and load-more, and lets
 * the user call a service line. The refresh listener and getFeedbackData share currentPage,
 * refreshFlag and mData. mData collects every page and is the same list the adapter shows, so
 * initRecyclerView, which creates it, has to run before the first response arrives. getPhoneNumber
 * stores the fetched number in phoneStr, which the call dialog and the dial intent read later.
 */
package com.vallevel.platform.module.main.my.feedback.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.Content;
import com.vallevel.platform.adapter.feedback.FeedbackListAdapter;
import com.vallevel.platform.bean.feedback.FeedbackListBean;
import com.vallevel.platform.bean.feedback.PhoneNumberBean;
import com.vallevel.platform.module.main.my.feedback.FeedbackDetailActivity;
import com.vallevel.platform.module.main.my.feedback.FeedbackListActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackListContract;
import com.vallevel.platform.module.main.my.feedback.model.FeedbackListModelImpl;
import com.vallevel.platform.utils.FlexibleToast;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.SmartRefreshHelper;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.permission.RomUtils;
import com.vallevel.platform.widgets.RecyclerViewDivider;
import com.vallevel.ui.dialog.TKCommonDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈信息列表，建议或投诉
 */
public class FeedbackListPresenterImpl extends BasePresenter<FeedbackListContract.View> implements FeedbackListContract.Presenter {
    private Context mContext;
    private final FeedbackListContract.FeedbackListModel mModel;
    private List<FeedbackListBean> mData;
    /**
     * Pages are numbered from 1, and a refresh resets to 1.
     */
    private int currentPage = 1;
    /**
     * 0 means the first load (the only case that shows the loading view), 10 means a refresh and
     * 20 means load-more. The value is passed on to SmartRefreshHelper.
     */
    private int refreshFlag = 0;
    private FeedbackListAdapter listAdapter;

    /**
     * Stays empty until getPhoneNumber succeeds; showCallPhoneDialog substitutes a default number
     * when it is empty.
     */
    private String phoneStr = "";

    public FeedbackListPresenterImpl(Context context, FeedbackListContract.View view) {
        super(view);
        this.mContext = context;
        mModel = new FeedbackListModelImpl();
    }

    @Override
    public void initRecyclerView() {
        // getFeedbackData appends to this list, so it has to exist before any response is handled.
        mData = new ArrayList<>();
        RecyclerViewHelper.initLinerLayout(mContext, 0, getView().getRecyclerView());
        // The 0.5 dp divider height is converted to pixels for the current screen density.
        getView().getRecyclerView().addItemDecoration(new RecyclerViewDivider(1, ConvertUtils.dp2px(0.5f)));
    }

    @Override
    public void initSmartRefreshLayout() {
        getView().getSmartRefreshLayout().setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is raised before the request is sent, so the request asks for
                // the next page.
                currentPage++;
                refreshFlag = 20;
                getFeedbackData(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list before asking for the first page again.
                clearPageData();
                refreshFlag = 10;
                getFeedbackData(currentPage);
            }
        });
    }

    /**
     * 清除数据
     */
    private void clearPageData() {
        currentPage = 1;
        // The list is cleared in place rather than replaced, because the adapter holds this same
        // instance and sees the change once notified.
        if (mData != null) {
            mData.clear();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getFeedbackData(int page) {
        mModel.getFeedbackListData(page)
                .compose(getView().bindToLife())
                .doOnSubscribe((Consumer<Disposable>) disposable -> {
                    addDisposable(disposable);
                    // Nothing sets refreshFlag back to 0, so after the first refresh or load-more
                    // gesture, later requests no longer show the loading view.
                    if (refreshFlag == 0)
                        getView().showLoading();
                }).subscribe(new MySubscriber<List<FeedbackListBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable tr) {
                getView().showError(tr.message);
                getView().hideProgress();
            }

            @Override
            public void _onNext(List<FeedbackListBean> feedbackListBeans) {
                getView().hideProgress();
                // A page-1 response always clears the list first, so the first load and refreshes
                // replace the items while later pages add to them.
                if (page == 1)
                    clearPageData();
                // Pages add up: a first page of 10 followed by a second page of 5 leaves 15 items.
                mData.addAll(feedbackListBeans);
                if (mData.size() == 0) {
                    getView().showEmpty("");
                } else {
                    getView().showContent();
                }
                // The adapter is built once on the first response; after that, the same mData is
                // handed to it again through setNewData.
                if (listAdapter == null) {
                    listAdapter = new FeedbackListAdapter(mContext, mData);
                    getView().getRecyclerView().setAdapter(listAdapter);
                } else {
                    listAdapter.setNewData(mData);
                }
                // Passes the page just received rather than the whole list, together with the flag
                // that says which gesture started the request.
                SmartRefreshHelper.setRefreshLoadState(refreshFlag, getView().getSmartRefreshLayout(), feedbackListBeans);
                // The item listener is registered again after every response.
                initItemListener();
            }
        });
    }

    @Override
    public void getPhoneNumber() {
        // Fetching the number shows no loading view; its disposable is still registered with the
        // base presenter.
        mModel.getPhoneNumber()
                .compose(getView().bindToLife())
                .doOnSubscribe((Consumer<Disposable>) disposable -> addDisposable(disposable))
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onNext(String phoneStr) {
                        LogUtils.e("客服电话号码", phoneStr);
                        try {
                            // The response is a raw JSON string. The stored number changes only
                            // when parsing gives a bean whose code is 200. A parse failure is
                            // logged, and the earlier value is kept.
                            PhoneNumberBean phoneNumberBean = GsonUtil.getInstance().fromJson(phoneStr, PhoneNumberBean.class);
                            if (phoneNumberBean != null && 200 == phoneNumberBean.getCode()) {
                                PhoneNumberBean.ObjBean bean = phoneNumberBean.getObj();
                                // The qualified field name is needed because the _onNext parameter
                                // phoneStr hides the field.
                                FeedbackListPresenterImpl.this.phoneStr = bean.getFeedback_phone();
                            }
                        } catch (Exception e) {
                            LogUtils.e("获取客服电话异常..", e.toString());
                        }
                    }

                    // Errors are ignored, so phoneStr keeps its earlier value or later gets the
                    // default.
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable tr) {

                    }
                });
    }

    @Override
    public void showCallPhoneDialog() {
        // The default is written into the field, so callPhone and later dialogs use it as well.
        if (phoneStr == null || phoneStr.length() == 0)
            phoneStr = "400-0000-000";

        new TKCommonDialog.Builder(mContext)
                .setTitle("拨打电话")
                .setContent("拨打服务热线：" + phoneStr)
                .setNegativeButton("确定", (dialog, which) -> {
                    callPhone();
                })
                .setPositiveText("取消").create().show();
    }

    private void callPhone() {
        // The cast requires the Context to be a FeedbackListActivity.
        RxPermissions rxPermissions = new RxPermissions((FeedbackListActivity) mContext);
        rxPermissions.request(Content.CALL_PHONE_PERMISSIONS)
                .subscribe(granted -> {
                    if (!granted) {
                        // When the permission is denied, the code calls
                        // RomUtils.getAppDetailSettingIntent and shows a toast explaining the
                        // denial.
                        RomUtils.getAppDetailSettingIntent(mContext);
                        FlexibleToast.Companion.showCustomToast(mContext, "权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    } else {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // has to place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse("tel:" + phoneStr));
                        mContext.startActivity(intent);
                    }
                });
    }

    private void initItemListener() {
        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mData != null && mData.size() > 0) {
                    // The position indexes mData directly, which works because the adapter shows
                    // this same list. The tapped entry's id opens the detail screen.
                    FeedbackListBean bean = mData.get(position);
                    if (bean != null)
                        FeedbackDetailActivity.lunch(mContext, bean.getId());
                }
            }
        });
    }

}
