/*
 * Holds replay state for the overlay: the product list, loaded once per request from liveApi, plus
 * the play/pause flag, current play time, video length and one-shot seek requests wrapped in
 * LiveDataOnceDeliver. Setters use postValue, so observers see changes on the main thread, not at
 * once. Likes are counted locally and sent to the server in one call when the view model is
 * cleared. formatTimeDuration turns seconds into clock text for the labels.
 */
package com.vallevel.live.fragment

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.ReplayProduct
import com.vallevel.live.model.SaleProductInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException

class ReplayViewModel(application: Application) : BaseLiveViewModel(application) {

    private val mReplayProductList = MediatorLiveData<List<ReplayProduct>>()
    fun getProductList(liveId: String) {
        val live = liveApi.getReplayProductList(liveId, HostInjection.instance().userId)
        // The source is removed after the first non-Loading result, so each call forwards one
        // result; errors other than ResponseException are dropped silently.
        mReplayProductList.addSource(live) {
            if (it is Resource.Success) {
                mReplayProductList.postValue(it.data)
            } else if (it is Resource.Error) {
                val error = it.reason
                if (error is ResponseException) {
                    onApiError(error.message,error.code)
                }
            }
            if (it !is Resource.Loading) {
                mReplayProductList.removeSource(live)
            }
        }
    }

    fun seekItem(item: ReplayProduct) {
        // All SaleProductInfo items are cleared before the chosen one is marked, so at most one is
        // talking; the list is changed in place, and seekItemLiveData announces the change.
        mReplayProductList.value?.forEach {
            if (it is SaleProductInfo) {
                it.talking = 0
            }
        }
        if (item is SaleProductInfo) {
            item.talking = 1
        }
        mPlayBackItem.postValue(LiveDataOnceDeliver(item))
    }

    fun seekToPercent(percent: Int) {
        // Percent is multiplied as a float before dividing; percent 25 with videoLength 360 gives
        // 90.
        val seek = (percent * videoLength.toFloat() / 100).toInt()
        mSeekTime.postValue(LiveDataOnceDeliver(seek))
    }

    fun updatePlayTime(time: Int) {
        mPlayTime.postValue(time.toLong())
    }

    private var mLikeCount = 0
    /**
     * Each tap only adds to a local count; the total is sent in onCleared.
     */
    override fun like() {
        mLikeCount += 1
        addLikeCount()
        makeLikeEvent()
    }

    /**
     * Stays 0 until set, and seekToPercent and the fragment's time display both divide by or scale
     * with it.
     */
    var videoLength = 0L

    private val mPlayBackItem = MutableLiveData<LiveDataOnceDeliver<ReplayProduct>>()
    val seekItemLiveData: LiveData<LiveDataOnceDeliver<ReplayProduct>>
        get() {
            return mPlayBackItem
        }

    private val mSeekTime = MutableLiveData<LiveDataOnceDeliver<Int>>()

    val seekTimeLiveData: LiveData<LiveDataOnceDeliver<Int>>
        get() {
            return mSeekTime
        }

    private val mPlayState = MutableLiveData<Boolean>()
    val playState: LiveData<Boolean>
        get() {
            return mPlayState
        }

    fun togglePlay() {
        // An unset state counts as playing, so the first toggle posts false, meaning paused.
        val state = mPlayState.value ?: true
        mPlayState.postValue(!state)
    }

    private val mPlayTime = MutableLiveData<Long>()
    override fun queryChatHistoryMessage() {
        //no op
    }
    val playTimeObserver: LiveData<Long>
        get() {
            return mPlayTime

        }

    val productListLiveData: LiveData<List<ReplayProduct>>
        get() {
            return mReplayProductList
        }

    override fun onCleared() {
        super.onCleared()
        if (mLikeCount > 0) {
            // No lifecycle owner is left at this point, so observeForever keeps the request
            // observed until its first non-Loading result, and the observer then removes itself.
            val data = liveApi.addLike(liveId, mLikeCount)
            data.observeForever(object : Observer<Resource<String>> {
                override fun onChanged(resource: Resource<String>?) {
                    if (resource !is Resource.Loading) {
                        data.removeObserver(this)
                    }
                }
            })
        }
    }



    companion object {
        private const val HOUR_SECONDS = 60*60
        private const val MINUTE_SECONDS = 60
        /**
         * For example, 3725 gives hour 1, remainder 125, minute 2 and second 5, so "01:02:05"; 125
         * gives "02:05", because a zero hour is left out.
         */
        fun formatTimeDuration(duration: Long): String {
            var leftDuration = duration
            val hour = leftDuration / HOUR_SECONDS
            leftDuration %= (HOUR_SECONDS)
            val minute = leftDuration / MINUTE_SECONDS
            val second = duration % MINUTE_SECONDS

            val hourStr = if (hour > 9) {
                "$hour:"
            } else if (hour > 0) {
                "0$hour:"
            } else {
                ""
            }

            val minuteStr = if (minute < 10) {
                "0$minute"
            } else {
                minute.toString()
            }

            val secondStr = if (second < 10) {
                "0$second"
            } else {
                second.toString()
            }
            return "$hourStr$minuteStr:$secondStr"
        }
    }
}
