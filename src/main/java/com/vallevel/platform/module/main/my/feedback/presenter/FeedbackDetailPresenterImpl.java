/*
 * Loads one feedback record through the model and fills the detail view: its type label,
 * description, an optional image grid and an optional reply area. It also moves the view between
 * loading, content, empty and error states. The URL list built when data arrives is given both to
 * the grid adapter and to the full-screen image viewer made in the constructor, so a tapped cell
 * and the viewer refer to the same list. Back presses go through onImageBackPress so an open
 * viewer can take them first.
 */
package com.vallevel.platform.module.main.my.feedback.presenter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.feedback.FeedbackDetailImageAdapter;
import com.vallevel.platform.bean.feedback.FeedbackDetailBean;
import com.vallevel.platform.module.main.my.feedback.FeedbackDetailActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackDetailContract;
import com.vallevel.platform.module.main.my.feedback.model.FeedbackDetailModelImpl;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.SimpleLoader;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackDetailPresenterImpl extends BasePresenter<FeedbackDetailContract.View> implements FeedbackDetailContract.Presenter {
    private FeedbackDetailImageAdapter imageAdapter;
    private Context mContext;
    private List<String> imagesList;
    private final FeedbackDetailContract.FeedbackDetailModel mModel;
    private ImageWatcherHelper watcherHelper;

    public FeedbackDetailPresenterImpl(Context context, FeedbackDetailContract.View mView) {
        super(mView);
        this.mContext = context;
        mModel = new FeedbackDetailModelImpl();
        // The cast requires the Context passed in to be a FeedbackDetailActivity; any other
        // Context fails with ClassCastException while the presenter is being built.
        watcherHelper = ImageWatcherHelper.with((FeedbackDetailActivity) mContext,new SimpleLoader());
    }

    @Override
    public void initImageRecyclerView() {
        // Sets up the image grid with three columns.
        RecyclerViewHelper.initGridLayout(mContext,getView().getImageRecyclerView(),3);
    }

    @Override
    public void getFeedbackDetail(String feedbackId) {
        // The request is bound to the view through bindToLife, and its disposable goes to the base
        // presenter; the loading state is shown the moment it subscribes, before any response
        // arrives.
        mModel.getFeedbackDetail(feedbackId)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    addDisposable(disposable);
                    getView().showLoading();
                }).subscribe(new MySubscriber<FeedbackDetailBean>() {
            @Override
            public void _onNext(FeedbackDetailBean bean) {
                if (bean != null){
                    LogUtils.e("反馈详情..." + bean.toString());
                    // A type of "1" is shown as a complaint (投诉); every other value is shown as a
                    // suggestion (建议).
                    getView().getFeedbackTypeTextView().setText(bean.getType().equals("1") ? "投诉" : "建议");
                    getView().getQuestionDescribeTextView().setText(bean.getContent());
                    String[] suggestImgStr = bean.getSuggest_img();
                    // A null or zero-length image array hides both the upload label and the grid.
                    if (suggestImgStr != null && suggestImgStr.length > 0){
                        getView().getUploadTextView().setVisibility(View.VISIBLE);
                        getView().getImageRecyclerView().setVisibility(View.VISIBLE);
                        // The array is copied into an ArrayList held in a field, because the click
                        // listener later hands this same list to the image viewer.
                        imagesList = new ArrayList<>(Arrays.asList(suggestImgStr));
                        // A new adapter is built on every successful load, so loading again
                        // replaces the grid instead of adding to it.
                        imageAdapter = new FeedbackDetailImageAdapter(mContext,imagesList);
                        getView().getImageRecyclerView().setAdapter(imageAdapter);
                        // This must come after the adapter is created, because initItemImageClick
                        // registers its listener on imageAdapter.
                        initItemImageClick();   //点击大图...
                    }else {
                        getView().getUploadTextView().setVisibility(View.GONE);
                        getView().getImageRecyclerView().setVisibility(View.GONE);
                    }
                    String deal_suggest = bean.getDeal_suggest();
                    // The reply area shows only when the reply text is non-null and non-empty.
                    if (deal_suggest != null && deal_suggest.length() > 0){
                        getView().getReplyArea().setVisibility(View.VISIBLE);
                        getView().getReplyContent().setText(deal_suggest);
                    }else {
                        getView().getReplyArea().setVisibility(View.GONE);
                    }
                    getView().showContent();
                }else {
                    // A null bean shows the empty state with a blank message.
                    getView().showEmpty("");
                }



            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable tr) {
                getView().showError(tr.message);
            }
        });
    }

    /**
     * 初始化图片item 点击查看大图
     */
    private void initItemImageClick() {
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the tapped cell's ImageView goes into the SparseArray, keyed by its
                // position. For example, tapping the third image stores key 2. The whole URL list
                // is still passed to the viewer.
                ImageView imageView = view.findViewById(R.id.ivFeedbackDetail);
                SparseArray<ImageView> imageViews = new SparseArray<>();
                imageViews.put(position,imageView);
                watcherHelper.show(imageView,imageViews, watcherHelper.convertUri(imagesList));
            }
        });
    }

    @Override
    public boolean onImageBackPress() {
        // Returns false when there is no helper. Otherwise it returns whatever handleBackPressed
        // reports, so the caller can run the default back action when the viewer did not consume
        // the press.
        return watcherHelper != null && watcherHelper.handleBackPressed();
    }


}
