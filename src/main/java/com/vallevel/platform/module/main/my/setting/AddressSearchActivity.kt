/*
 * Searches addresses as the user types and returns the tapped one to the caller. Each non-empty
 * text change goes into a PublishSubject, which is debounced and handed to the presenter's
 * getSearchData. The presenter answers through loadSearchData, which refills the shared mData list
 * and switches between the result list and the no-result view. Tapping a row's user info sets
 * RESULT_OK with the bean under "data". The edit icon and the two add buttons open
 * NewAddressActivity.
 */
package com.vallevel.platform.module.main.my.setting

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallevel.platform.R
import com.vallevel.platform.adapter.setting.AddressAdapter
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.setting.contract.AddressSearchContract
import com.vallevel.platform.module.main.my.setting.presenter.AddressSearchPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.tk_address_search_layout.*

class AddressSearchActivity : BaseActivity<AddressSearchContract.Presenter>(), AddressSearchContract.View {

    override fun createPresenter(): AddressSearchContract.Presenter {
        return AddressSearchPresenterImpl(this)
    }

    override fun getData() {

    }

    companion object {

        /**
         * 用于选地址
         */
        const val ADDRESS_SEARCH_REQUEST_CODE = 10092

        @JvmStatic
        fun lunch(activity: Activity) {
            activity.startActivityForResult(Intent(activity, AddressSearchActivity::class.java), ADDRESS_SEARCH_REQUEST_CODE)
        }

    }

    override fun attachLayoutRes(): Int {
        return R.layout.tk_address_search_layout
    }


    private lateinit var addressAdapter: AddressAdapter

    // Carries raw query strings from the TextWatcher to the debounced pipeline. A PublishSubject
    // does not replay, so text pushed before initPublishSubject subscribes is lost.
    private val mSubject = PublishSubject.create<String>()

    // The list the adapter shows and the click handler indexes, so it is cleared and refilled in
    // place rather than replaced.
    private var mData: MutableList<AddressBean> = mutableListOf()


    private fun initPublishSubject() {
        // Only the last query in a burst reaches the presenter. Typing "a", "ab" and "abc" with
        // gaps under 300 ms sends just "abc", 300 ms after the last keystroke, and the call runs
        // on the main thread.
        mSubject.debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    mPresenter.getSearchData(it)
                })
    }

    override fun initViews() {
        tvSearchCancel.setOnClickListener { onBackPressedSupport() }
        StatusBarUtil.darkModeToolbar(this, llAddressSearchTop)



        etAddressSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Clearing the field sends nothing, so the previous results stay on screen.
                    if (s.isNotEmpty()) {
                        if (s.toString().isNotEmpty()) {
                            mSubject.onNext(s.toString())
                        }
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        initPublishSubject()

        addressAdapter = AddressAdapter(mData).apply {
            setSearch(true)
            bindToRecyclerView(recyclerAddressSearch)
        }
        recyclerAddressSearch.layoutManager = LinearLayoutManager(this)
        //设置事件
        addressAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.iv_edit) {
                // Edit opens NewAddressActivity in mode 1 with the row's bean and its
                // address_type. The add buttons below use mode 0 with no bean and type 1 or 2,
                // matching the two tabs of AddressActivity.
                NewAddressActivity.lunch(this, 1, mData[position], mData[position].address_type)
            } else if (view.id == R.id.rl_user_info) {
                val intent = Intent()
                // The key "data" is the one AddressActivity.onActivityResult reads.
                intent.putExtra("data", mData[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        btnAddressNewNormal.setOnClickListener {
            NewAddressActivity.lunch(this, 0, null, 1)
        }

        btnAddressNewDF.setOnClickListener {
            NewAddressActivity.lunch(this, 0, null, 2)
        }


    }

    override fun loadSearchData(dataList: List<AddressBean>) {
        mData.clear()
        mData.addAll(dataList)
        addressAdapter.setNewData(mData)

        // An empty result list hides the RecyclerView and shows the no-result view. Any result
        // switches them back.
        if (mData.size == 0) {
            recyclerAddressSearch.visibility = View.GONE
            rlAddressSearchNoResultView.visibility = View.VISIBLE
        } else {
            recyclerAddressSearch.visibility = View.VISIBLE
            rlAddressSearchNoResultView.visibility = View.GONE
        }
    }


}
