/*
 * Provides an order search page with a stored history of recent terms, kept apart for normal and
 * reservation orders under two storage keys. The launch type picks which list is read and written;
 * searchList mirrors the stored terms, while historyList is what the adapter shows, a title row
 * followed by those terms. Submitting saves the text to history and then opens the result screen;
 * tapping a history row opens it directly, and the title row's clear action empties the stored
 * list. onResume reloads the list from storage, so it reflects changes made while the page was
 * hidden.
 */
package com.vallevel.platform.module.main.my.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.main.home.BaseSearch;
import com.vallevel.platform.bean.main.home.SearchBean;
import com.vallevel.platform.bean.main.home.SearchTitleBean;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.v2.ui.common.TkAppActivity;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  订单搜索页
 */
public class OrderSearchActivity extends TkAppActivity {

    public static final int NORMAL_ORDER = 0;
    public static final int RESERVATION_ORDER = 1;
    /**
     * Both history keys embed the app name, read once when the class loads.
     */
    public static final String ORDER_SEARCH_KEY = AppUtils.getAppName() + ".ORDER_SEARCH_KEY";
    public static final String ORDER_RESERVATION_KEY = AppUtils.getAppName() + ".ORDER_RESERVATION_KEY";
    /**
     * Rows shown by the adapter: a title row first, then the saved terms; getData replaces it
     * wholesale.
     */
    private List<BaseSearch> historyList;
    private EditText captureEdt;
    private SearchAdapter mSearchAdapter;
    /**
     * Saved terms alone, newest first; getHisList refills it from storage and setHistoryData
     * rewrites it.
     */
    private List<BaseSearch> searchList;
    /**
     * Selects the storage key; a value other than the two constants reads and writes no history.
     */
    private int type = NORMAL_ORDER;

    public static void lunch(Activity activity, int type) {
        Intent i = new Intent(activity, OrderSearchActivity.class);
        i.putExtra("type", type);
        activity.startActivity(i);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        initViews();
    }

