/*
 * Shows one page of a product feed, chosen by a menu string, as a one-column list that loads more
 * as the user scrolls. newInstance stores the menu string in the arguments, onCreate hands it to
 * the view model, and onViewCreated builds the list, subscribes to the view model's LiveData and
 * asks for the first page. Scrolling near the end and the adapter's load-more callback both go
 * through startLoadPreData, whose isLoadData flag lets only one next-page request run at a time.
 * Item taps open product detail, share dialogs or a full-screen image viewer with download
 * actions, and the FAB scrolls back to the top and tells the parent fragment.
 */
package com.vallevel.platform.module.main.home.v2.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.social.NewActivityProductAdapter;
import com.vallevel.platform.bean.main.home.social.ErrorStateType;
import com.vallevel.platform.bean.main.home.social.SocialProductBean;
import com.vallevel.platform.module.base.MultipleLoadState;
import com.vallevel.platform.module.share.ProductImgShareDialog;
import com.vallevel.platform.module.share.ShareProductInfoDialog;
import com.vallevel.platform.utils.AntiShakeUtils;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.SimpleLoader;
import com.vallevel.platform.v2.ui.common.TkAppFragment;
import com.vallevel.platform.widgets.DecorationLayout;

import java.util.ArrayList;
import java.util.List;

public class NewActivityPagerFragment extends TkAppFragment {
    /**
     * Bundle key under which newInstance stores the menu string and onCreate reads it back.
     */
    private static final String MENU_TIME = "com.vallevel.platform.module.main.home.v2.fragment.NewActivityPagerFragment.menu_time";
    private String menuValue = "";
    private View mRootView;
    private RecyclerView mRv;
    private NewActivityProductAdapter mNewActivityProductAdapter;
    /**
     * Backing list shared with the adapter; the observers below clear and refill it, so it holds
     * either products or a single error item.
     */
    private List<MultiItemEntity> mDataList = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Gap in pixels, 10dp converted once when the fragment is created, used on the left, right and
     * top of every list item.
     */
    private int recyclerPadding = ConvertUtils.dp2px(10);
    private FloatingActionButton mFab;
    private NewPageFabScrollTopListener mNewPageFabScrollTopListener;
    private ShareProductInfoDialog mShareProductInfoDialog;
    /**
     * Image URIs handed to the image viewer; showProductImage refills it on each tap and may
     * replace it with a sub-list.
     */
    private List<Uri> productThumbList;
    private ImageWatcherHelper imageWatcherHelper;
    private String log_item_number = "";
    private ProductImgShareDialog mProductImgShareDialog;
    private NewActivityPagerViewModel viewModel;
    /**
     * True while a next-page request is pending; it is reset when more data arrives, when loading
     * fails and in onPause.
     */
    private boolean isLoadData = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Factory for a page: passing the menu string through the arguments lets it be restored in
     * onCreate when the system recreates the fragment.
     */
    public static NewActivityPagerFragment newInstance(String data) {
        NewActivityPagerFragment fragmentPage = new NewActivityPagerFragment();
        Bundle args = new Bundle();
        args.putString(MENU_TIME, data);
        fragmentPage.setArguments(args);
        return fragmentPage;
    }


