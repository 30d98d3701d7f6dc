/*
 * Collects a user's registration details (real name, sex, ID number, company, region, street
 * address, map location and a working-group role) and submits them through the presenter. In
 * update mode, chosen by the "data" intent extra, the presenter loads the saved info and
 * loadRegisterInfo refills the form; otherwise only the working groups are requested. The region
 * comes from AddressDialog as names plus numeric ids kept as strings, and the map location comes
 * back through onActivityResult. inputInfoEmpty must pass before those ids are parsed to Long for
 * submission, and isLoadSuccess decides whether leaving asks for confirmation.
 */
package com.vallevel.platform.module.login.register

import android.Manifest
import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.register.RegisterAdapter
import com.vallevel.platform.bean.login.RegisterInfoBean
import com.vallevel.platform.bean.register.WorkingGroupBean
import com.vallevel.platform.module.base.BaseActivity
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract
import com.vallevel.platform.module.login.register.presenter.RegisterFinishPresenterImpl
import com.vallevel.platform.module.main.MainActivity
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.StatusBarUtil
import com.vallevel.platform.utils.permission.RomUtils
import com.vallevel.platform.widgets.dialog.AddressDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

import kotlinx.android.synthetic.main.activity_register_submit.*

import java.util.concurrent.TimeUnit

class RegisterInfoSubmitActivity : BaseActivity<RegisterFinishContract.Presenter>(), RegisterFinishContract.View {

    private var addressDialog: AddressDialog? = null

    /**
     * Set true on a new registration or after saved info loads, and false when registration fails;
     * when true, back shows a confirm dialog.
     */
    private var isLoadSuccess = false  //是否已经加载成功返回,用于判断点击返回是否提示

    private var isUpdate = false

    /**
     * Working groups shown as role choices; the click handler updates the isSelect flags on these
     * items.
     */
    private var mList: MutableList<WorkingGroupBean> = java.util.ArrayList()
    private var mAdapter: RegisterAdapter = RegisterAdapter(mList)
    /**
     * Starts empty but is set to "男" in initViews, so an untouched sex choice submits as male.
     */
    private var chooseSex: String = ""
    var province: String = ""
    var city: String = ""
    var county: String = ""

    /**
     * The region ids are kept as strings so "not chosen yet" (empty) can be told apart;
     * inputInfoEmpty rejects any that do not parse as Long.
     */
    var province_id: String = ""
    var city_id: String = ""
    var county_id: String = ""

    private var companyLocation: String = ""
    private var userLatitude: String = ""
    private var userLongitude: String = ""
    /**
     * Role type sent on submit. The default 3 matches list position 0, because a click stores
     * position + 3.
     */
    private var userCompanyType: Int = 3

    private val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * isUpdate is only set in initViews, so this branch is right only if initViews has run first.
     */
    override fun getData() {
        if (isUpdate) {
            mPresenter.getUserRegisterInfo()
        } else {
            isLoadSuccess = true
            mPresenter.getUserWorkingGroup()
        }
    }

    override fun attachLayoutRes(): Int {
        return R.layout.activity_register_submit
    }

