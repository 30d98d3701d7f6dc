/*
 * Shows a paged, expandable list of refund orders, fetched through the presenter by return number
 * and refreshed or extended by pull gestures. newInstance stores the number in the arguments, and
 * initViews reads it back and builds the adapter over mRefundList. loadDataList replaces the rows
 * and loadMoreDataList appends to them. "-1" marks a fragment that is waiting for a search:
 * getData shows an error instead of fetching until getSearch supplies a real number. Tapping any
 * row looks up its parent order's position and opens that order's detail.
 */
package com.vallevel.platform.module.main.my.refund;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vallevel.platform.adapter.main.refund.RefundListAdapter;
import com.vallevel.platform.bean.main.my.refund.RefundOrderBean;
import com.vallevel.platform.module.base.BaseListFragment;
import com.vallevel.platform.module.main.my.refund.contract.RefundListContract;
import com.vallevel.platform.module.main.my.refund.presenter.RefundListPresenterImpl;
import com.vallevel.platform.v2.utils.NavHelper;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class RefundListFragment extends BaseListFragment<RefundOrderBean, RefundListContract.Presenter> implements RefundListContract.View {
  @BindView(R.id.rv)
  RecyclerView mRv;
  @BindView(R.id.smartRefresh)
  SmartRefreshLayout smartRefreshLayout;

  /**
   * The filter passed to every presenter call: "" from RefundListActivity, and "-1" from
   * RefundSearchActivity until a search replaces it.
   */
  private String returnNumber;
  private List<MultiItemEntity> mRefundList;
  private RefundListAdapter mRefundListAdapter;

  public static RefundListFragment newInstance(String returnNumber) {
    Bundle args = new Bundle();
    args.putString("returnNumber", returnNumber);
    RefundListFragment fragment = new RefundListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected RefundListContract.Presenter createPresenter() {
    return new RefundListPresenterImpl(this);
  }

  @Override
  protected int attachLayoutRes() {
    return com.vallevel.platform.R.layout.fragment_refund_list;
  }

  @Override
  protected void initViews() {
    // Falls back to "" when the key is absent. newInstance always sets the arguments, so
    // getArguments is non-null on that path.
    returnNumber = getArguments().getString("returnNumber", "");
    mRefundList = new ArrayList<>();
    mRefundListAdapter = new RefundListAdapter(mRefundList);
    mRv.setLayoutManager(new LinearLayoutManager(getContext()));
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    mRv.addItemDecoration(LineItemDecoration);
    mRefundListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Maps the tapped row, parent or child, to its parent's adapter position, which is then
        // used as an index into mRefundList.
        int id = mRefundListAdapter.getParentPosition((MultiItemEntity) adapter.getItem(position));
        if (id > mRefundList.size()) {
          return;
        }
        NavHelper.INSTANCE.navToOnlyRefundOrderDetail(getContext(), ((RefundOrderBean) mRefundList.get(id)).getReturn_number());
        LogUtils.d(((RefundOrderBean) mRefundList.get(id)).getReturn_number());
      }
    });
    // bindToRecyclerView also sets this adapter on mRv, so no separate setAdapter call is made.
    mRefundListAdapter.bindToRecyclerView(mRv);
  }

  @Override
  protected void getData() {
    // Only the "-1" sentinel blocks loading; an empty string is still sent to the presenter.
    if (!returnNumber.equals("-1")) {
      mPresenter.getRefundList(returnNumber, false);
    } else {
      showError("returnNumber id is null");
    }
  }


  /**
   * Called by RefundSearchActivity with the entered number. Load-more and refresh are switched off
   * so that pull gestures cannot re-run the query. The null check covers a call that arrives
   * before the views are bound.
   */
  public void getSearch(String id) {
    this.returnNumber = id;
    if (smartRefreshLayout != null) {
      smartRefreshLayout.setEnableLoadMore(false);
      smartRefreshLayout.setEnableRefresh(false);

    }
    getData();
  }


  @Override
  public void loadDataList(List<RefundOrderBean> datas) {
    super.loadDataList(datas);

    // Clearing and refilling the same list object keeps the adapter and the click listener working
    // on one list. expandAll then inserts each order's child rows.
    mRefundList.clear();
    mRefundList.addAll(datas);
    mRefundListAdapter.setNewData(mRefundList);
    mRefundListAdapter.expandAll();
    mRefundListAdapter.setEmptyView(com.vallevel.platform.R.layout.empty_base_layout, mRv);

  }

  @Override
  public void loadMoreDataList(List<RefundOrderBean> datas) {
    super.loadMoreDataList(datas);
    // addData appends to the adapter's data, which is mRefundList after setNewData, so the new
    // orders can also be reached by index in the click listener.
    mRefundListAdapter.addData(datas);
    mRefundListAdapter.expandAll();

    LogUtils.d("loadMoreDataList :  " + datas.size());

  }

  @Override
  public void onLoadMore(RefreshLayout layout) {
    mPresenter.getMoreRefundList(returnNumber);
  }

  @Override
  public void onRefresh(RefreshLayout layout) {
    // true marks a pull-to-refresh; the initial load and search loads pass false.
    mPresenter.getRefundList(returnNumber, true);
  }


  /**
   * Gives rows of view type 0 a 10 dp top gap and rows of view type 1 a bottom offset. The two
   * checks are independent of each other.
   */
  private RecyclerView.ItemDecoration LineItemDecoration = new RecyclerView.ItemDecoration() {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
      if (parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) == 0) {
        rect.top = ConvertUtils.dp2px(10);
      }
      if (parent.getAdapter().getItemViewType(parent.getChildLayoutPosition(view)) == 1) {
        rect.bottom = ConvertUtils.px2dp(1);
      }
    }
  };
}
