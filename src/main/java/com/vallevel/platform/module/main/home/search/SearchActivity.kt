/*
 * Runs a search screen with hot searches, saved history and type-ahead suggestions. Depending on
 * the launch type, a chosen keyword either opens ProductListActivity or is returned to the caller
 * as an activity result. onCreate builds the views, wires the observers and a debounced text
 * stream, then shows history and requests hot data. historyList backs SearchAdapter and is rebuilt
 * in place by the hisList getter whenever hot data or history changes. setHistoryData keeps saved
 * history free of duplicates, newest first and capped at maxHisKeySize.
 */
package com.vallevel.platform.module.main.home.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.apkfuns.logutils.LogUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jakewharton.rxbinding2.widget.RxTextView
import com.orhanobut.hawk.Hawk
import com.vallevel.platform.Content
import com.vallevel.platform.R
import com.vallevel.platform.adapter.DividerLine
import com.vallevel.platform.adapter.search.SearchAdapter
import com.vallevel.platform.adapter.search.SearchEntryAdapter
import com.vallevel.platform.bean.main.category.ProductKeyBean
import com.vallevel.platform.bean.main.home.BaseSearch
import com.vallevel.platform.bean.main.home.HotSearchBean
import com.vallevel.platform.bean.main.home.HotTitleBean
import com.vallevel.platform.bean.main.home.SearchBean
import com.vallevel.platform.bean.main.home.SearchEntryInfo
import com.vallevel.platform.bean.main.home.SearchTitleBean
import com.vallevel.platform.module.main.category.ProductListActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppActivity
import com.vallevel.platform.widgets.dialog.MessageAlertDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_search.*
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class SearchActivity : TkAppActivity() {


    /**
     * Backing list owned by SearchAdapter; the hisList getter clears and refills it instead of
     * replacing it.
     */
    private val historyList: MutableList<BaseSearch> = ArrayList()
    /**
     * Scratch copy of saved history, refilled on every hisList read.
     */
    private val searchList: MutableList<BaseSearch> = ArrayList()
    /**
     * Hot searches, seeded from the Hawk cache and replaced when fresh data arrives.
     */
    private val hotList: MutableList<HotSearchBean> = ArrayList()
    /**
     * Backing list of mSearchEntryAdapter; the suggestion observer clears and refills it.
     */
    private val searchEntryData: MutableList<SearchEntryInfo> = ArrayList()

    private lateinit var mSearchEntryAdapter: SearchEntryAdapter
    private lateinit var mFlexboxLayoutManager: FlexboxLayoutManager
    private lateinit var mSearchAdapter: SearchAdapter
    private var type = 0 //0是产品搜索,1是自选产品搜索
    /**
     * Created on first access, which happens in initViewModel.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this).get(SearchViewModel::class.java)
    }
    private var entryDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(attachLayoutRes())
        // initViews must run first: the observers and getData use the lateinit adapters it
        // assigns.
        initViews()
        initViewModel()
        getData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so the next onResume reads the new SEARCH_VALUE.
        setIntent(intent)
    }

    private fun initViewModel() {
        viewModel.hotDataLiveData.observe(this, {
            loadHotSearch(it)
        })
        viewModel.searchEntryLiveData.observe(this, {
            //加载输入框联想词
            searchEntryData.clear()
            // The suggestion list is hidden only when there are no results and the field is empty;
            // otherwise it stays visible, even if empty.
            if (it.isEmpty()) {
                if (edt_search_capture.text.toString().length <= 0) {

                    recyclerEntry.visibility = View.GONE
                } else {

                    recyclerEntry.visibility = View.VISIBLE
                }
            } else {
                recyclerEntry.visibility = View.VISIBLE
            }
            searchEntryData.addAll(it!!)
            mSearchEntryAdapter!!.setNewData(searchEntryData)
        })

        // Fetches suggestions once typing pauses for 300 ms; skip(1) drops the first debounced
        // value, which for textChanges is normally the text present when subscribing.
        val disposable = RxTextView.textChanges(edt_search_capture)
            .debounce(300, TimeUnit.MILLISECONDS)
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ charSequence ->  //对应onNext,接收到的参数是一个charSequence

                LogUtils.d(charSequence.toString())
                // Text changes that arrive while the activity is not resumed neither update the
                // entry highlight nor query suggestions.
                if (Lifecycle.State.RESUMED == this.lifecycle.currentState) {
                    mSearchEntryAdapter!!.setEntryValue(charSequence.toString())
                    viewModel.searchEntry(charSequence.toString())
                }
            }, { t -> LogUtils.e(t) })
        // The subscription is kept by the activity, so its lifetime is tied to the activity's
        // destruction.
        entryDisposable = disposable

    }


    /**
     * History is shown right away; hot data arrives later through hotDataLiveData and
     * loadHotSearch.
     */
    private fun getData() {
        //加载历史记录
        mSearchAdapter!!.setNewData(hisList)
        //加载热门搜索数据
        viewModel.getHotSearchData()
    }

    private fun initViews() {
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, top_view)
        // Defaults to 0 when the extra is absent.
        type = intent.getIntExtra("type", 0)

        // Seeds hotList from the cache so the first hisList build already has the hot section.
        if (Hawk.get<Any>(Content.HOT_SEARCH_KEY) != null) {
            val hotSearchList = Hawk.get<List<HotSearchBean>>(Content.HOT_SEARCH_KEY)
            hotList.addAll(hotSearchList)
        }
        //输入框联想词列表
        recyclerEntry.layoutManager = LinearLayoutManager(this)
        mSearchEntryAdapter = SearchEntryAdapter(searchEntryData).apply {
            bindToRecyclerView(recyclerEntry)
        }
        //输入框联想词分割线
        recyclerEntry.addItemDecoration(DividerLine.getDefaultLine())
        // Clicking the insert icon only fills the field; clicking the text saves it to history and
        // runs the search.
        mSearchEntryAdapter!!.setOnItemChildClickListener { _, view, position ->
            val info = searchEntryData[position]
            when (view.id) {
                R.id.ivInsertEntry -> {
                    //联想词填入输入框
                    edt_search_capture.setText(info.entry)
                    edt_search_capture.setSelection(info.entry.length)
                }
                R.id.tvSearchEntry -> {
                    //点击搜索联想词并搜索
                    setHistoryData(info.entry)
                    // Any type other than 1 opens the product list here, while searchMethod opens
                    // it only for type 0.
                    if (type != 1) {
                        ProductListActivity.lunch(this@SearchActivity, info.entry, "", null, true)
                    } else {
                        val intent = Intent()
                        intent.putExtra(SEARCH_DATA, info.entry)
                        setResult(RESULT_OK, intent)
                        onFinish()
                    }
                }
            }
        }
        //搜索列表
        mSearchAdapter = SearchAdapter(historyList).apply {
            bindToRecyclerView(recycler)
        }
        mFlexboxLayoutManager = FlexboxLayoutManager(this).apply {
            flexWrap = FlexWrap.WRAP
        }
        recycler.layoutManager = mFlexboxLayoutManager!!
        recycler.itemAnimator = DefaultItemAnimator()
        // Clearing history goes through a confirm dialog and then rebuilds the list so the history
        // section is emptied.
        mSearchAdapter!!.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, _ ->
            when (view.id) {
                //删除搜索历史
                R.id.tv_item_clean_his -> MessageAlertDialog.Builder(this@SearchActivity)
                    .setMessage("确认删除全部历史记录吗？")
                    .setCancelButton("取消") { dialog -> dialog.dismiss() }
                    .setConfirmButton("确定") { dialog ->
                        dialog.dismiss()
                        CommonUtil.getInstance().cleanSearchHistoryData()
                        mSearchAdapter!!.setNewData(hisList)
                    }
                    .create().show()
                else -> {
                }
            }
        }
        mSearchAdapter!!.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { _, _, position ->
                //item 点击
                if (position < historyList.size) {
                    if (historyList[position] is SearchBean) {
                        if (type != 1) {
                            edt_search_capture.setText((historyList[position] as SearchBean).itemValue)
                            val text = edt_search_capture.text
                            if (text != null) {
                                edt_search_capture.setSelection(text.length)
                            }
                            ProductListActivity.lunch(
                                this@SearchActivity,
                                (historyList[position] as SearchBean).itemValue,
                                "",
                                null,
                                true
                            )
                        } else {
                            val intent = Intent()
                            intent.putExtra(
                                SEARCH_DATA,
                                (historyList[position] as SearchBean).itemValue
                            )
                            setResult(RESULT_OK, intent)
                            onFinish()
                        }
                    } else if (historyList[position] is HotSearchBean) {
                        if (type != 1) {
                            val clickItem = historyList[position] as HotSearchBean
                            // Hot items carry their query as JSON; keyword and sort are parsed out
                            // and the raw JSON is passed on too.
                            val bean =
                                GsonUtil.getInstance().fromJson(
                                    clickItem.paramsJson,
                                    ProductKeyBean::class.java
                                )
                            ProductListActivity.lunch(
                                this@SearchActivity,
                                bean.keyword,
                                bean.sort,
                                clickItem.paramsJson
                                , true
                            )
                        } else {
                            val intent = Intent()
                            val clickItem = historyList[position] as HotSearchBean
                            val bean =
                                GsonUtil.getInstance().fromJson(
                                    clickItem.paramsJson,
                                    ProductKeyBean::class.java
                                )
                            // The caller receives the keyword plus PARAMS_JSON and SORT_TYPE,
                            // unlike history and suggestion picks, which return only SEARCH_DATA.
                            intent.putExtra(SEARCH_DATA, bean.keyword)
                            intent.putExtra(ProductListActivity.PARAMS_JSON, clickItem.paramsJson)
                            intent.putExtra(ProductListActivity.SORT_TYPE, bean.getSort())
                            setResult(RESULT_OK, intent)
                            onFinish()
                        }
                    }
                }
            }
        // Returns true for every editor action, but only IME_ACTION_SEARCH starts a search.
        edt_search_capture.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchMethod()
            }
            true
        }
        //搜索按钮点击事件
        tv_search.setOnClickListener { searchMethod() }
        //返回按钮点击事件
        icv_back.setOnClickListener { onFinish() }
    }

    /**
     * Saves the current text to history before branching, so type 0 rebuilds the list to show it
     * at the top.
     */
    private fun searchMethod() {
        setHistoryData(edt_search_capture!!.text.toString())
        if (type == 0) {
            mSearchAdapter!!.setNewData(hisList)
            //产品搜索
            ProductListActivity.lunch(
                this@SearchActivity,
                edt_search_capture!!.text.toString(),
                "",
                null,
                true
            )
        } else {
            //自选商品选取
            val intent = Intent()
            intent.putExtra(SEARCH_DATA, edt_search_capture!!.text.toString())
            setResult(RESULT_OK, intent)
            onFinish()
        }
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard before leaving, e.g. when ProductListActivity opens.
        KeyboardUtils.hideSoftInput(edt_search_capture)
    }

    override fun onDestroy() {
        // Stops the text-change subscription so it no longer touches views after destruction.
        entryDisposable?.dispose()
        super.onDestroy()
    }

    private fun onFinish() {
        finish()
        // Applies the same fade used when the screen is launched.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onResume() {
        super.onResume()
        //显示软键盘，且获取焦点
        edt_search_capture!!.postDelayed({
            KeyboardUtils.showSoftInput(
                edt_search_capture
            )
        }, 200)
        // Read on every resume, so any non-null value replaces the field's text each time the
        // screen returns to the front.
        val value = intent.getStringExtra(SEARCH_VALUE)
        if (value != null) {
            edt_search_capture!!.setText(value)
            edt_search_capture!!.setSelection(value.length)
        }
    }

    /**
     * Blank or whitespace-only input is ignored, so it is never stored.
     */
    private fun setHistoryData(keystore: String) {
        if (StringUtils.isTrimEmpty(keystore)) return
        var keystore = keystore
        // The pattern is the two characters backslash and n, not a newline.
        keystore = keystore.replace("\\n", "")
        var hisList = CommonUtil.getInstance().searchHistoryData
        if (hisList != null) {
            // Walks backwards so removing an earlier duplicate never shifts an index still to be
            // checked.
            var i = hisList!!.size
            i--
            while (i >= 0) {
                if (hisList!![i].itemValue == keystore) {
                    hisList!!.removeAt(i)
                }
                i--
            }
        } else {
            hisList = mutableListOf()
        }
        val searchBean = SearchBean()
        searchBean.itemValue = keystore
        // Newest entry goes first; e.g. with history [b, a] and input a, the list becomes [a, b].
        hisList!!.add(0, searchBean)
        // With 20 saved entries plus a new one, subList(0, 20) drops the oldest.
        if (hisList!!.size > maxHisKeySize) {
            hisList = hisList!!.subList(0, maxHisKeySize)
        }
        CommonUtil.getInstance().saveSearchHistoryData(hisList)
    }

    /**
     * Builds hot title plus hot items (only when hotList is non-empty), then the history title
     * plus saved history. For example, 2 hot items and 3 history entries give 7 rows. It returns
     * historyList itself, so reading it also resets the adapter's backing list.
     */
    val hisList: List<BaseSearch>
        get() {
            val baseSearchList: MutableList<BaseSearch> =
                ArrayList()
            if (hotList.isNotEmpty()) {
                baseSearchList.add(HotTitleBean())
                baseSearchList.addAll(hotList)
            }
            baseSearchList.add(SearchTitleBean())
            searchList.clear()
            searchList.addAll(CommonUtil.getInstance().searchHistoryData)
            baseSearchList.addAll(searchList)
            historyList.clear()
            historyList.addAll(baseSearchList)
            return historyList
        }

    private fun loadHotSearch(hotSearchList: List<HotSearchBean>) {
        // Non-empty results are cached for the next launch and the whole list is rebuilt.
        if (hotSearchList.isNotEmpty()) {
            Hawk.put(Content.HOT_SEARCH_KEY, hotSearchList)
            hotList.clear()
            hotList.addAll(hotSearchList)
            mSearchAdapter!!.setNewData(hisList)
        } else {
            // Empty results clear the cache and remove the hot rows in place, leaving history
            // untouched.
            Hawk.put(Content.HOT_SEARCH_KEY, null)

            //移除热门搜索相关条目（类型 4 和 3），并记录其位置
            var index = historyList.size - 1
            var count = 0
            var startPositon = -1
            // Walks backwards so startPositon ends at the lowest removed index; e.g. rows 0–2
            // removed gives start 0, count 3.
            while (index >= 0) {
                if (historyList[index].itemType == 4 || historyList[index].itemType == 3) {
                    count++
                    historyList.removeAt(index)
                    startPositon = index
                }
                index--
            }
            // Nothing is notified when no hot rows were present.
            if (startPositon != -1) {
                mSearchAdapter!!.notifyItemRangeRemoved(startPositon, count)
            }
        }
    }

    private fun attachLayoutRes(): Int {
        return R.layout.activity_search
    }

    companion object {
        const val PRODUCT_SEARCH_TYPE = 0 //产品搜索
        const val PRODUCT_SELF_SEARCH_TYPE = 1 //自建产品搜索

        /**
         * Request code used by the type-based lunch; callers match it in onActivityResult.
         */
        const val requestCode = 10020
        /**
         * Extra carrying text to prefill the field; prefixed with the package name.
         */
        val SEARCH_VALUE = AppUtils.getAppPackageName() + ".search.value"

        /**
         * Upper bound on saved history entries, applied in setHistoryData.
         */
        const val maxHisKeySize = 20
        /**
         * Starts the screen without a type, so it runs as product search; context must be an
         * Activity because it is cast for the transition.
         */
        fun lunch(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
            (context as Activity).overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }

        /**
         * Result extra holding the chosen keyword; exposed as a static field for Java callers.
         */
        @JvmField
        val SEARCH_DATA = AppUtils.getAppPackageName() + ".SEARCH_DATA"

        @JvmStatic
        fun lunch(activity: Activity, type: Int, searchValue: String = "") {
            val intent = Intent(activity, SearchActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra(SEARCH_VALUE, searchValue)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
    }
}
