/*
 * Shows one tab of supplement products in a two-column grid. The tab type, read from the
 * arguments, chooses the empty view, the delete request and the list the presenter loads. The
 * presenter fills the grid through loadDataList on refresh and loadMoreDataList on paging. A
 * scroll listener prefetches the next page near the end of the list, and the isPreLoad flag keeps
 * to one page request at a time. Child clicks on a cell delete the item, open a SKU dialog keyed
 * by product id, or open the product detail page.
 */
package com.vallevel.platform.module.main.home.view;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.social.SocialSupplementSheetAdapter;
import com.vallevel.platform.adapter.main.social.SupplementItemDecoration;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.databinding.FragmentSupplementSheetBinding;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.home.contract.SupplementSheetContract;
import com.vallevel.platform.module.main.home.presenter.SupplementSheetPresenterImpl;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.AntiShakeUtils;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.MenuRefreshEvent;

import java.util.ArrayList;
import java.util.List;

public class SupplementSheetFragment extends BaseListFragment<SupplementProductBean, SupplementSheetContract.Presenter> implements SupplementSheetContract.View {

    private FragmentSupplementSheetBinding mSupplementSheetBinding;
    private List<SupplementProductBean> mDataList;
    private GridLayoutManager mGridLayoutManager;
    private SupplementItemDecoration supplementItemDecoration;
    private SocialSupplementSheetAdapter socialSupplementSheetAdapter;

    // page type: 1 and 2 allow deleting items, 3 is the favourites list
    private int replenish_type;
    private View emptyView;

    /**
     * Set when a next-page request starts; cleared on success, on error and in onPause, so scroll
     * prefetch and load-more never send two requests at once.
     */
    private boolean isPreLoad = false;

    public static SupplementSheetFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Stored under the "data" key, which initViews reads back with 1 as the default.
        args.putInt("data", type);
        SupplementSheetFragment fragment = new SupplementSheetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SupplementSheetContract.Presenter createPresenter() {
        return new SupplementSheetPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_supplement_sheet;
    }