    /**
     * Overlay shown on top of the image viewer; it reports single-image and all-image download
     * requests back to showProductImage.
     */
    private DecorationLayout mDecorationLayout;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment, so each page keeps its own menu value and
        // loading state.
        viewModel = new ViewModelProvider(this).get(NewActivityPagerViewModel.class);
        if (getArguments() != null) {
            menuValue = getArguments().getString(MENU_TIME);
        } else {
            menuValue = "";
        }
        viewModel.setMenuValue(menuValue);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes NewProductFragment implements NewPageFabScrollTopListener; any other
        // parent leaves the listener null and the FAB only scrolls this list.
        Fragment parentFragmentFragment = getParentFragment();
        if (parentFragmentFragment instanceof NewProductFragment) {
            mNewPageFabScrollTopListener = (NewPageFabScrollTopListener) parentFragmentFragment;
        }
        // initViews must run before the observers below, because they all use the adapter it
        // creates.
        initViews();
        viewModel.getToastMessageLiveData().observe(getViewLifecycleOwner(), getToastMessageObserver());
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), getMFragmentLoadingState());
        // STATUS_EMPTY shows an empty view, STATUS_CONTENT re-enables load-more, STATUS_ERROR
        // replaces the list with one ErrorStateType item and turns load-more off, and
        // STATUS_LOADING clears the list.
        viewModel.getMultipleLoadState().observe(getViewLifecycleOwner(), getMultipleLoadStateObserver -> {
            if (getMultipleLoadStateObserver == MultipleLoadState.STATUS_EMPTY) {
                View emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.empty_view, null);
                mNewActivityProductAdapter.setEmptyView(emptyView);
            } else if (getMultipleLoadStateObserver == MultipleLoadState.STATUS_CONTENT) {
                mNewActivityProductAdapter.setEnableLoadMore(true);
            } else if (getMultipleLoadStateObserver == MultipleLoadState.STATUS_ERROR) {
                mDataList.clear();
                mDataList.add(new ErrorStateType());
                mNewActivityProductAdapter.setNewData(mDataList);
                mNewActivityProductAdapter.setEnableLoadMore(false);
            } else if (getMultipleLoadStateObserver == MultipleLoadState.STATUS_LOADING) {
                mDataList.clear();
                mNewActivityProductAdapter.notifyDataSetChanged();
            }
        });
        //加载失败
        viewModel.getLoadDataState().observe(getViewLifecycleOwner(), isSuccess -> {
            // A failed page load clears the in-flight flag so the next scroll or load-more can
            // retry, and tells the adapter to show its failed footer.
            if (!isSuccess) {
                isLoadData = false;
                mNewActivityProductAdapter.loadMoreFail();
            }
        });
        //初始化数据
        viewModel.getLoadDataLiveData().observe(getViewLifecycleOwner(), loadDataObserver -> {
            mDataList.clear();
            mDataList.addAll(loadDataObserver);
            mNewActivityProductAdapter.setNewData(mDataList);
        });
        //上拉更多
        viewModel.getLoadMoreDataLiveData().observe(getViewLifecycleOwner(), loadMoreDataObserver -> {
            // The empty list check decides the footer: zero new items marks the end of the feed,
            // otherwise the adapter is told this page is done.
            isLoadData = false;
            mNewActivityProductAdapter.addData(loadMoreDataObserver);
            if (loadMoreDataObserver.size() == 0) {
                mNewActivityProductAdapter.loadMoreEnd();
            } else {
                mNewActivityProductAdapter.loadMoreComplete();
            }
        });
        //初始化
        viewModel.getSocialProductData();
    }

    /**
     * Reads views from mRootView, so onCreateView must already have stored the root view.
     */
    protected void initViews() {
        imageWatcherHelper = ImageWatcherHelper.with(requireActivity(), new SimpleLoader());
        mDecorationLayout = new DecorationLayout(requireContext());
        productThumbList = new ArrayList<>();
        mFab = mRootView.findViewById(com.syvador.platform.R.id.fabTop);
        mRv = mRootView.findViewById(com.syvador.platform.R.id.recycler);
        mRv.setNestedScrollingEnabled(true);
        // One-column grid; being a LinearLayoutManager subclass, it lets the scroll listener below
        // find the last visible position.
        gridLayoutManager = new GridLayoutManager(requireContext(), 1);
        mRv.setLayoutManager(gridLayoutManager);
        mNewActivityProductAdapter = new NewActivityProductAdapter(mDataList);
        mRv.setAdapter(mNewActivityProductAdapter);
        // Padding only on the left, right and top; items get no bottom offset, so the next item's
        // top gap separates them.
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = recyclerPadding;
                outRect.right = recyclerPadding;
                outRect.top = recyclerPadding;
            }
        });
        // Tapping the error item reruns the first-page request.
        mNewActivityProductAdapter.setOnErrorCallBackListener(() -> viewModel.getSocialProductData());
        //初始化点击事件
        mNewActivityProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeat taps on the same view before doing any work.
                if (AntiShakeUtils.isInvalidClick(view)) return;
                // The position can exceed the data when the tap lands on a view outside the data
                // range, and the type check skips the error item, which is not a product.
                if (position >= adapter.getData().size()) return;
                if (!(mDataList.get(position) instanceof SocialProductBean)) return;
                SocialProductBean itemData = (SocialProductBean) mDataList.get(position);
                if (view.getId() == R.id.tv_go_detail || view.getId() == R.id.rl_social_product_top) {
                    IntentUtil.lunchProductDetail(requireContext(), itemData.getSale_product_id());
                } else if (view.getId() == R.id.tv_share_product) {
                    // The share dialog reports the image-share dialog it opens through the
                    // listener below, so onPause can dismiss both.
                    mShareProductInfoDialog = ShareProductInfoDialog.newInstance(
                            itemData.getSale_product_id(),
                            itemData.getItemNumber(),
                            itemData.getAll_img_url(),
                            itemData.getProduct_name(),
                            "index",
                            itemData.getVideo_url());
                    mShareProductInfoDialog.setOnShowProductInfoOnSuccessListener(new ShareProductInfoDialog.OnShowProductInfoOnSuccessListener() {
                        @Override
                        public void onSuccessShow(ProductImgShareDialog dialog) {
                            mProductImgShareDialog = dialog;
                        }
                    });
                    mShareProductInfoDialog.show(getChildFragmentManager(), "index");
                } else if (view.getId() == R.id.ll_product_click) {
                    IntentUtil.lunchProductDetail(requireContext(), itemData.getSale_product_id());
                }
                //点击查看大图
                else if (view.getId() == R.id.iv_product_thumb
                        || view.getId() == R.id.iv_1
                        || view.getId() == R.id.iv_2) {
                    // The three thumbnail views open the full-screen viewer starting from the
                    // tapped image.
                    showProductImage(view, itemData, adapter, position);
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Prefetch starts before the end is reached: with 20 items and a last visible
                // position of 15 (15 >= 20 - 5) while scrolling down, the next page is requested;
                // the isLoadData guard keeps repeated scroll events from sending it again.
                if (mRv.getLayoutManager() instanceof LinearLayoutManager) {
                    int lastVisiblePosition = ((LinearLayoutManager) mRv.getLayoutManager()).findLastVisibleItemPosition();
                    if (lastVisiblePosition >= mRv.getLayoutManager().getItemCount() - 5 && dy > 0) {
                        startLoadPreData();
                    }
                    // The FAB appears once the last visible position passes 5, for example 6, and
                    // hides again near the top.
                    if (lastVisiblePosition > 5) {
                        mFab.show();
                    } else {
                        mFab.hide();
                    }
                }
            }

        });
        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls this list, then lets the parent scroll its own content so the whole
                // screen returns to the top.
                RecyclerViewHelper.recycleScrollToTop(mRv);
                if (mNewPageFabScrollTopListener != null) {
                    mNewPageFabScrollTopListener.scrollTop();
                }
                mFab.hide();
            }
        });
        // The adapter's own load-more trigger uses the same guarded entry point as the scroll
        // prefetch, so only one request is sent when both fire.
        mNewActivityProductAdapter.setOnLoadMoreListener(() -> {
            LogUtils.d("开始上拉加载");
            startLoadPreData();
        }, mRv);
    }

    //   预加载下一页
    private void startLoadPreData() {
        // Only the first caller while no request is pending sends one; the flag is cleared by the
        // load-more result or failure observers.
        if (!isLoadData) {
            isLoadData = true;
            LogUtils.d("开始预加载");
            viewModel.getSocialProductMoreData();
        }
    }

    @Override
    public void onPause() {
        // Clears the pending flag on leaving the page so scrolling after returning can request
        // again, and closes any open share dialogs.
        isLoadData = false;
        if (mProductImgShareDialog != null) {
            mProductImgShareDialog.dismiss();
        }
        if (mShareProductInfoDialog != null) {
            mShareProductInfoDialog.dismiss();
        }
        LogUtils.d("clean new Ac");
        super.onPause();
    }

    //商品图片
    private void showProductImage(View view, SocialProductBean itemData, BaseQuickAdapter adapter, int position) {
        // The viewer uses every image URL, while the shared-element map holds at most three
        // thumbnail views: one URL maps view 0, two map 0 and 1, three or more map 0 to 2.
        productThumbList.clear();
        productThumbList.addAll(convertString(itemData.getImg_url()));
        SparseArray<ImageView> array = new SparseArray<>();
        if (itemData.getImg_url().size() == 1) {//单张
            // Adds the adapter header count because getViewByPosition takes an adapter position,
            // while position here indexes the data list.
            array.put(0, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_product_thumb));
        } else if (itemData.getImg_url().size() == 2) {//两张
            array.put(0, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_product_thumb));
            array.put(1, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_1));
        } else if (itemData.getImg_url().size() >= 3) {//三张或更多
            array.put(0, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_product_thumb));
            array.put(1, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_1));
            array.put(2, (ImageView) adapter.getViewByPosition(mRv, position + adapter.getHeaderLayoutCount(), R.id.iv_2));
        }
        // With more than three images, only the first four are shown; for example seven URLs
        // become indexes 0 to 3.
        if (productThumbList.size() > 3) {
            productThumbList = productThumbList.subList(0, 4);
        }
        LogUtils.d(productThumbList);
        // The same overlay and listener are reattached on every tap, so the download callbacks
        // always refer to the last tapped item.
        mDecorationLayout.attachImageWatcher(imageWatcherHelper);
        mDecorationLayout.setOnPictureDownloadListener(new DecorationLayout.OnPictureDownloadListener() {
            @Override
            public void onDownload(int index) {
                LogUtils.d("onDownload:" + index);
                List<String> downloadThumbList = new ArrayList<>();
                // With one image, index 0 is always downloaded; otherwise the viewer's current
                // index picks the URL from the item's full list.
                if (productThumbList.size() == 1) {
                    downloadThumbList.add(itemData.getImg_url().get(0));
                } else {
                    downloadThumbList.add(itemData.getImg_url().get(index));
                }
                viewModel.downloadImg(downloadThumbList);
            }

            @Override
            public void onDownloadAll() {
                List<String> downloadThumbList = new ArrayList<>();
                // Download-all uses the same cut as the viewer: more than three images keeps the
                // first four, otherwise all are downloaded.
                if (itemData.getImg_url().size() > 3) {
                    downloadThumbList.addAll(itemData.getImg_url().subList(0, 4));
                } else {
                    downloadThumbList.addAll(itemData.getImg_url());
                }
                viewModel.downloadImg(downloadThumbList);
                LogUtils.d("下载全部图片");
            }
        });
        // Shows the viewer from the tapped view, with the overlay following page changes so it can
        // update for the image on screen.
        imageWatcherHelper
                .setOtherView(mDecorationLayout)//其它view条件下，可不添加对应事件
                .addOnPageChangeListener(mDecorationLayout)//页卡切换时，可控制其它view的隐藏与显示
                .show((ImageView) view, array, productThumbList);
    }

    /**
     * Parses each string with Uri.parse in order, so the result has the same size and order as the
     * input list.
     */
    private List<Uri> convertString(List<String> paramList) {
        List<Uri> resList = new ArrayList<>();
        for (String item : paramList) {
            Uri uri = Uri.parse(item);
            resList.add(uri);
        }
        return resList;
    }

    /**
     * Hook from TkAppFragment that hands over the inflated layout; initViews looks up the FAB and
     * list inside this root.
     */
    @Override
    public void onCreateView(View rootView) {
        mRootView = rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager;
    }


    /**
     * Implemented by the parent fragment so the FAB tap can also scroll the parent's content to
     * the top.
     */
    public interface NewPageFabScrollTopListener {
        void scrollTop();
    }
}
