/*
 * Shows a share sheet for a product. It reads the arguments packed by newInstance, copies a price,
 * item, name, color and size description to the clipboard, and builds an off-screen share card
 * whose kind depends on shareType. For single and merged pictures, the card is added invisibly to
 * the root view. Once both its image load and its first layout have finished, which isImageLoading
 * and isViewTreeObserver track, the card is rendered to a Bitmap that fills the thumbnail and is
 * shared or saved directly. For multiple pictures and video, a ShareParamView card feeds a square
 * slider, and saving or sharing goes through the view model's downloadImages, whose
 * ShareSuccessInfo result reaches downLoadImageSuccess through an observer; defaultShareType
 * carries the chosen destination from the click to that result.
 */
package com.vallevel.platform.module.share;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.daimajia.slider.library.SliderLayout;
import com.vallevel.live.utils.ToastUtil;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.ShareColorBean;
import com.vallevel.platform.bean.share.ShareColorSizeBean;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.bean.share.ShareSuccessInfo;
import com.vallevel.platform.module.base.TkViewModelBaseDialogFragment;
import com.vallevel.platform.module.share.util.CircleImageDrawableHelper;
import com.vallevel.platform.module.share.viewmodel.ProductImgShareViewModel;
import com.vallevel.platform.utils.AntiShakeUtils;
import com.vallevel.platform.utils.ClipboardManagerUtil;
import com.vallevel.platform.utils.http.download.DownloadManager;
import com.vallevel.platform.widgets.CustomRoundAngleImageView;
import com.vallevel.platform.widgets.banner.SliderHelper;
import com.vallevel.platform.widgets.share.ShareMasterImgView;
import com.vallevel.platform.widgets.share.ShareOtherImgView;
import com.vallevel.platform.widgets.share.ShareParamView;
import com.vallevel.platform.widgets.share.SingleShareView;
import com.vallevel.platform.widgets.share.listener.OnImageLoadingListener;
import com.vallevel.platform.wxapi.WxUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 普通分享弹框
 */
public class ProductImgShareDialog extends TkViewModelBaseDialogFragment<ProductImgShareViewModel> {

    /**
     * Values for shareType, read from the arguments in initData; they decide which card view
     * initViews builds and which branch the save and share handlers take.
     */
    public static final int SHARE_SINGLE_PIC = 0; // 分享单张图片类型
    public static final int SHARE_SINGLE_MERGE_PIC = 1;  // 分享单张拼图
    public static final int SHARE_MULTI_PIC = 2; // 分享多张图片
    public static final int SHARE_VIDEO = 3; // 分享视频
    @BindView(R.id.card_img)
    CardView mCardView;
    @BindView(R.id.tv_share_save)
    TextView saveImgTv;
    @BindView(com.vallevel.live.R.id.loading_view)
    View mLoadingView;
    @BindView(R.id.iv_share_thumb)
    CustomRoundAngleImageView imageView;
    @BindView(R.id.slider)
    SliderLayout mSliderLayout;
    @BindView(R.id.tv_share_friend)
    TextView friendTv;
    @BindView(R.id.tv_share_qzone)
    TextView qzoneTv;
    /**
     * Replaced in initData by the "shareType" argument, whose own fallback is also
     * SHARE_SINGLE_PIC.
     */
    private int shareType = SHARE_SINGLE_PIC;
    /**
     * initViews creates at most one of the three card views below; resetImageResoucre checks them
     * in this order and uses the first non-null one.
     */
    private SingleShareView singleShareView; // 单张图片分享view
    private ShareMasterImgView mergeView; // 拼图分享view
    private ShareOtherImgView mergeOtherView; // 多张图片 拼图分享view
    /**
     * Created only for SHARE_MULTI_PIC and SHARE_VIDEO; the save and share paths for those types
     * call createImage on it.
     */
    private ShareParamView shareParamView;
    private ShareColorSizeBean mShareColorSizeBean;
    /**
     * Set by shareWxMedthod to 1 for friends or 2 for the zone before a download starts, so
     * downLoadImageSuccess knows where to send the files; it stays -1 until a share button is
     * pressed.
     */
    private int defaultShareType = -1;


