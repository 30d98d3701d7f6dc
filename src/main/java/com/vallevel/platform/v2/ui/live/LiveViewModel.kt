/*
 * Fetches the current user's info from the default ApiService and publishes it through the
 * read-only userInfoLiveData, which LiveActivity observes when not logged in. The compose chain
 * unwraps the base result into a UserBean and applies the io_main scheduler transformer, and the
 * subscription is handed to addDisposable as soon as it starts.
 */
package com.vallevel.platform.v2.ui.live

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.vallevel.platform.api.ApiService
import com.vallevel.platform.bean.login.UserBean
import com.vallevel.platform.utils.ParamsUtil
import com.vallevel.platform.utils.http.ExceptionHandle
import com.vallevel.platform.utils.http.MySubscriber
import com.vallevel.platform.utils.http.RxResultCompat
import com.vallevel.platform.utils.http.RxSchedulerHepler
import com.vallevel.platform.utils.http.RetrofitUtil
import com.vallevel.platform.v2.ui.BaseViewModel
import io.reactivex.functions.Consumer

class LiveViewModel : BaseViewModel() {
    private val mWebservice: ApiService by lazy { RetrofitUtil.getDefault() }
    private val mUserBean = MutableLiveData<UserBean>()

    val userInfoLiveData: LiveData<UserBean> = mUserBean

    fun updateUserInfo() {
        // The request sends only the common parameters that ParamsUtil adds to an empty map.
        val map = ParamsUtil.getMapRequest(emptyMap())

        mWebservice.query_user_info(map)
                .compose(RxResultCompat.handleBaseResult(UserBean::class.java))
                .compose(RxSchedulerHepler.io_main<UserBean>())
                .doOnSubscribe(Consumer { addDisposable(it) })
                .subscribe(object : MySubscriber<UserBean>() {
                    override fun _onNext(tObjet: UserBean) {
                        mUserBean.postValue(tObjet)
                    }

                    // Failures post nothing, so LiveActivity's user observer never fires and its
                    // nav host is not built.
                    override fun _onError(responseThrowable: ExceptionHandle.ResponseThrowable) {
                    }
                })
    }
}
