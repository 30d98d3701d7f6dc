/*
 * Holds the personal-center screen's state in LiveData fields and fills them from MyModelImpl
 * requests. Each request registers its subscription through BaseViewModel's addDisposable and
 * publishes results with postValue, which is safe even when callbacks arrive off the main thread.
 * getPersonalData starts three independent requests (order counts, user info, totals) with no
 * ordering between them, so observers see each one whenever it arrives. The tool menu is fetched
 * only by its own method, so callers must invoke it separately.
 */
package com.vallevel.platform.module.main.my.v2

import androidx.lifecycle.MutableLiveData

import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.bean.main.my.PersonalToolsCard
import com.vallevel.platform.bean.main.my.UserTotalDataBean
import com.vallevel.platform.bean.main.my.order.OrderCountBean
import com.vallevel.platform.bean.main.my.preorder.PreOrderCountBean
import com.vallevel.platform.module.main.my.MyModelImpl
import com.vallevel.platform.module.main.my.contract.MyContract
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.v2.ui.BaseViewModel

class PersonalViewModel : BaseViewModel() {

    var orderLiveData = MutableLiveData<List<OrderCountBean>>()
    var preOrderLiveData = MutableLiveData<PreOrderCountBean>()
    var userLiveData = MutableLiveData<UserBean>()
    var infoTotalLiveData = MutableLiveData<UserTotalDataBean>()
    var toolMenuLiveData = MutableLiveData<List<PersonalToolsCard>>()
    /**
     * The only write to this field in this class is false, posted when the totals request fails.
     */
    var refreshLiveData = MutableLiveData<Boolean>()

    private val model: MyContract.MyModel = MyModelImpl()

    /**
     * 获取个人中心数据
     */
    fun getPersonalData() {

        model.getOrderCount()
            .doOnSubscribe {
                // Every request registers its disposable before any data is emitted.
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<List<OrderCountBean>>() {
                override fun _onNext(tObjet: List<OrderCountBean>) {
                    orderLiveData.postValue(tObjet)
                }

                // Errors are swallowed here, so orderLiveData simply keeps its previous value.
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }

            })


        // User info loads through the shared updateUserInfo method so it can also be refreshed on
        // its own.
        updateUserInfo()

        model.getUserInfoTotalData()
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<UserTotalDataBean>() {
                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    // Of all the requests in this class, only a totals failure posts anything
                    // observable.
                    refreshLiveData.postValue(false)
                }

                override fun _onNext(tObjet: UserTotalDataBean) {
                    infoTotalLiveData.postValue(tObjet)
                }

            })

    }

    fun updateUserInfo() {
        model.getUserInfo().doOnSubscribe {
            addDisposable(it)
        }
            .subscribe(object : MySubscriber<UserBean>() {
                override fun _onNext(tObjet: UserBean) {

                    // The user is saved to the CommonUtil singleton synchronously before the
                    // asynchronous post, so code reading CommonUtil during the observer callback
                    // already sees the fresh data.
                    CommonUtil.getInstance().saveUserInfo(tObjet)
                    userLiveData.postValue(tObjet)


                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }

            })
    }

    /**
     * 获取个人中心工具菜单信息
     */
    fun getPersonalToolsMenu() {
        model.getPersonalToolMenu()
            .doOnSubscribe {
                addDisposable(it)
            }
            .subscribe(object : MySubscriber<List<PersonalToolsCard>>() {
                override fun _onNext(tObjet: List<PersonalToolsCard>) {
                    // The whole list is posted as received, with no filtering or sorting here.
                    toolMenuLiveData.postValue(tObjet)
                }

                override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {

                }

            })
    }
}