    private String productName;
    private String priceString;
    private String itemNumber;
    private List<String> mImagePath;
    private String shareId;
    private String qrCodeUrl;
    /**
     * Starts true, but initData resets it to false; after that only initLoadingViewState changes
     * it, and while it is true the save and share actions return without doing anything.
     */
    private boolean isImageLoading = true; // 分享图片是否正在加载
    /**
     * Set by the card's first global layout; onResourceReady redraws the thumbnail only after
     * this, so the thumbnail is never rendered from a card that has not been laid out.
     */
    private boolean isViewTreeObserver = false; // 分享图片布局是否完成
    /**
     * Holds the single video URL when the "videoUrl" argument is not blank; otherwise it stays
     * empty and shareVideoPic2Wx does nothing.
     */
    private List<String> videoList = new ArrayList<>();
    private String retail_price;

    /**
     * Packs every argument into the fragment's Bundle. imagePath is cast to Serializable, so the
     * list passed in must implement it, as ArrayList does, or the cast throws.
     */
    public static ProductImgShareDialog newInstance(String itemNumber, List<String> imagePath, String productName, String priceString
            , ShareColorSizeBean data, String qrCodeUrl, String shareId, int shareType, String videoUrl, String retail_price) {
        ProductImgShareDialog productImgShareDialog = new ProductImgShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString("itemNumber", itemNumber);
        bundle.putSerializable("imagePath", (Serializable) imagePath);
        bundle.putString("productName", productName);
        bundle.putString("priceString", priceString);
        bundle.putString("qrCodeUrl", qrCodeUrl);
        bundle.putString("shareId", shareId);
        bundle.putParcelable("data", data);
        bundle.putInt("shareType", shareType);
        bundle.putString("videoUrl", videoUrl);
        bundle.putString("retail_price", retail_price);
        productImgShareDialog.setArguments(bundle);
        return productImgShareDialog;
    }

    /**
     * Reads the arguments back, falling back to empty strings and SHARE_SINGLE_PIC, then builds
     * the color and size lines, copies the formatted description and records the video URL; with
     * no arguments nothing is read, copied or shown.
     */
    private void initData() {
        isImageLoading = false;
        isViewTreeObserver = false;

        Bundle bundle = getArguments();
        if (bundle != null) {
            itemNumber = bundle.getString("itemNumber", "");
            mImagePath = (List<String>) bundle.getSerializable("imagePath");
            productName = bundle.getString("productName", "");
            priceString = bundle.getString("priceString", "");
            qrCodeUrl = bundle.getString("qrCodeUrl", "");
            shareId = bundle.getString("shareId", "");
            mShareColorSizeBean = bundle.getParcelable("data");
            shareType = bundle.getInt("shareType", SHARE_SINGLE_PIC);
            retail_price = bundle.getString("retail_price", "");

            // Each color is followed by a full-width comma, so red and blue give "颜色：red，blue，",
            // and the substring below drops the last character to give "颜色：red，blue"; with no
            // colors the dropped character is the colon, leaving "颜色".
            StringBuilder colorSb = new StringBuilder();
            colorSb.append("颜色：");
            if (mShareColorSizeBean != null && mShareColorSizeBean.getColor() != null) {
                for (ShareColorBean item : mShareColorSizeBean.getColor()) {
                    colorSb.append(item.getProduct_color()).append("，");
                }
            }

            // Built the same way as the color line, so the same last-character trim applies.
            StringBuilder sizeSb = new StringBuilder();
            sizeSb.append("尺码：");
            if (mShareColorSizeBean != null && mShareColorSizeBean.getSpecs_list() != null) {
                for (ShareSpecsBean item : mShareColorSizeBean.getSpecs_list()) {
                    sizeSb.append(item.getProduct_spec()).append("，");
                }
            }
            // Fills share_meesage_alert in the order price, item number, name, colors, sizes.
            ClipboardManagerUtil.INSTANCE.clipboardShare(getString(R.string.share_meesage_alert,
                    priceString,
                    itemNumber,
                    productName,
                    colorSb.toString().substring(0, colorSb.length() - 1),
                    sizeSb.toString().substring(0, sizeSb.length() - 1)));
            // Shown each time initViews runs, since initData is called from there.
            showMessage("描述已复制，可长按粘贴");

            String video_url = bundle.getString("videoUrl", "");
            if (!StringUtils.isTrimEmpty(video_url)) {
                videoList.add(video_url);
            }
        }
    }

