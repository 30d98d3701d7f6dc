/*
 * Shows a user's addresses in a two-tab pager, one AddressFragment per address type (1 and 2),
 * with a toolbar whose search item opens AddressSearchActivity. Callers start it for a result with
 * ADDRESS_REQUEST_CODE, and it can send a chosen AddressBean back under the "address" extra in two
 * ways. One is an AddressBean posted on the presenter's RxBus with is_exist 0. The other is a
 * search result, forwarded only when canSelector is true. The RxBus subscription made at the end
 * of initViews is released in onDestroy.
 */
package com.vallevel.platform.module.main.my.setting

import android.app.Activity
import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.vallevel.platform.R
import com.vallevel.platform.adapter.BaseFragmentAdapter
import com.vallevel.platform.bean.main.my.AddressBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.main.my.setting.contract.AddressAcContract
import com.vallevel.platform.module.main.my.setting.presenter.AddressAcPresenterImpl
import com.vallevel.platform.utils.StatusBarUtil

import io.reactivex.functions.Consumer

import java.util.ArrayList

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_address.*

class AddressActivity : BaseActivity<AddressAcContract.Presenter>(), Toolbar.OnMenuItemClickListener {

    // Read from the "canselector" extra in initViews, passed to both fragments, and checked in
    // onActivityResult before a search result is forwarded.
    private var canSelector: Boolean = false

    companion object {

        /**
         * 用于选地址
         */
        const val ADDRESS_REQUEST_CODE = 10002

        /**
         * All three lunch overloads write the extra keys that initViews reads. This one starts
         * from the fragment, so the result comes back to the fragment's onActivityResult rather
         * than its host activity's.
         */
        @JvmStatic
        fun lunch(fragment: Fragment, canSelector: Boolean, position: Int) {
            val intent = Intent(fragment.context, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position", position)
            fragment.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }

        @JvmStatic
        fun lunch(activity: Activity, canSelector: Boolean, position: Int) {
            val intent = Intent(activity, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position", position)
            activity.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }

        /**
         * Only this overload sets "addressId". The other two leave it out, so initViews falls back
         * to 0 and both fragments get 0.
         */
        @JvmStatic
        fun lunch(activity: Activity, canSelector: Boolean, position: Int, addressId: Int) {
            val intent = Intent(activity, AddressActivity::class.java)
            intent.putExtra("canselector", canSelector)
            intent.putExtra("position", position)
            intent.putExtra("addressId", addressId)
            activity.startActivityForResult(intent, ADDRESS_REQUEST_CODE)
        }

    }


    override fun attachLayoutRes(): Int {
        return R.layout.activity_address
    }

    override fun createPresenter(): AddressAcContract.Presenter {
        return AddressAcPresenterImpl(this)
    }

    override fun getData() {}

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_order_search, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun initViews() {
        // Missing extras default to false, tab 0 and addressId 0.
        canSelector = intent.getBooleanExtra("canselector", false)
        val currentPosition = intent.getIntExtra("position", 0)
        val addressId = intent.getIntExtra("addressId", 0)
        initToolBar(toolbar, true, "管理收货地址")
        toolbar?.setOnMenuItemClickListener(this)

        val titles = ArrayList<String>()
        titles.add(resources.getString(R.string.address_receiving))
        titles.add(resources.getString(R.string.address_substituting))


        val fragments = ArrayList<Fragment>()
        // The fragment order must match the titles order: index 0 is type 1 under the first title
        // and index 1 is type 2 under the second. The "position" extra picks among these indexes,
        // so position 1 opens the type 2 tab.
        fragments.add(AddressFragment.newInstance(1, canSelector, addressId))
        fragments.add(AddressFragment.newInstance(2, canSelector, addressId))


        // setupWithViewPager rebuilds the tabs from the adapter's pages and titles, so the text of
        // these tabs comes from titles.
        mAddressTabLayout.addTab(mAddressTabLayout.newTab())
        mAddressTabLayout.addTab(mAddressTabLayout.newTab())

        val mAdapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        with(mAddressVp) {
            adapter = mAdapter
        }
        mAddressTabLayout.setupWithViewPager(mAddressVp)

        mAddressVp.currentItem = currentPosition

        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        initRxBus()
    }

    override fun onDestroy() {
        // Unsubscribes before super.onDestroy so no bus event reaches a destroyed activity.
        mPresenter.unregisterRxBus()
        super.onDestroy()
    }

    private fun initRxBus() {

        // Only a bean with is_exist 0 ends the screen with RESULT_OK. Any other value shows a
        // message asking the user to edit the address again, and the screen stays open.
        mPresenter.registerRxBus<AddressBean>(AddressBean::class.java, Consumer<AddressBean> { bean ->
            if (bean.is_exist == 0) {
                val intent = Intent()
                intent.putExtra("address", bean)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                showMessage("请先重新编辑地址信息")
            }

        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // In non-selecting mode a search result is ignored. In selecting mode the bean from the
        // search screen's "data" extra is passed back under "address", the same key the RxBus path
        // uses.
        if (canSelector) {
            if (requestCode == AddressSearchActivity.ADDRESS_SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                val address: AddressBean? = data!!.getParcelableExtra("data")
                intent.putExtra("address", address)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.menu_search) {
            AddressSearchActivity.lunch(this)
        }
        // Returning false leaves the click unconsumed even after the search screen is opened.
        return false
    }

}
