/*
 * Backs the add-feedback screen: it keeps up to four picked images in a three-column grid, asks
 * for permission before opening the picker, removes images, and submits the feedback. mImageData
 * holds the picked LocalMedia and is shared with the adapter; mPreViewData holds their paths in
 * the same order. The presenter is the adapter's add and remove listener, so taps on grid cells
 * come back to addImage and removeImage. On submit, the model uploads the images first and hands
 * back a new image list, which the presenter then sends with the text and type.
 */
package com.vallevel.platform.module.main.my.feedback.presenter;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.Content;
import com.vallevel.platform.adapter.feedback.AddFeedbackImagesAdapter;
import com.vallevel.platform.module.main.my.feedback.AddFeedbackActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackContract;
import com.vallevel.platform.module.main.my.feedback.model.FeedbackModelImpl;
import com.vallevel.platform.utils.PictureUtil;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.permission.RomUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter, AddFeedbackImagesAdapter.AddImageListener, AddFeedbackImagesAdapter.RemoveImageListener {
    /**
     * The activity serves as the Context for the grid, RxPermissions, the picker and the messages
     * shown.
     */
    private AddFeedbackActivity mContext;
    private List<LocalMedia> mImageData;
    /**
     * The upper limit on images; it is passed to both the adapter and the picker.
     */
    private int maxImageSize = 4;
    private AddFeedbackImagesAdapter addImagesAdapter;

    private FeedbackContract.FeedbackModel feedbackModel;
    //预览图片
    List<String> mPreViewData;

    public FeedbackPresenterImpl(AddFeedbackActivity context, FeedbackContract.View view) {
        super(view);
        this.mContext = context;
        mImageData = new ArrayList<>();
        mPreViewData = new ArrayList<>();
        feedbackModel = new FeedbackModelImpl();
    }

    @Override
    public void initRecyclerView() {
        RecyclerView rv_images = getView().getRecyclerView();
        RecyclerViewHelper.initGridLayout(mContext, rv_images, 3);
        // The adapter gets the same mImageData instance, so changes made here show up once the
        // adapter is notified.
        addImagesAdapter = new AddFeedbackImagesAdapter(mContext, mImageData, maxImageSize);
        addImagesAdapter.setOnAddImageListener(this);
        addImagesAdapter.setOnRemoveImageListener(this);
        rv_images.setAdapter(addImagesAdapter);
    }

    /**
     * 选择图片回来后
     *
     * @param localMediaList
     */
    @Override
    public void setImages(List<LocalMedia> localMediaList) {
        // Does nothing until initRecyclerView has created the adapter.
        if (addImagesAdapter != null) {
            // The given list replaces the current images instead of being added to them.
            mImageData.clear();
            mImageData.addAll(localMediaList);
            addImagesAdapter.setImagesData(mImageData);
            mPreViewData.clear();
            if (localMediaList.size() > 0) {
                for (int c = 0; c < localMediaList.size(); c++) {
                    // The previews are rebuilt with the images, so both lists stay in step.
                    mPreViewData.add(localMediaList.get(c).getPath());
                }
            }
        }
    }

    @Override
    public void addImage() {
        RxPermissions rxPermissions = new RxPermissions(mContext);
        // The picker opens only once the image permissions are granted; a denial calls
        // RomUtils.getAppDetailSettingIntent and shows a message.
        rxPermissions.request(Content.ABOUT_SELECT_IMAGES_PERMISSIONS)
                .subscribe(granted -> {
                    if (!granted) {
                        RomUtils.getAppDetailSettingIntent(mContext);
                        mContext.showMessage("权限被拒绝，请在设置里面开启相应权限，若无相应权限会影响使用");
                    } else {
                        selectImages();
                    }
                });
    }

    private void selectImages() {
        // With 4 images already chosen, only the limit message is shown. With 1 chosen, the picker
        // gets 3 as its first argument and 4 as the second.
        if (mImageData.size() >= maxImageSize) {
            mContext.showMessage("最多可以上传" + maxImageSize + "张");
        } else {
            PictureUtil.selectSinglePic(mContext, maxImageSize - mImageData.size(), maxImageSize);
        }
    }

    @Override
    public void removeImage(int position) {
        // The image list and the preview list are both trimmed at the same index, and the view is
        // told as well, so all three stay aligned.
        if (mImageData != null && mImageData.size() > 0) {
            mImageData.remove(position);
        }
        getView().removeImage(position);
        if (mPreViewData != null && mPreViewData.size() > 0)
            mPreViewData.remove(position);

        // A full refresh redraws every cell after the removal.
        if (addImagesAdapter != null)
            addImagesAdapter.notifyDataSetChanged();

    }

    /**
     * 提交反馈
     *
     * @param presenter
     * @param feedbackInputContent
     * @param feedbackType         反馈 类型： 1-投诉 2-建议
     */
    @Override
    public void doFeedbackCommit(FeedbackContract.Presenter presenter, String feedbackInputContent, String feedbackType) {
        //上传图片，并获得返回的图片列表
        feedbackModel.doImagesUpload(presenter, getView(), feedbackType, mImageData, newImagesList -> feedbackModel.uploadFeedContent(feedbackType, feedbackInputContent, newImagesList)
                .compose(getView().bindToLife())
                .doOnSubscribe(disposable -> {
                    // The content request is built and subscribed only after the model's image
                    // upload calls back with the new image list. The progress view shows when it
                    // starts.
                    addDisposable(disposable);
                    getView().showProgress();
                }).doFinally(() -> {
                    // doFinally hides the progress when the request succeeds, fails or is
                    // disposed.
                    getView().hideProgress();
                }).subscribe(new MySubscriber<Object>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable tr) {
                        // On error, only the message is shown; setResultCallBack is not called.
                        getView().showMessage(tr.message);
                        LogUtils.e("上传结果回调_onError", tr.message);
                    }

                    @Override
                    public void _onNext(Object feedbackBaseBean) {
                        // setResultCallBack runs only after the server accepts the feedback
                        // content.
                        getView().setResultCallBack();
                        getView().hideProgress();
                        LogUtils.e("上传结果回调", feedbackBaseBean.toString());
                    }
                }));
    }
}
