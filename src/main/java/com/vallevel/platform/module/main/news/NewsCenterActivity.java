/*
 * Shows a paged news list in a RecyclerView with pull-to-refresh and load-more, and opens a detail
 * page when an item is tapped. getData sends the current pageIndex to the presenter, which reports
 * back through loadNewsData or showMessage. The refresh and load-more listeners adjust pageIndex
 * before calling getData. mList is shared with the adapter, so every list change is made on it and
 * then the adapter is notified.
 */
package com.vallevel.platform.module.main.news;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.news.NewsAdapter;
import com.vallevel.platform.bean.news.NewsListBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.news.contract.NewsContract;
import com.vallevel.platform.module.main.news.presenter.NewsPresenter;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.utils.NavHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsCenterActivity extends BaseActivity<NewsContract.Presenter> implements NewsContract.NewsView {

    @BindView(R.id.rv_news)
    RecyclerView mRv;

    @BindView(com.syvador.platform.R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;


    private NewsAdapter mAdapter;
    /**
     * Backing list given to the adapter in initViews; the listeners and loadNewsData change it in
     * place, so it must exist before any data arrives.
     */
    private List<MultiItemEntity> mList;
    /**
     * One-based page number sent by getData: it starts at 1, is reset to 1 on refresh, goes up on
     * load-more and is stepped back in showMessage.
     */
    private int pageIndex = 1;
    /**
     * Total from the last loadNewsData call; load-more compares it with the number of items held.
     */
    private int totalPage;



    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_news_center;
    }

    @Override
    protected void getData() {
        mPresenter.getNewsInfo(pageIndex);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.darkMode(this, false);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.live.R.id.toolbar));

        Toolbar toolbar = findViewById(com.vallevel.live.R.id.toolbar);
        initToolBar(this.toolbar, true, "童库头条");
        setToolbarCustomTheme(this.toolbar, R.color.white);
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.shape_cart_top));


        mList = new ArrayList<>();
        mAdapter = new NewsAdapter(mList);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(mAdapter);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing before the fetch makes page 1 replace the old items instead of being
                // appended to them; the adapter is notified at once so it never shows rows no
                // longer in mList.
                smartRefreshLayout.finishRefresh(200);
                pageIndex = 1;
                mList.clear();
                mAdapter.notifyDataSetChanged();
                getData();
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When the held items match the total, for example a total of 20 with 20 items
                // loaded, no request is made and the footer closes without advancing pageIndex.
                if(totalPage==mList.size()){
                    ToastUtils.showShort("没有更多数据了");
                    smartRefreshLayout.finishLoadMore();
                    return;
                }
                pageIndex++;
                getData();
                smartRefreshLayout.finishLoadMore(200);
            }
        });


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores positions outside mList, such as an index left over after a refresh has
                // cleared it.
                if (position>=mList.size()||position<0) return;
                NewsListBean data = (NewsListBean) mList.get(position);
                mAdapter.notifyItemChanged(position);
                NavHelper.INSTANCE.navToNewDetailPage(NewsCenterActivity.this, String.valueOf(data.getId()));
            }
        });

    }

    @Override
    protected NewsContract.Presenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    public void loadNewsData(List<NewsListBean> beans, int total) {
        this.totalPage = total;
        mList.addAll(beans);
        // Item types are set again over the whole list on every load, so only index 0 gets type 0;
        // after two pages of 10, index 0 is type 0 and indices 1 to 19 are type 1.
        for (int i = 0; i < mList.size(); i++) {
            NewsListBean beanImpl = (NewsListBean) mList.get(i);
            beanImpl.setItemType(i==0?0:1);
        }
        // The adapter gets the same mList instance it already holds, and the whole view is
        // redrawn.
        mAdapter.setNewData(mList);
    }

    /** The presenter shows a message only when a load fails: a failed load-more asks for the same page next time. */
    @Override
    public void showMessage(String msg) {
        if (pageIndex > 1) pageIndex--;
        super.showMessage(msg);
    }

    public static void lunch(Context context){
        Intent intent = new Intent(context, NewsCenterActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as an application or service context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