    protected void initViews() {
        searchList = new ArrayList<>();
        historyList = new ArrayList<>();
        // A missing extra falls back to normal orders; the mode is read before any listener can
        // use it.
        type = getIntent().getIntExtra("type", NORMAL_ORDER);
        captureEdt = findViewById(R.id.edt_search_capture);
        RecyclerView recyclerView = findViewById(R.id.recycler);

        findViewById(R.id.tv_search).setOnClickListener(v -> searchMethod());
        findViewById(R.id.icv_back).setOnClickListener(v -> onFinish());

        findViewById(com.vallevel.platform.R.id.tv_order_search_tips).setVisibility(View.VISIBLE);
        captureEdt.setHint("搜索订单编号/货号/收货信息");
        captureEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMethod();
                }
                // Returns true for every action, so the editor consumes all of them, though only
                // the search action starts a search.
                return true;
            }
        });
        captureEdt.setInputType(InputType.TYPE_CLASS_TEXT);
        captureEdt.postDelayed(() -> KeyboardUtils.showSoftInput(captureEdt), 500);
        // The adapter starts on an empty list; real rows arrive when onResume calls getData.
        mSearchAdapter = new SearchAdapter(historyList);
        mSearchAdapter.bindToRecyclerView(recyclerView);
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //点击清除历史
        mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Stores an empty list under the current mode's key, then getData rereads it,
                // leaving only the title row.
                if (view.getId() == com.vallevel.platform.R.id.tv_item_clean_his) {
                    if (type == NORMAL_ORDER) {
                        Hawk.put(ORDER_SEARCH_KEY, new ArrayList<String>());
                    } else if (type == RESERVATION_ORDER) {
                        Hawk.put(ORDER_RESERVATION_KEY, new ArrayList<String>());
                    }
                    getData();
                }
            }
        });
        //点击历史
        mSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The size check guards a position past the current list, and the type check skips
                // any row that is not a SearchBean.
                if (position < historyList.size() && historyList.get(position) instanceof SearchBean) {
                    openSearchResult(((SearchBean) historyList.get(position)).getItemValue());
                }
            }
        });

        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(com.vallevel.platform.R.id.top_view));
    }

    protected void getData() {
        List<BaseSearch> list = getHisList();
        // historyList is replaced together with the adapter data, so item clicks index the same
        // list that is displayed.
        historyList = list;
        mSearchAdapter.setNewData(list);
    }

    /**
     * 搜索方法
     */
    private void searchMethod() {
        KeyboardUtils.hideSoftInput(captureEdt);
        // History is written before results open; empty text is not stored but in normal mode
        // still opens a result screen with an empty key.
        setHistoryData(captureEdt.getText().toString());
        openSearchResult(captureEdt.getText().toString());
    }

    private void openSearchResult(String result) {
        if (type == NORMAL_ORDER) {
            OrderFResultActivity.lunch(this, result);
        }
        // The field is cleared in both modes, but only normal mode opens a result screen.
        captureEdt.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    private void onFinish() {
        KeyboardUtils.hideSoftInput(captureEdt);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 历史记录转换
     *
     * @param result
     */
    private void setHistoryData(String result) {
        // Example: with stored [b, a] and input a, the old a is removed and the list becomes [a,
        // b]. Duplicates are matched against the text with literal backslash-n pairs removed,
        // while the unchanged input is what gets stored.
        if (!StringUtils.isEmpty(result)) {
            String his = result.replace("\\n", "");
            // Works on a copy, so searchList keeps its old contents until the trimmed result is
            // ready.
            List<BaseSearch> temp = new ArrayList<>(searchList);
            // Walks backwards so a removal does not shift indices still to be checked; each entry
            // must be a SearchBean or the cast throws.
            for (int i = temp.size() - 1; i >= 0; i--) {
                if (((SearchBean) temp.get(i)).getItemValue().equals(his)) {
                    temp.remove(i);
                }
            }
            SearchBean search = new SearchBean();
            search.setItemValue(result);
            temp.add(0, search);
            // When adding makes 11 entries, subList(0, 9) keeps the newest 9; at 10 or fewer
            // nothing is cut.
            if (temp.size() > 10) {
                temp = temp.subList(0, 9);
            }
            searchList.clear();
            searchList.addAll(temp);
            // The whole list, not only the new term, is written under the current mode's key.
            if (type == NORMAL_ORDER) {
                Hawk.put(ORDER_SEARCH_KEY, searchList);
            } else if (type == RESERVATION_ORDER) {
                Hawk.put(ORDER_RESERVATION_KEY, searchList);
            }
        }
    }

    /**
     * 得到历史数据
     *
     * @return hisBeans
     */
    private List<BaseSearch> getHisList() {
        List<BaseSearch> hisBeans = new ArrayList<>();
        hisBeans.add(new SearchTitleBean());
        // searchList is refilled from storage on each call, so setHistoryData later extends what
        // is actually stored.
        searchList.clear();
        // A missing key gives null from Hawk, leaving only the title row.
        if (type == NORMAL_ORDER && Hawk.get(OrderSearchActivity.ORDER_SEARCH_KEY) != null) {
            List<BaseSearch> temp = Hawk.get(OrderSearchActivity.ORDER_SEARCH_KEY);
            searchList.addAll(temp);
        } else if (type == RESERVATION_ORDER
                && Hawk.get(OrderSearchActivity.ORDER_RESERVATION_KEY) != null) {
            List<BaseSearch> temp = Hawk.get(OrderSearchActivity.ORDER_RESERVATION_KEY);
            searchList.addAll(temp);
        }
        hisBeans.addAll(searchList);
        return hisBeans;
    }

    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.activity_search;
    }

    private class SearchAdapter extends BaseMultiItemQuickAdapter<BaseSearch, BaseViewHolder> {

        private SearchAdapter(List<BaseSearch> data) {
            super(data);
            addItemType(1, com.vallevel.platform.R.layout.item_search_history);
            addItemType(2, com.vallevel.platform.R.layout.item_search);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseSearch item) {
            // Type 1 rows expose the clear-history child click; type 2 rows show a term and are
            // cast to SearchBean, so an item reporting type 2 must be one.
            if (helper.getItemViewType() == 1) {
                helper.addOnClickListener(com.vallevel.platform.R.id.tv_item_clean_his);
            } else if (helper.getItemViewType() == 2) {
                helper.setText(com.vallevel.platform.R.id.tv_item_search_values, ((SearchBean) item).getItemValue());
            }
        }
    }
}
