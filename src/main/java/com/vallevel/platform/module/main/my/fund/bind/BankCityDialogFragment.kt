/*
 * Shows a three-level province, city and county picker in a dialog and reports the chosen county
 * to a listener. On view creation it requests the provinces (type "1", empty code). Picking a
 * province requests its cities (type "2") by node code, and picking a city requests its counties
 * (type "3"). Each result arrives through the view model's LiveData, which replaces the matching
 * cached list and shows it in the selector. Picking a county builds the display text and calls the
 * listener with it and the county's cityCode.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.BankCityBean
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import com.vallevel.wigets.AddressSelector
import com.vallevel.wigets.CityInterface
import com.vallevel.wigets.OnItemClickListener

class BankCityDialogFragment : DialogFragment(){
    /**
     * Optional; if unset, picking a county stores the choice but reports nothing.
     */
    private var mOnBankCityCallBackListener : OnBankCityCallBackListener? = null
    /**
     * The province and city entries keep cityNodeCode, which drives the next request, while the
     * county keeps cityCode, which is the value reported.
     */
    private var province_node_code = ""
    private var city_node_code = ""
    private var county_city_code = ""
    private var provinceName = ""
    private var cityName = ""
    private var countyName = ""
    /**
     * These per-level lists let tab switches show earlier results again without a new request.
     */
    private val provinceList : MutableList<BankCityBean> = mutableListOf<BankCityBean>()
    private val cityList : MutableList<BankCityBean> = mutableListOf<BankCityBean>()
    private val countyList : MutableList<BankCityBean> = mutableListOf<BankCityBean>()
    /**
     * Created on first use and scoped to this fragment through ViewModelProvider(this).
     */
    private val viewModel: BankCityViewModel by lazy {
        ViewModelProvider(this).get(
            BankCityViewModel::class.java)
    }
    companion object{
        fun newInstance(): BankCityDialogFragment {
            return BankCityDialogFragment()
        }
    }

    fun setOnBankCityCallBackListener(listener: OnBankCityCallBackListener){
        mOnBankCityCallBackListener = listener
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_address_selector, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Three tabs, one for each level.
        requireView().findViewById<AddressSelector>(R.id.address_selector).setTabAmount(3) // 添加tablayout的数量

        requireView().findViewById<AddressSelector>(R.id.address_selector).setOnTabSelectedListener(object  : AddressSelector.OnTabSelectedListener{
            override fun onTabSelected(addressSelector: AddressSelector?, tab: AddressSelector.Tab?) {
                // Tab 0 always shows the province list, even if it is empty. Tabs 1 and 2 switch
                // only when their list has entries, so otherwise the selector keeps its current
                // items.
                when(tab?.index){
                    0 -> requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(provinceList)
                    1 -> {
                        if (cityList.size > 0){
                            requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(cityList)
                        }
                    }
                    2 -> {
                        if (countyList.size > 0){
                            requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(countyList)
                        }
                    }

                }
            }

            override fun onTabReselected(addressSelector: AddressSelector?, tab: AddressSelector.Tab?) {
            }

        })
        requireView().findViewById<AddressSelector>(R.id.address_selector).setOnItemClickListener(object : OnItemClickListener{
            override fun itemClick(selector: AddressSelector?, ci: CityInterface, position: Int) {
                // The position value is treated as the level that was picked: 0 is province, 1 is
                // city, 2 is county.
                when(position){
                    0 -> {
                        province_node_code = ci.cityNodeCode
                        provinceName = ci.cityName
                        viewModel.getCityData("2",province_node_code)
                    }
                    1 -> {
                        city_node_code = ci.cityNodeCode
                        cityName = ci.cityName
                        viewModel.getCityData("3",city_node_code)
                    }
                    2 -> {
                        county_city_code = ci.cityCode
                        countyName = ci.cityName
                        mOnBankCityCallBackListener?.let {
                            // With provinceName "A", cityName "B" and countyName "C", this gives
                            // "A B C ", including the trailing space.
                            val cityText = String.format("%1\$s %2\$s %3\$s ", provinceName, cityName, countyName)
                            it.onCityCallBack(cityText,county_city_code)
                        }
                    }

                }
            }
        })
        // The observers are bound to viewLifecycleOwner, so they stop when the dialog's view is
        // destroyed. Each one clears its list and then adds the new result, replacing that whole
        // level.
        viewModel.provinceLiveData.observe(viewLifecycleOwner, Observer {
            provinceList.clear()
            provinceList.addAll(it)
            requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(provinceList)
        })
        viewModel.cityLiveData.observe(viewLifecycleOwner, Observer {
            cityList.clear()
            cityList.addAll(it)
            requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(cityList)
        })
        viewModel.countyLiveData.observe(viewLifecycleOwner, Observer {
            countyList.clear()
            countyList.addAll(it)
            requireView().findViewById<AddressSelector>(R.id.address_selector).setCities(countyList)
        })
        // Registered after the observers so the first province result fills provinceList and the
        // selector.
        viewModel.getCityData("1","")

    }
    override fun onStart() {
        super.onStart()
        // Null until the fragment has created its dialog, hence the check before setting
        // outside-tap cancel and the window setup.
        val dialog: Dialog? = dialog // 获取 Dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(true)
            DialogWindowHelper.initWindows(dialog.window)
        }

    }


    /**
     * Receives the formatted "province city county " text and the county's cityCode.
     */
    interface OnBankCityCallBackListener {
        fun onCityCallBack(cityName: String,cityCode: String )
    }
}
