/*
 * Asks the version service whether an update exists for a version name and publishes the answer as
 * LiveData. It also drives BaseViewModel's loading and snackbar state. Each call attaches the
 * request's LiveData as a source of the mediator and detaches it once a non-loading result
 * arrives.
 */
package com.vallevel.platform.v2.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class CheckUpdateViewModel : BaseViewModel() {


    private val mWebservice = Common()

    private val _updateInfo = MediatorLiveData<Common.UpdateInfo>()
    fun updateInfo(): LiveData<Common.UpdateInfo> = _updateInfo

    fun checkUpdateInfo(versionName: String) {
        updateLoadingState(true)
        val liveData = mWebservice.checkVersion(versionName, "android", 2)
        _updateInfo.addSource(liveData, object : Observer<Resource<Common.UpdateInfo>> {
            override fun onChanged(t: Resource<Common.UpdateInfo>?) {
                when (t) {
                    is Resource.Success -> {
                        // Only a success changes updateInfo. An error shows its message in the
                        // snackbar and leaves the last value in place.
                        _updateInfo.postValue(t.data)
                    }
                    is Resource.Error -> {
                        updateSnackBarMessage(t.reason.message)
                    }
                    is Resource.Loading -> {

                    }
                    null -> {}
                }
                // Any final result ends this request
                if (t !is Resource.Loading) {
                    // A null emission also passes the check above, so null ends the request too.
                    _updateInfo.removeSource(liveData)
                    updateLoadingState(false)
                }

            }
        })

    }

}
