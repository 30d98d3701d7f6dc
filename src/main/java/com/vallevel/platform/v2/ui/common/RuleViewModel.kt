/*
 * Keeps rule text per integer type and product live info as LiveData for observers. getRule
 * subscribes to the Common API request and posts the result into the LiveData that getRuleLiveData
 * keeps for that type. The entry is created on first use, so observers may subscribe before or
 * after the fetch. getProductLiveInfo attaches a LiveApi LiveData as a source of a
 * MediatorLiveData, forwards a Success value and detaches the source once it stops loading.
 */
package com.vallevel.platform.v2.ui.common

import android.util.SparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallevel.live.api.LiveApi
import com.vallevel.live.model.ProductLiveInfo
import com.vallevel.platform.utils.CommonUtil
import com.vallevel.platform.v2.api.Common
import com.vallevel.platform.v2.ui.BaseViewModel
import com.dorletec.repo.Resource

class RuleViewModel: BaseViewModel() {
    private val mApi = Common()
    companion object {
        private val TAG = RuleViewModel::class.java.simpleName
    }
    /**
     * 需要livedata来管理的规则, key: type value: description
     */
    private  val mManagedRules = SparseArray<MutableLiveData<String>>()
    private  val mProductLiveInfo = MediatorLiveData<ProductLiveInfo>()
    val productLiveInfoLiveData : LiveData<ProductLiveInfo>
    get() {
        return mProductLiveInfo
    }

    /**
     * This creates the entry on first request and returns the same instance on later calls with
     * the same type, so observers and updateHtmlContent share one LiveData.
     */
    fun getRuleLiveData(type: Int) : LiveData<String> {
        synchronized(mManagedRules) {
            var liveData = mManagedRules[type]
            if (liveData == null) {
                liveData = MutableLiveData()
            }
            // put runs even when the entry already existed, which only replaces it with the same
            // object.
            mManagedRules.put(type, liveData)
            return liveData
        }
    }

    fun getRule(type: Int) {
        val d = mApi.getRule(type)
                .subscribe( {
                    // Null response data is posted as an empty string. Errors are passed to an
                    // empty handler, so observers get no new value on failure.
                    updateHtmlContent(type, it.data ?: "")
                }, {

                });
        addDisposable(d);
    }

    fun getProductLiveInfo(number: String) {
        val api = LiveApi()
        val liveData = api.getProductLiveInfo(CommonUtil.getInstance().userID, number)
        // MediatorLiveData observes its sources only while it has active observers, so the
        // request's result is forwarded only while productLiveInfoLiveData is observed.
        mProductLiveInfo.addSource(liveData, object : Observer<Resource<ProductLiveInfo>> {
            override fun onChanged(t: Resource<ProductLiveInfo>?) {
                if (t is Resource.Success) {
                    // postValue lets the update be delivered on the main thread whatever thread
                    // onChanged ran on.
                    mProductLiveInfo.postValue(t!!.data)
                }
                // Any value that is not Loading, including null, detaches the source. A
                // non-Success result therefore ends forwarding without posting anything.
                if (t !is Resource.Loading) {
                    mProductLiveInfo.removeSource(liveData)
                }
            }
        })
    }

    /**
     * The cast holds because getRuleLiveData only ever stores and returns MutableLiveData
     * instances.
     */
    private fun updateHtmlContent(type: Int, newHtmlData: String) {
        (getRuleLiveData(type) as MutableLiveData<String>).postValue(newHtmlData)
    }
}