    @Override
    public ProductImgShareViewModel createViewModel() {
        return new ProductImgShareViewModel();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_product_share_img;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initViews() {

        // Auto-cycling is stopped before any slides are added, so the preview does not advance by
        // itself.
        mSliderLayout.stopAutoCycle();

        //初始化数据
        initData();

        // initData has already filled shareType, mImagePath and the text fields these handlers and
        // the card setup read. Each button ignores clicks that AntiShakeUtils reports as invalid,
        // so rapid repeated taps do not start several actions.
        friendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                openFriend();
            }
        });

        qzoneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                openQzone();
            }
        });

        saveImgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AntiShakeUtils.isInvalidClick(v)) {
                    return;
                }
                // Saving is blocked while a card image is loading, just as shareWxMedthod blocks
                // sharing.
                if (isImageLoading) {
                    return;
                }

                // Records the save with code 3 before the image is produced; the friend and zone
                // shares use 1 and 2.
                getViewModel().addShareDetail(shareId, 3);

                // Single and merged cards are rendered and written straight to storage; if the
                // matching card view is null, nothing is saved. Multi-picture and video saves go
                // through downloadImages with isShare false, and downLoadImageSuccess then shows
                // the saved message.
                if (shareType == SHARE_SINGLE_PIC && singleShareView != null) {
                    saveLoaclImage(singleShareView.createImage());
                } else if (shareType == SHARE_SINGLE_MERGE_PIC && mergeView != null) {
                    saveLoaclImage(mergeView.createImage());
                } else if (shareType == SHARE_SINGLE_MERGE_PIC && mergeOtherView != null) {
                    saveLoaclImage(mergeOtherView.createImage());
                } else if (shareType == SHARE_MULTI_PIC) {
                    Bitmap bitmap = shareParamView.createImage();
                    // A null card bitmap stops the save with a failure toast, and the dialog stays
                    // open.
                    if (bitmap == null) {
                        ToastUtil.INSTANCE.showToast(requireContext(), "分享失败", Toast.LENGTH_SHORT);
                    } else {
                        getViewModel().downloadImages(mImagePath, bitmap, false, false);
                    }
                } else if (shareType == SHARE_VIDEO) {
                    shareVideoPic2Wx(false);
                }
            }
        });


        if (shareType == SHARE_SINGLE_PIC) {
            //显示单张图片分享逻辑
            createOneView();
        } else if (shareType == SHARE_SINGLE_MERGE_PIC) {
            //显示多张图片合并分享逻辑

            //一张或五张图片使用 ShareMasterImgView，其他数量使用 ShareOtherImgView
            if (mImagePath.size() == 1 || mImagePath.size() == 5) {
                // Exactly one or five paths pick ShareMasterImgView; any other count, including
                // zero, picks ShareOtherImgView.
                createMergeOneView();
            } else {
                createMergeOtherView();
            }

        } else if (shareType == SHARE_MULTI_PIC || shareType == SHARE_VIDEO) {
            //重新调整mSliderLayout的高度和宽度
            ViewGroup.LayoutParams layoutParams = mSliderLayout.getLayoutParams();
            // Makes the slider a square as wide as the screen, for example 1080 by 1080 on a
            // 1080-pixel-wide screen.
            layoutParams.height = layoutParams.width = ScreenUtils.getScreenWidth();
            mSliderLayout.setLayoutParams(layoutParams);

            // No card image is loaded here, so the loading view is hidden and save and share are
            // enabled at once.
            initLoadingViewState(false);
            // The parameter card is attached invisibly: it still takes part in layout so it can be
            // drawn, but it is not seen.
            shareParamView = new ShareParamView(requireActivity());
            if (getMRootView() != null) {
                ((ViewGroup) getMRootView()).addView(shareParamView);
            }
            shareParamView.setVisibility(View.INVISIBLE);
            shareParamView.setData(itemNumber, productName, priceString, mShareColorSizeBean, qrCodeUrl, retail_price);
            // The slider is filled only after the card's first layout. For video, no card bitmap
            // is passed and the last flag is true; for multiple pictures, the card bitmap is
            // passed with false.
            shareParamView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // Removing the listener first makes the slider initialise only once, even
                    // though layout passes repeat.
                    shareParamView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    //初始化幻灯片
                    if (shareType == SHARE_VIDEO) {
                        SliderHelper.initShareSlider(requireActivity(), mSliderLayout, mImagePath, null, true);
                    } else {
                        SliderHelper.initShareSlider(requireActivity(), mSliderLayout, mImagePath, shareParamView.createImage(), false);
                    }
                    mSliderLayout.setVisibility(View.VISIBLE);
                }
            });
        }

        initViewModel();
    }

    private void initViewModel() {
        // Every ShareSuccessInfo the view model posts goes to downLoadImageSuccess; tying the
        // observer to the view lifecycle owner removes it when the dialog's view is destroyed.
        getViewModel().getShareSuccessInfo().observe(getViewLifecycleOwner(), this::downLoadImageSuccess);
    }

    /**
     * Sends the video URL and the card bitmap to downloadImages with isVideo true. Nothing happens
     * when no video URL was given, and a null card bitmap gives a failure toast.
     */
    private void shareVideoPic2Wx(boolean isShareWx) {
        if (videoList.size() > 0) {
            Bitmap bitmap = shareParamView.createImage();
            if (bitmap == null) {
                ToastUtil.INSTANCE.showToast(requireContext(), "分享失败", Toast.LENGTH_SHORT);
            } else {
                getViewModel().downloadImages(videoList, bitmap, isShareWx, true);
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG under DownloadManager.filePath, named "9", then the current time
     * in milliseconds, then "__zz_vallevel_share.jpg". The final true makes ImageUtils recycle the
     * bitmap after saving, so it must not be used again. updateImageLocal runs only on success,
     * and the dialog closes either way.
     */
    private void saveLoaclImage(Bitmap bitmap) {
        String filePath = DownloadManager.filePath + "9" + TimeUtils.getNowMills() + "__zz_vallevel_share.jpg";
        boolean isSave = ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG, true);
        if (isSave) {
            DownloadManager.getInstance().updateImageLocal(filePath);
            showMessage(getString(R.string.share_alert_msg_006));
        } else {
            showMessage(getString(R.string.share_alert_msg_008));
        }
        dismissDialog();
    }

    /**
     * Handles each download result. For a share, friends (defaultShareType 1) get the files sent
     * directly as pictures or a video, and any other value opens ShareWxConfirmDialog; for a save,
     * a video or picture message is shown. Every result closes the dialog.
     */
    private void downLoadImageSuccess(ShareSuccessInfo shareSuccessInfo) {
        boolean isShareWx = shareSuccessInfo.isShare();
        boolean isVideo = shareSuccessInfo.isVideo();
        List<String> filePathList = shareSuccessInfo.getShareFilePathList();

        if (isShareWx) {
            LogUtils.d(filePathList);
            if (defaultShareType == 1) {
                if (!isVideo) {
                    WxUtil.getInstance().shareMultiPic2Wx(requireActivity(), filePathList);
                } else {
                    WxUtil.getInstance().shareVideo2Wx(requireActivity(), filePathList);
                }
            } else {
                new ShareWxConfirmDialog(requireActivity(), defaultShareType, isVideo).show();
            }
        } else {
            if (isVideo) {
                showMessage(getString(R.string.share_alert_msg_004));

            } else {
                showMessage(getString(R.string.share_alert_msg_009));
            }

        }
        dismissDialog();
    }

    /**
     * 多张图片拼图分享
     */
    private void createMergeOtherView() {
        // Adds the card invisibly to the root, starts its data and image loads with a listener
        // that toggles the loading view, then waits for its first layout; whichever of load
        // completion or first layout comes last draws the thumbnail.
        mergeOtherView = new ShareOtherImgView(requireActivity());
        ((ViewGroup) getMRootView()).addView(mergeOtherView);
        mergeOtherView.setVisibility(View.INVISIBLE);
        mergeOtherView.setData(itemNumber, mImagePath, productName, priceString, mShareColorSizeBean, qrCodeUrl, retail_price, new OnImageLoadingListener() {
            @Override
            public void onLoadStarted() {
                initLoadingViewState(true);
            }

            @Override
            public void onResourceReady() {
                initLoadingViewState(false);

                // Draws only if layout has already happened; otherwise the layout listener draws
                // it.
                if (isViewTreeObserver) {
                    resetImageResoucre();
                }
            }
        });
        mergeOtherView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isViewTreeObserver = true;
                mergeOtherView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // If the images finished first, draws now. A layout that runs before onLoadStarted
                // also draws here, and onResourceReady then draws again.
                if (!isImageLoading) {
                    resetImageResoucre();
                }
            }
        });
    }

    /**
     * 单张图片分享
     */
    private void createOneView() {
        // Uses only the first path, so mImagePath must hold at least one entry.
        singleShareView = new SingleShareView(requireActivity());
        ((ViewGroup) getMRootView()).addView(singleShareView);
        singleShareView.setVisibility(View.INVISIBLE);
        singleShareView.setData(itemNumber, mImagePath.get(0), productName, priceString, mShareColorSizeBean, qrCodeUrl, retail_price, new OnImageLoadingListener() {
            @Override
            public void onLoadStarted() {
                initLoadingViewState(true);
            }

            @Override
            public void onResourceReady() {
                initLoadingViewState(false);

                if (isViewTreeObserver) {
                    resetImageResoucre();
                }
            }
        });
        singleShareView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isViewTreeObserver = true;
                singleShareView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (!isImageLoading) {
                    resetImageResoucre();
                }
            }
        });
    }

    /**
     * 拼图分享
     */
    private void createMergeOneView() {
        // Follows the same load-and-layout sequence as createMergeOtherView, with a
        // ShareMasterImgView, for one or five images.
        mergeView = new ShareMasterImgView(requireActivity());
        ((ViewGroup) getMRootView()).addView(mergeView);
        mergeView.setVisibility(View.INVISIBLE);
        mergeView.setData(itemNumber, mImagePath, productName, priceString, mShareColorSizeBean, qrCodeUrl, retail_price, new OnImageLoadingListener() {
            @Override
            public void onLoadStarted() {
                initLoadingViewState(true);
            }

            @Override
            public void onResourceReady() {
                initLoadingViewState(false);

                if (isViewTreeObserver) {
                    resetImageResoucre();
                }
            }
        });
        mergeView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isViewTreeObserver = true;
                mergeView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                if (!isImageLoading) {
                    resetImageResoucre();
                }
            }
        });
    }

    /**
     * Keeps isImageLoading in step with the loading view's visibility, which is what blocks or
     * allows save and share.
     */
    private void initLoadingViewState(boolean isLoading) {
        if (isLoading) {
            isImageLoading = true;
            mLoadingView.setVisibility(View.VISIBLE);
        } else {
            isImageLoading = false;
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Renders whichever card exists and shows it, wrapped in CircleImageDrawableHelper, as the
     * thumbnail; for multi-picture and video shares no card view exists and nothing changes.
     */
    private void resetImageResoucre() {

        //用生成的分享图更新预览缩略图
        if (singleShareView != null) {
            imageView.setImageDrawable(new CircleImageDrawableHelper(singleShareView.createImage()));
        } else if (mergeView != null) {
            imageView.setImageDrawable(new CircleImageDrawableHelper(mergeView.createImage()));
        } else if (mergeOtherView != null) {
            imageView.setImageDrawable(new CircleImageDrawableHelper(mergeOtherView.createImage()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, when the dialog and its window exist.
        initWindows();
    }

    /**
     * Makes the dialog window fill the screen (-1 is MATCH_PARENT) with a transparent background,
     * a 50% dim behind it and the bottom animation style, and lets outside touches cancel it.
     */
    private void initWindows() {
        Window window = this.getDialog().getWindow();
        if (window != null && window.getAttributes() != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setWindowAnimations(R.style.AnimBottom);
            params.gravity = Gravity.CENTER;
            params.alpha = 1.0F;
            params.dimAmount = 0.5F;
            params.width = -1;
            params.height = -1;
            window.setAttributes(params);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        }

        this.getDialog().setCanceledOnTouchOutside(true);
    }

    @OnClick(R.id.rl_out_side_view)
    void onOutSide() {
        dismiss();
    }

    void openFriend() {
        shareWxMedthod(1, WxUtil.SharePlace.Friend);
    }

    void openQzone() {
        shareWxMedthod(2, WxUtil.SharePlace.Zone);
    }

    /**
     * Ignored while a card image loads, and the destination code is stored first so
     * downLoadImageSuccess can read it later. Single and merged cards are shared as one image and
     * the dialog closes at once; merged cards pass their scroll view height rather than their view
     * height. Multi-picture and video shares close only when the download result arrives.
     */
    private void shareWxMedthod(int shareWxType, WxUtil.SharePlace sharePlace) {
        if (isImageLoading) {
            return;
        }
        defaultShareType = shareWxType;
        getViewModel().addShareDetail(shareId, shareWxType);
        if (shareType == SHARE_SINGLE_PIC && singleShareView != null) {
            WxUtil.getInstance().shareImage(singleShareView.createImage(), sharePlace, singleShareView.getWidth(), singleShareView.getHeight());
            dismissDialog();
        } else if (shareType == SHARE_SINGLE_MERGE_PIC && mergeView != null) {
            WxUtil.getInstance().shareImage(mergeView.createImage(), sharePlace, mergeView.getWidth(), mergeView.getScrollViewHeight());
            dismissDialog();
        } else if (shareType == SHARE_SINGLE_MERGE_PIC && mergeOtherView != null) {
            WxUtil.getInstance().shareImage(mergeOtherView.createImage(), sharePlace, mergeOtherView.getWidth(), mergeOtherView.getScrollViewHeight());
            dismissDialog();
        } else if (shareType == SHARE_MULTI_PIC) {
            Bitmap bitmap = shareParamView.createImage();
            if (bitmap == null) {
                ToastUtil.INSTANCE.showToast(requireContext(), "分享失败", Toast.LENGTH_SHORT);
            } else {
                getViewModel().downloadImages(mImagePath, bitmap, true, false);
            }
        } else if (shareType == SHARE_VIDEO) {
            shareVideoPic2Wx(true);
        }
    }

    @OnClick(R.id.tv_cancel_share)
    void dismissDialog() {
        dismiss();
    }

}
