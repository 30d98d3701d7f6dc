/*
 * Loads one level of bank region data at a time and publishes it on the LiveData for that level.
 * The node type tells getCityData which level to request and which LiveData receives the list, and
 * errors appear only as a toast.
 */
package com.vallevel.platform.module.main.my.fund.bind

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.vallevel.platform.bean.main.my.fund.BankCityBean
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel
import com.vallevel.platform.widgets.dialog.bank.BankCityContract
import com.vallevel.platform.widgets.dialog.bank.model.BankCityModelImpl

class BankCityViewModel : BaseViewModel() {
    /**
     * Created on first use.
     */
    private val bankCityModel: BankCityContract.BankCityModel by lazy {
        BankCityModelImpl()
    }
    /**
     * There is one LiveData per level, filled by node type "1", "2" or "3".
     */
    val provinceLiveData = MutableLiveData<List<BankCityBean>>()
    val cityLiveData = MutableLiveData<List<BankCityBean>>()
    val countyLiveData = MutableLiveData<List<BankCityBean>>()

    fun getCityData(node_type: String,node_code: String) {
        bankCityModel.getBankCityData(node_type,node_code)
            .doOnSubscribe {
                // The subscription is passed to the base class's addDisposable.
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<List<BankCityBean>>(){
                // A failed request shows the server message and leaves every LiveData unchanged.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    ToastUtils.showShort(responseThrowable.responseMessage)
                }

                override fun _onNext(tObjet: List<BankCityBean>) {
                    // A node type other than "1", "2" or "3" drops the result without storing it.
                    when(node_type){
                        "1" -> {
                            provinceLiveData.value = tObjet
                        }
                        "2" -> {
                            cityLiveData.value = tObjet
                        }
                        "3" -> {
                            countyLiveData.value = tObjet
                        }
                    }

                }
            })
    }


}
