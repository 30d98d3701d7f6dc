/*
 * Keeps the product list's query in four fields (keyword, sort, isSearch and paramsMap) and hands
 * them to the presenter whenever page one or a further page loads. The intent sets them in
 * readIntent, the sort bar changes sort, the filter drawer's RxBus event replaces paramsMap, and a
 * search result rewrites all four; each of these reloads page one. The presenter answers through
 * the load and error callbacks, which refill the list and close the refresh layout.
 */
package com.vallevel.platform.module.main.category;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.productlist.ProductItemDecoration;
import com.vallevel.platform.adapter.main.productlist.ProductListAdapter;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.category.contract.ProductListContract;
import com.vallevel.platform.module.main.category.filter.FilterFragment;
import com.vallevel.platform.module.main.category.presenter.ProductPresenterImpl;
import com.vallevel.platform.module.main.home.search.SearchActivity;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.utils.rx.event.FilterMapBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表：按关键字、排序与筛选参数分页列出商品（/product/list）。
 * Reached from search, hot words, category links (TkNavHelper type 27), H5 and the home feed through
 * {@link #lunch}. The sort bar picks the sort, the filter drawer (FilterFragment) picks filter values and
 * posts them back as a FilterMapBean; the search box opens SearchActivity to pick a new keyword.
 */
public class ProductListActivity extends BaseActivity<ProductListContract.Presenter> implements ProductListContract.View {

    /**
     * Extra keys read by readIntent; onActivityResult also reads SORT_TYPE and PARAMS_JSON from
     * the search screen's result.
     */
    public static final String KEYWORD = "com.vallevel.platform.product_list.keyword";
    public static final String SORT_TYPE = "com.vallevel.platform.product_list.sort_type";
    public static final String PARAMS_JSON = "com.vallevel.platform.product_list.params_json";
    public static final String IS_SEARCH = "com.vallevel.platform.product_list.is_search";

    /** Sort values sent as "sort"; an empty sort is the server's default order. */
    public static final String SORT_DEFAULT = "";
    /**
     * Each maps to one radio button in showSort and in the sort bar's listener.
     */
    public static final String SORT_SALE = "sale_sort_value";
    public static final String SORT_NEW = "new_sort_value";
    public static final String SORT_PRICE = "price_sort_value";

    /**
     * initViews and readIntent use these views directly, so they must be bound before initViews
     * runs.
     */
    ImageButton mNativeButton;
    RecyclerView mRv;
    RadioGroup mRGroup;
    CheckBox mCheckLayoutManager;
    SmartRefreshLayout smartRefreshLayout;
    EditText searchEdt;
    DrawerLayout drawerLayout;
    TextView filterTv;
    FloatingActionButton mFab;

    /**
     * Never null once readIntent has run; empty means no keyword.
     */
    private String keyword = "";
    private String sort = SORT_DEFAULT;
    private boolean isSearch;
    /** Parameters of the query besides keyword and sort: those the caller passed, then the filter's. */
    private final Map<String, Object> paramsMap = new HashMap<>();

    /**
     * The adapter holds this same list object, so it is refilled in place.
     */
    private final List<ProductBean> productList = new ArrayList<>();
    private ProductListAdapter mAdapter;
    private FilterFragment filterFragment;
    /** Set while the sort bar is updated from code, so its listener does not load again. */
    private boolean isSettingSort;

    /**
     * Shortcut with isSearch false.
     */
    public static void lunch(Context context, String keyword, String sort, String paramsJson) {
        lunch(context, keyword, sort, paramsJson, false);
    }

    /**
     * @param keyword    search words, may be empty
     * @param sort       sort value, may be empty; a "sort" in paramsJson is used when this is empty
     * @param paramsJson a JSON object of further query parameters, may be null or empty
     * @param isSearch   true when the list answers a keyword search (sent as is_search=1)
     */
    public static void lunch(Context context, String keyword, String sort, String paramsJson, boolean isSearch) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra(KEYWORD, keyword);
        intent.putExtra(SORT_TYPE, sort);
        intent.putExtra(PARAMS_JSON, paramsJson);
        intent.putExtra(IS_SEARCH, isSearch);
        // Outside an activity, for example from the application context, Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Parses a JSON object into request parameters. Whole numbers stay whole (Gson alone would make 12 into
     * 12.0); nested values are kept as their JSON text. Anything that is not a JSON object gives no parameters.
     */
    static Map<String, Object> parseParams(String paramsJson) {
        Map<String, Object> map = new HashMap<>();
        // Null or empty input gives an empty map.
        if (TextUtils.isEmpty(paramsJson)) {
            return map;
        }
        JsonElement root;
        // Unparsable text gives an empty map instead of an exception.
        try {
            root = JsonParser.parseString(paramsJson);
        } catch (Exception e) {
            return map;
        }
        // The equals check ends the recursion: a lenient parse of plain abc yields the string abc,
        // equal to the input, so it falls through to the object check and gives an empty map.
        if (root.isJsonPrimitive() && root.getAsJsonPrimitive().isString()
                && !paramsJson.equals(root.getAsString())) {
            // A JSON object that was serialised once more arrives as a JSON string.
            return parseParams(root.getAsString());
        }
        if (!root.isJsonObject()) {
            return map;
        }
        JsonObject object = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            // JSON null values add no key.
            if (value == null || value.isJsonNull()) {
                continue;
            }
            if (value.isJsonPrimitive()) {
                JsonPrimitive primitive = value.getAsJsonPrimitive();
                if (primitive.isBoolean()) {
                    map.put(entry.getKey(), primitive.getAsBoolean());
                } else if (primitive.isNumber()) {
                    double number = primitive.getAsDouble();
                    // Examples: 12 and 3.0 become 12L and 3L; 12.5 stays 12.5; 1e20 is past the
                    // long range and stays a double.
                    if (number == Math.rint(number) && Math.abs(number) < Long.MAX_VALUE) {
                        map.put(entry.getKey(), (long) number);
                    } else {
                        map.put(entry.getKey(), number);
                    }
                } else {
                    // Only string primitives reach here, kept as their text.
                    map.put(entry.getKey(), primitive.getAsString());
                }
            } else {
                // Arrays and objects become JSON text: [1,2] is stored as the string "[1,2]".
                map.put(entry.getKey(), value.toString());
            }
        }
        return map;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_product_list;
    }

    @Override
    protected ProductListContract.Presenter createPresenter() {
        return new ProductPresenterImpl(this);
    }

    @Override
    protected void initViews() {
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));
        // Runs first because showSort and the filter fragment below read sort and paramsMap.
        readIntent(getIntent());

        mNativeButton.setOnClickListener(v -> finish());
        // The search screen opens with the current keyword.
        searchEdt.setOnClickListener(v -> SearchActivity.lunch(this, SearchActivity.PRODUCT_SELF_SEARCH_TYPE, keyword));

        mAdapter = new ProductListAdapter(productList);
        mRv.addItemDecoration(new ProductItemDecoration());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.bindToRecyclerView(mRv);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A position past the list is ignored.
            if (position < productList.size()) {
                IntentUtil.lunchProductDetail(this, productList.get(position).getSale_product_id());
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the iv_open_sku child is handled, and it opens the same detail page as the row.
            if (view.getId() == R.id.iv_open_sku && position < productList.size()) {
                IntentUtil.lunchProductDetail(this, productList.get(position).getSale_product_id());
            }
        });

        // Checked shows a two-column grid, unchecked a list; the adapter picks its row layout from the
        // layout manager, so the adapter is set again to rebuild the rows.
        mCheckLayoutManager.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mRv.setLayoutManager(isChecked ? new GridLayoutManager(this, 2) : new LinearLayoutManager(this));
            mRv.setAdapter(mAdapter);
        });

        // Called before the listener is attached, so the first check does not trigger a load.
        showSort();
        mRGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (isSettingSort) {
                return;
            }
            if (checkedId == R.id.rb_sort_sale) {
                sort = SORT_SALE;
            } else if (checkedId == R.id.rb_sort_new) {
                sort = SORT_NEW;
            } else if (checkedId == R.id.rb_sort_price) {
                sort = SORT_PRICE;
            } else {
                // Any other id, including -1 from clearCheck, means the default sort.
                sort = SORT_DEFAULT;
            }
            // A changed sort reloads from page one.
            loadFirstPage(false);
        });

        // Only a pull passes isRefresh true.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> loadFirstPage(true));
        // Further pages use the same query fields; no page number is kept in this activity.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout ->
                mPresenter.getMoreData(sort, keyword, paramsMap, isSearch));

        // The jump-to-top button starts hidden.
        mFab.hide();
        mFab.setOnClickListener(v -> {
            mFab.hide();
            RecyclerViewHelper.recycleScrollToTop(mRv);
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so this works in both
                    // layouts; the button shows once the last visible position passes 10 and hides
                    // again at 10 or below.
                    if (((LinearLayoutManager) manager).findLastVisibleItemPosition() > 10) {
                        mFab.show();
                    } else {
                        mFab.hide();
                    }
                }
            }
        });

        // Starts from a copy of the caller's parameters; openDrawers later hands it the current
        // map.
        filterFragment = FilterFragment.newInstance(new HashMap<>(paramsMap));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_product_filter, filterFragment).commit();
        // The filter drawer posts its choice when confirmed: it replaces the query's parameters.
        mPresenter.registerRxBus(FilterMapBean.class, filterMapBean -> {
            // keyword and sort are kept, and only the other parameters are replaced, so a
            // parameter the caller passed in is dropped unless the filter sends it back.
            paramsMap.clear();
            if (filterMapBean.getParamsMap() != null) {
                paramsMap.putAll(filterMapBean.getParamsMap());
            }
            drawerLayout.closeDrawer(GravityCompat.END);
            loadFirstPage(false);
        });
    }

    /**
     * Intent extras win over the JSON: an empty sort extra with {"sort":"new_sort_value"} gives
     * sort new_sort_value, and the key is then removed from paramsMap.
     */
    private void readIntent(Intent intent) {
        paramsMap.clear();
        paramsMap.putAll(parseParams(intent.getStringExtra(PARAMS_JSON)));
        keyword = intent.getStringExtra(KEYWORD);
        if (TextUtils.isEmpty(keyword) && paramsMap.get("keyword") != null) {
            keyword = String.valueOf(paramsMap.get("keyword"));
        }
        if (keyword == null) {
            keyword = "";
        }
        sort = intent.getStringExtra(SORT_TYPE);
        if (TextUtils.isEmpty(sort) && paramsMap.get("sort") != null) {
            sort = String.valueOf(paramsMap.get("sort"));
        }
        if (sort == null) {
            sort = SORT_DEFAULT;
        }
        // keyword and sort travel on their own; the model adds them to the request.
        paramsMap.remove("keyword");
        paramsMap.remove("sort");
        isSearch = intent.getBooleanExtra(IS_SEARCH, false);
        searchEdt.setText(keyword);
    }

    /** Checks the sort button of the current sort; a sort the bar has no button for leaves none checked. */
    private void showSort() {
        isSettingSort = true;
        if (SORT_SALE.equals(sort)) {
            mRGroup.check(R.id.rb_sort_sale);
        } else if (SORT_NEW.equals(sort)) {
            mRGroup.check(R.id.rb_sort_new);
        } else if (SORT_PRICE.equals(sort)) {
            mRGroup.check(R.id.rb_sort_price);
        } else if (TextUtils.isEmpty(sort)) {
            mRGroup.check(R.id.rb_sort_default);
        } else {
            // An unknown sort such as abc leaves no button checked but is still sent.
            mRGroup.clearCheck();
        }
        isSettingSort = false;
    }

    @Override
    protected void getData() {
        loadFirstPage(false);
    }

    private void loadFirstPage(boolean isRefresh) {
        // The same paramsMap object is passed on every load.
        mPresenter.getData(isRefresh, sort, keyword, paramsMap, isSearch);
    }

    /** Opens the filter drawer (the filter text is bound to this). */
    void openDrawers() {
        // The fragment has a view only once its transaction has run; before that it still holds
        // the copy it was created with.
        if (filterFragment != null && filterFragment.getView() != null) {
            filterFragment.setParamsMap(paramsMap);
        }
        drawerLayout.openDrawer(GravityCompat.END);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A keyword (and for a hot word its parameters and sort) picked on the search screen starts a new query.
        if (requestCode == SearchActivity.requestCode && resultCode == RESULT_OK && data != null) {
            // Built like a launch intent so readIntent parses the search result the same way, with
            // IS_SEARCH always true.
            Intent query = new Intent();
            query.putExtra(KEYWORD, data.getStringExtra(SearchActivity.SEARCH_DATA));
            query.putExtra(SORT_TYPE, data.getStringExtra(SORT_TYPE));
            query.putExtra(PARAMS_JSON, data.getStringExtra(PARAMS_JSON));
            query.putExtra(IS_SEARCH, true);
            // Replaces paramsMap, so filter choices made before the search are dropped.
            readIntent(query);
            // showSort's guard keeps the sort bar update from loading, so exactly one load
            // follows.
            showSort();
            loadFirstPage(false);
        }
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes an open filter drawer before leaving the screen.
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            super.onBackPressedSupport();
        }
    }

    @Override
    protected void onPause() {
        // Stops both the refresh and load-more indicators so neither keeps spinning while the
        // screen is paused.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Unregistered before super.onDestroy so no FilterMapBean event reaches the closing
            // screen.
            mPresenter.unregisterRxBus();
        }
        super.onDestroy();
    }

    @Override
    public void loadDataList(List<ProductBean> list) {
        // Page one replaces the list; null gives an empty list.
        productList.clear();
        if (list != null) {
            productList.addAll(list);
        }
        mAdapter.setNewData(productList);
        mRv.scrollToPosition(0);
        // Clears an earlier no-more-data state so load more works again for the new query.
        smartRefreshLayout.resetNoMoreData();
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void loadMoreDataList(List<ProductBean> list) {
        // An empty or null page ends paging until the next page one resets it.
        if (list == null || list.isEmpty()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return;
        }
        productList.addAll(list);
        // Rebinds every row, not only the appended ones.
        mAdapter.notifyDataSetChanged();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadListDataError() {
        // Marks the refresh as failed; the items shown before stay.
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        // Marks the load-more as failed; the items already loaded stay.
        smartRefreshLayout.finishLoadMore(false);
    }
}
