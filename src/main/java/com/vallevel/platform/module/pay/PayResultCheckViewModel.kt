/*
 * Checks whether a payment succeeded and publishes the answer per pay key, one MediatorLiveData
 * for each key. The Factory always hands out a single process-wide instance, so every owner that
 * uses it shares the same map of results. Observers obtain a key's LiveData with
 * payResultLiveData, and queryPayResult later fills it from the "pay/check" request.
 */
package com.vallevel.platform.module.pay

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.platform.repository.AppDataRepository
import com.dorletec.repo.Resource

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class PayResultCheckViewModel : ViewModel() {
    private val mPayResultLiveData = HashMap<String, MediatorLiveData<LiveDataOnceDeliver<Boolean>>>()
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return newInstance() as T
        }

        companion object {
            private val mInitializer = AtomicBoolean(false)
            private var mInstance: PayResultCheckViewModel? = null

            private fun newInstance(): PayResultCheckViewModel {
                // Only the first call wins compareAndSet and creates the instance; every later
                // call returns that same object.
                if (mInitializer.compareAndSet(false, true)) {
                    mInstance = PayResultCheckViewModel()
                }
                return mInstance!!
            }
        }
    }

    fun payResultLiveData(payKey: String): LiveData<LiveDataOnceDeliver<Boolean>> {
        // getOrPut lets an observer subscribe before queryPayResult runs, and both end up on the
        // same LiveData.
        return mPayResultLiveData.getOrPut(payKey, { MediatorLiveData() })
    }

    fun queryPayResult(payKey: String) {
        val args = mapOf("payid" to payKey)
        val data = AppDataRepository.get().requestObjectResult("pay/check", args, Int::class.java)
        val resultLiveData = payResultLiveData(payKey) as MediatorLiveData<LiveDataOnceDeliver<Boolean>>
        resultLiveData.addSource(data, object : Observer<Resource<Int>> {
            override fun onChanged(source: Resource<Int>) {
                // Loading is skipped. Any other resource yields one value, true only when data is
                // exactly 1, so an error or null data gives false. Removing the source stops later
                // emissions from posting again.
                if (source !is Resource.Loading) {
                    val result = (source.data == 1)
                    resultLiveData.setValue(LiveDataOnceDeliver(result))
                    resultLiveData.removeSource(data)
                }
            }
        })
    }
}