    /**
     * SKU dialogs opened from this list, oldest first; the click handler trims it to three, and
     * onSupportInvisible dismisses and empties it.
     */
    private List<SkuDialogFragment> mSkuDialogFragmentList = new ArrayList<>();
    @Override
    protected void initViews() {

        if (null!=getArguments()){
            // Missing arguments or a missing key both fall back to type 1.
            replenish_type = getArguments().getInt("data",1);
        }else{
            replenish_type = 1;
        }

        supplementItemDecoration = new SupplementItemDecoration();
        // Type 3 gets its own empty layout; every other type shares the supplement empty layout.
        if (replenish_type==3){
            emptyView = View.inflate(_mActivity, R.layout.empty_collecation_layout,null);
        }else {
            emptyView = View.inflate(_mActivity, R.layout.empty_social_supplement_product,null);
        }

        mSupplementSheetBinding = DataBindingUtil.bind(mRootView);
        mDataList = new ArrayList<>();
        socialSupplementSheetAdapter = new SocialSupplementSheetAdapter(mDataList,replenish_type);
        mGridLayoutManager = new GridLayoutManager(_mActivity, 2);

        mSupplementSheetBinding.rv.setLayoutManager(mGridLayoutManager);
        mSupplementSheetBinding.rv.setAdapter(socialSupplementSheetAdapter);
        mSupplementSheetBinding.rv.addItemDecoration(supplementItemDecoration);

        mSupplementSheetBinding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int firstVisibleItemPosition = mGridLayoutManager.findFirstVisibleItemPosition();

                // Shows the back-to-top button once the first visible cell is past position 10,
                // which is about five rows down in this two-column grid.
                if (firstVisibleItemPosition > 10){
                    mSupplementSheetBinding.fabTop.show();
                }else {
                    mSupplementSheetBinding.fabTop.hide();
                }

            }
        });

        mSupplementSheetBinding.fabTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSupplementSheetBinding.rv.scrollToPosition(0);
            }
        });

        socialSupplementSheetAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a click on a position that is no longer in mDataList, such as a
                // cell still on screen just after a removal.
                if (position<mDataList.size()){
                    if (AntiShakeUtils.isInvalidClick(view)){
                        return;
                    }
                    int id = view.getId();
                    if (id==R.id.iv_del){
                        if (replenish_type == 1 || replenish_type == 2){
                            // The item is removed from the list at once, without waiting for the
                            // server's reply; deleteProductSuccess does nothing. Types 1 and 2
                            // call deleteProduct, and type 3 calls cancelColl.
                            mPresenter.deleteProduct(replenish_type,mDataList.get(position).getSale_product_id());
                            mDataList.remove(position);
                            adapter.notifyItemRemoved(position);
                        }else if (replenish_type == 3){
                            mPresenter.cancelColl(mDataList.get(position).getSale_product_id());
                            mDataList.remove(position);
                            adapter.notifyItemRemoved(position);
                        }
                        // Deleting the last item shows the empty view straight away, without a
                        // reload.
                        if (mDataList.size()==0){
                            socialSupplementSheetAdapter.setEmptyView(emptyView);
                        }
                    }
                    else if (id==R.id.iv_open_sku){
                        // Stops here when checkUserState returns false.
                        if (!CommonUtil.getInstance().checkUserState(_mActivity)){
                            return;
                        }
                        String saleProductId = mDataList.get(position).getSale_product_id();
                        // The dialog is tagged with the sale product id, so a second tap on the
                        // same product shows the existing dialog instead of adding another.
                        Fragment fragment = getChildFragmentManager().findFragmentByTag(saleProductId);
                        if (fragment != null) {
                            ((SkuDialogFragment)fragment).showT();
                        }else {
                            SkuDialogFragment skuDialogFragment = SkuDialogFragment.Companion.newInstance(saleProductId);
                            skuDialogFragment.show(getChildFragmentManager(), saleProductId);
                            mSkuDialogFragmentList.add(skuDialogFragment);
                            // Keeps at most three dialogs in the child manager. For example,
                            // opening a fourth product's dialog makes the list size 4, so the
                            // oldest is removed and the size returns to 3.
                            if (mSkuDialogFragmentList.size()>3){
                                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                                fragmentTransaction.remove(mSkuDialogFragmentList.get(0));
                                fragmentTransaction.commit();
                                mSkuDialogFragmentList.remove(0);
                            }
                        }
                    }
                    else if (R.id.tv_item_number_name == view.getId()||R.id.ll_item_price_info==view.getId()
                            ||R.id.iv_item_img==view.getId()){
                        // The title, price block and image all open the same product detail page.
                        IntentUtil.lunchProductDetail(requireContext(),mDataList.get(position).getSale_product_id());
                    }
                }
            }
        });

        mSupplementSheetBinding.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager layoutManager = mSupplementSheetBinding.rv.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so this branch runs for the grid
                // set above.
                if (layoutManager instanceof LinearLayoutManager) {
                    int lastVisibleItemPosition = ((LinearLayoutManager) mSupplementSheetBinding.rv.getLayoutManager()).findLastVisibleItemPosition();
                    // Prefetch starts only while scrolling down near the end. For example, with 20
                    // items, reaching last visible position 15 (20 − 5) calls startLoadPreData.
                    if (lastVisibleItemPosition >= mSupplementSheetBinding.rv.getLayoutManager().getItemCount() - 5&&dy>0){
                        startLoadPreData();
                    }

                    // This listener also shows or hides the back-to-top button, using the last
                    // visible position and a threshold of 15.
                    if (lastVisibleItemPosition > 15){
                        mSupplementSheetBinding.fabTop.show();
                    }else {
                        mSupplementSheetBinding.fabTop.hide();
                    }
                }
            }
        });
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // SKU dialogs are closed when the tab leaves the screen, and the list is cleared so the
        // next tap creates fresh dialogs.
        if (mSkuDialogFragmentList.size()>0){
            for (SkuDialogFragment skuDialogFragment : mSkuDialogFragmentList) {
                skuDialogFragment.dismissAll();
            }
            mSkuDialogFragmentList.clear();
        }
    }

    @Override
    protected void getData() {
        // autoRefresh plays the refresh animation and fires the layout's refresh listener, whose
        // handler here is onRefresh.
        mSupplementSheetBinding.smartRefresh.autoRefresh();
    }

    @Override
    public void deleteProductSuccess() {}

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Footer load-more goes through the same guard as scroll prefetch, so the two cannot both
        // request a page.
        startLoadPreData();
    }

    @Override
    public void onPause() {
        // Clears the flag so that, after the user returns, a scroll or load-more can request again
        // even if an earlier request has not answered.
        isPreLoad = false;
        super.onPause();
    }

    private void startLoadPreData(){
        if (!isPreLoad){
            isPreLoad = true;
            LogUtils.d("开始预加载");
            mPresenter.getMoreData(replenish_type);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the first page for this tab type and posts MenuRefreshEvent on RxBus for other
        // listeners.
        mPresenter.getData(replenish_type);
        RxBus.getIntanceBus().post(new MenuRefreshEvent());
    }

    @Override
    public void loadDataList(List<SupplementProductBean> list) {
        super.loadDataList(list);
        // A refresh replaces the whole list rather than appending to it.
        mDataList.clear();
        mDataList.addAll(list);
        socialSupplementSheetAdapter.setNewData(mDataList);
        // An empty first page shows the empty view and marks paging as finished, so load-more is
        // not offered.
        if (mDataList.size()==0){
            socialSupplementSheetAdapter.setEmptyView(emptyView);
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void loadMoreDataError() {
        isPreLoad = false;
        super.loadMoreDataError();
    }

    @Override
    public void loadMoreDataList(List<SupplementProductBean> list) {
        // Appends the page to the adapter; a null or empty page adds nothing, but the flag is
        // still cleared so the next request can go out.
        super.loadMoreDataList(list);
        isPreLoad = false;
        if (list!=null&&list.size()>0){
            socialSupplementSheetAdapter.addData(list);
        }
    }
}