    override fun initViews() {
        initToolBar(toolbar, true, "加入童库")
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }
        StatusBarUtil.darkMode(this)
        StatusBarUtil.setPaddingSmart(this, toolbar)
        // Read here rather than at construction because the intent is only usable once the
        // activity is created.
        isUpdate = intent.getBooleanExtra("data", false)
        chooseSex = "男"
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        mAdapter.bindToRecyclerView(recyclerView)
        //登录角色设置
        mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            userCompanyType = position + 3 //从3开始
            mList.indices.forEach {
                mList[it].isSelect = position == it
            }
            mAdapter.notifyDataSetChanged()
        }
        //性别设置
        btnMan.setOnClickListener { chooseSex = btnMan.text.toString() }
        btnWoman.setOnClickListener { chooseSex = btnWoman.text.toString() }
        //提交审核
        mPresenter.addDisposable(RxView.clicks(findViewById(R.id.btnSubmitAudit))
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose<Any>(bindToLife())
                .subscribe {
                    // inputInfoEmpty returns true when every required field is filled, so
                    // submission goes ahead only on true. Its check that each id parses is why the
                    // toLong calls below do not throw.
                    if (inputInfoEmpty()) {
                        mPresenter.getUserRegister(etRealName.text.toString(), chooseSex, etIdNumber.text.toString(),
                                etCompanyName.text.toString(),
                                etLegalPerson.text.toString(),
                                "",
                                "",
                                province_id.toLong(),
                                city_id.toLong(),
                                county_id.toLong(),
                                etDetailAddress.text.toString(),
                                userLongitude,
                                userLatitude,
                                tvCompanyLocation.text.toString(), userCompanyType)
                    }
                })
        //选择公司地址
        tvCompanyAddress.setOnClickListener {
            // The dialog is built once and reused; the listener is reattached on each click, and
            // the new one replaces any earlier one.
            if (addressDialog == null) {
                addressDialog = AddressDialog(this)
            }
            addressDialog?.setOnCitySelectorListener(object : AddressDialog.OnCitySelectorListener {
                override fun onCitySelector(provinceText: String, cityText: String, countyText: String, provinceId: Int, cityId: Int, countyId: Int) {
                    province = provinceText
                    city = cityText
                    county = countyText
                    province_id = provinceId.toString()
                    city_id = cityId.toString()
                    county_id = countyId.toString()
                    // Each %Ns only sets a minimum width of 1, so the three names are simply
                    // joined with no separator.
                    tvCompanyAddress.text = String.format("%1s%2s%3s", provinceText, cityText, countyText)
                }

            })
            addressDialog?.show()
        }
        //公司定位
        ll_location.setOnClickListener {
            val companyLocation = tvCompanyLocation.text.toString()
            // When either coordinate is still empty, the map screen gets null coordinates instead
            // of the empty strings.
            if (userLatitude.isEmpty() or userLongitude.isEmpty()) {//如果还没定位过，不带值就行
                RegisterMapActivity.lunch(this, province, city, county, companyLocation, null, null, etDetailAddress.text.toString())
            } else {//先定位过，带值进去
                RegisterMapActivity.lunch(this, province, city, county, companyLocation, userLatitude.toString(), userLongitude.toString(), etDetailAddress.text.toString())
            }
        }
        // Location permission is asked for on entry. If it is denied, the user is sent toward the
        // app's settings page with a hint, and any error in the stream is ignored by the empty
        // handler.
        val localPermission = RxPermissions(this).request(*LOCATION_PERMISSIONS).subscribe({ granted ->
            if (!granted) { // 未获取权限
                RomUtils.getAppDetailSettingIntent(this)
                ToastUtils.showLong("请在设置打开定位权限")
            }
        }) { }
        // Registered with the presenter so the permission subscription is disposed along with its
        // other work.
        mPresenter.addDisposable(localPermission)
    }

    override fun loadManagerState(beans: List<WorkingGroupBean>) {
        mList.clear()
        mList.addAll(beans)
        // Marks the first group as selected, which matches the default userCompanyType of 3 for
        // position 0.
        beans[0].isSelect = true
        mAdapter.setNewData(beans)
    }

    override fun loadRegisterInfo(registerInfoBean: RegisterInfoBean) {
        isLoadSuccess = true
        etRealName.setText(registerInfoBean.user_manage_name)
        // A missing sex becomes "", and neither button is then highlighted by the when below.
        chooseSex = registerInfoBean.user_manage_sex ?: ""
        when (registerInfoBean.user_manage_sex) {
            "男" -> btnMan.isSelected = true
            "女" -> btnWoman.isSelected = true
        }
        etIdNumber.setText(registerInfoBean.user_manage_cardid)
        etCompanyName.setText(registerInfoBean.user_company_name)
        etLegalPerson.setText(registerInfoBean.user_company_corporation)
        province = registerInfoBean.company_province_name ?: ""
        province_id = registerInfoBean.user_company_address_province ?: ""
        city = registerInfoBean.company_city_name ?: ""
        city_id = registerInfoBean.user_company_address_city ?: ""
        county = registerInfoBean.company_county_name ?: ""
        county_id = registerInfoBean.user_company_address_county ?: ""
        tvCompanyAddress.text = String.format("%1s%2s%3s", province, city, county)
        tvCompanyLocation.text = registerInfoBean.user_company_location_address
        userLatitude = registerInfoBean.user_latitude ?: ""
        userLongitude = registerInfoBean.user_longitude ?: ""
        // Here the selection is matched by type_id, while a click derives the type from the list
        // position.
        userCompanyType = registerInfoBean.user_company_type
        if (!registerInfoBean.user_company_address_deails.isNullOrEmpty()) {
            etDetailAddress.setText(registerInfoBean.user_company_address_deails)
        }
        // The group list may still be empty when this runs, in which case no item is marked.
        mList.forEach {
            it.isSelect = it.type_id == userCompanyType
        }
        mAdapter.notifyDataSetChanged()
    }

    override fun loadRegisterFail() {
        // After a failed submit, back exits without the confirm dialog.
        isLoadSuccess = false
    }

    override fun loadRegisterSuccess() {
        // The success screen receives the current user's id from the shared CommonUtil instance
        // before this screen closes.
        val userInfo = CommonUtil.getInstance().userInfo
        RegisterSuccessActivity.lunch(this, userInfo.id)
        finish()
    }

    //验证信息
    private fun inputInfoEmpty(): Boolean {
        if (TextUtils.isEmpty(etRealName.text)) {
            showMessage("请输入真实姓名")
            return false
        } else if (TextUtils.isEmpty(tvCompanyAddress.text) || province_id.toLongOrNull() == null
                || city_id.toLongOrNull() == null || county_id.toLongOrNull() == null) {
            showMessage("请输入公司地址")
            return false
        } else if (TextUtils.isEmpty(etDetailAddress.text)) {
            showMessage("请输入公司详细地址")
            return false
        } else if (TextUtils.isEmpty(tvCompanyLocation.text)) {
            showMessage("请选择公司定位")
            return false
        }
        return true
    }

    override fun createPresenter(): RegisterFinishContract.Presenter {
        return RegisterFinishPresenterImpl(this)
    }

    override fun onBackPressedSupport() {
        // Both branches end the same way, opening MainActivity on tab index 4 and finishing; the
        // dialog only adds a confirmation step.
        if (isLoadSuccess) {
            TKCommonDialog.Builder(this)
                    .setTitle("系统消息")
                    .setContent("返回上一步将中断注册，填写的信息将不会保存，你确定要返回吗？")
                    .setNegativeButton("确定返回", object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            MainActivity.lunchTabFragment(this@RegisterInfoSubmitActivity, 4, true)
                            finish()
                        }
                    })
                    .setPositiveText("取消")
                    .create()
                    .show()
        } else {
            MainActivity.lunchTabFragment(this, 4, true)
            finish()
        }
    }

    companion object {

        /**
         * Starts a new registration; the update flag goes in the "data" extra that initViews
         * reads.
         */
        fun lunch(context: Context) {
            lunch(context, false)
        }

        fun lunch(context: Context, isUpdate: Boolean) {
            val intent = Intent(context, RegisterInfoSubmitActivity::class.java)
            intent.putExtra("data", isUpdate)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result where the request and result codes are both 1000 carries the chosen
        // location.
        if (requestCode == 1000 && resultCode == 1000) {
            companyLocation = data?.getStringExtra("company_location")!!
            // Missing or empty coordinates are stored as "", which makes the next map launch pass
            // null coordinates.
            userLatitude = if (StringUtils.isEmpty(data.getStringExtra("user_latitude"))) "" else data.getStringExtra("user_latitude")
            userLongitude = if (StringUtils.isEmpty(data.getStringExtra("user_longitude"))) "" else data.getStringExtra("user_longitude")
            tvCompanyLocation.text = companyLocation
        }
    }
}
