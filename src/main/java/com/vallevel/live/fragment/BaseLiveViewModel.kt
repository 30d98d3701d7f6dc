/*
 * Backs a live or replay room screen: it loads room info through LiveApi and republishes it as
 * live info, anchor info and a like count, alongside connectivity, room state and message streams
 * for the UI. Each request returns a Resource LiveData that is attached to a MediatorLiveData and
 * detached once it stops loading, so results flow only while the UI observes that mediator. Like
 * events go into a bounded queue that a background Timer drains, one message per tick, into the
 * custom-message stream. Subclasses supply like() and queryChatHistoryMessage(). setLiveId()
 * starts loading, and onCleared() stops the timer.
 */
package com.vallevel.live.fragment

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.vallevel.live.api.LiveApi
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.AnchorInfo
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.ShareInfo
import com.dorletec.repo.Resource
import com.dorletec.repo.source.remote.ResponseException
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ArrayBlockingQueue

@Suppress("UNCHECKED_CAST")
abstract class BaseLiveViewModel(application: Application) :
        AndroidViewModel(application) {

    companion object {
        private val TAG = BaseLiveViewModel::class.java.simpleName
    }

    /**
     * Backing value for the like count. It is only ever raised, through updateLikeCount.
     */
    private var _likeCount = 0
    
    /**
     * Last state accepted by onLiveStateChanged. Once it is NOT_FOUND, LEAVE_MOMENT or COMPLETE,
     * later states are dropped.
     */
    private var mPrevState: LiveState? = null

    protected val liveApi = LiveApi()

    var liveId: String = ""
        private set
    val likeCount get() = _likeCount
    
    enum class LiveState {
        NORMAL,
        NETWORK_ERROR,
        NOT_FOUND,
        LEAVE_MOMENT,
        COMPLETE,
        LOADING
    }
    
    ////////////////////////////////////////////////////////////////
    // 网络状态监听
    ////////////////////////////////////////////////////////////////
    private val mWifiNetworkState = MutableLiveData<Boolean>()
    
    private val mCellularNetworkState = MutableLiveData<Boolean>()
    
    private val mApiErrorMessage = MutableLiveData<String>()

    private val mApiErrorCode = MutableLiveData<Int>()

    private val mAnchorInfo = MutableLiveData<AnchorInfo>()

    // Live Info
    private val mLiveInfo = MediatorLiveData<LiveInfo>()

    private val mLikeCount = MutableLiveData<Int>()

    /**
     * A mediator so that getShareInfo_2 can attach its request to it; each delivered result is
     * wrapped in LiveDataOnceDeliver.
     */
    private val _shareInfo = MediatorLiveData<LiveDataOnceDeliver<ShareInfo>>()
    val shareInfo: LiveData<LiveDataOnceDeliver<ShareInfo>> = _shareInfo
    
    protected val mCustomMessage = MutableLiveData<CustomMessage>()
    private val mLiveState = MutableLiveData<LiveState>()

    // 观察点赞数量LiveData，用于更新UI
    val likeCountLiveData: LiveData<Int> get() = mLikeCount

    // 观察聊天消息LiveData，用于更新UI
    val customMessageLiveData: LiveData<CustomMessage> get() = mCustomMessage
    
    val liveStateLiveData: LiveData<LiveState> get() = mLiveState
    
    val anchorInfoLiveData: LiveData<AnchorInfo> get() = mAnchorInfo
    
    val liveInfoLiveData: LiveData<LiveInfo> get() = mLiveInfo
    
    val wifiNetworkStateLiveData: LiveData<Boolean> get() = mWifiNetworkState
    
    val cellularNetworkStateLiveData: LiveData<Boolean> get() = mCellularNetworkState
    
    val apiErrorMessageLiveData: LiveData<String> get() = mApiErrorMessage
    
    val apiErrorCodeLiveData: LiveData<Int> get() = mApiErrorCode

    ////////////////////////////////////////////////////////////////
    // 网络状态监听
    ////////////////////////////////////////////////////////////////
    
    fun onWifiNetworkConnectivityChanged(isConnected: Boolean) {
        // postValue lets connectivity callbacks call this from any thread. Values posted faster
        // than the main thread handles them collapse to the last one.
        mWifiNetworkState.postValue(isConnected)
    }
    
    fun onCellularNetworkConnectivityChanged(isConnected: Boolean) {
        mCellularNetworkState.postValue(isConnected)
    }
    
    ////////////////////////////////////////////////////////////////
    // 点赞相关
    ////////////////////////////////////////////////////////////////
    
    // 点赞，子类实现具体动作
    abstract fun like()
    
    fun addLikeCount() {
        synchronized(_likeCount) {
            updateLikeCount(_likeCount + 1)
        }
    }
    
    /**
     * Keeps the count from going down. With 10 stored, a server value of 8 is ignored, while 12 is
     * stored and posted. addLikeCount passes through the same check, so a local +1 survives a
     * later, lower server count.
     */
    protected fun updateLikeCount(newCount: Int) {
        synchronized(_likeCount) {
            if (_likeCount >= newCount) {
                return
            }
            _likeCount = newCount
            mLikeCount.postValue(_likeCount)
        }
    }
    
    fun setLikeCount(count: Int) {
        updateLikeCount(count)
    }

    /**
     * 设置liveId
     * 1. 如果liveId不同，则更新
     * 2. 获取直播信息和聊天历史记录
     */
    fun setLiveId(liveId: String, state: Int) {
        // A repeated id, including the initial empty one, does nothing, so repeated calls don't
        // refetch.
        if (liveId != this.liveId) {
            // State 0 selects the live-info request; any other value selects the replay-info
            // request.
            getLiveInfo(liveId, state)
            this.liveId = liveId
            // Runs after liveId is assigned so that the subclass query reads the new id.
            queryChatHistoryMessage()
        }
    }

    fun getShareInfo_2() {
        val result = liveApi.getShareInfo(liveId, HostInjection.instance().userId)
        // The mediator observes result only while shareInfo has an active observer; with none, the
        // result is not delivered.
        _shareInfo.addSource(result, object : Observer<Resource<ShareInfo>> {
            override fun onChanged(shareInfoResource: Resource<ShareInfo>) {
                when (shareInfoResource) {
                    is Resource.Loading<*> -> {
                        // no-op
                    }
                    else -> {
                        // The first success or error ends the request and drops the source. A
                        // result without data posts nothing.
                        _shareInfo.removeSource(result)
                        shareInfoResource.data?.let {
                            _shareInfo.postValue(LiveDataOnceDeliver(it))
                        }
                    }
                }
            }
        })
    }

    abstract fun queryChatHistoryMessage()

    fun onLiveStateChanged(newState: LiveState) {
        Log.d(TAG, "onLiveStateChanged(newState: $newState)")
        synchronized(mLiveState) {
            // Example: LOADING passes, then NORMAL, then COMPLETE passes and latches, so a later
            // NORMAL is ignored.
            when (mPrevState) {
                null, LiveState.NORMAL, LiveState.NETWORK_ERROR, LiveState.LOADING -> {
                    mLiveState.postValue(newState)
                    mPrevState = newState
                }
                else -> return@synchronized
            }
        }
    }

    open fun onApiError(message: String?, code: Int) {
         // The default ignores message and code and moves to NOT_FOUND, which latches further
         // state changes.
         onLiveStateChanged(LiveState.NOT_FOUND)
    }

    ////////////////////////////////////////////////////////////////
    // 服务器请求
    ////////////////////////////////////////////////////////////////
    
    private fun getLiveInfo(liveId: String, liveState: Int) {
        val result = if (liveState == 0) {
            liveApi.getLiveInfo(liveId, HostInjection.instance().userId)
        } else {
            liveApi.getReplayInfo(liveId, HostInjection.instance().userId)
        }
        val liveInfoObserver = object : Observer<Resource<LiveInfo>> {
            override fun onChanged(liveInfoResource: Resource<LiveInfo>) {
                // A Loading resource that carries data is also published, so cached info can show
                // before the request finishes.
                if (liveInfoResource.data != null) {
                    mLiveInfo.postValue(liveInfoResource.data)
                    updateLikeCount(liveInfoResource.data?.likeCount ?: 0)
                    mAnchorInfo.postValue(liveInfoResource.data)
                }
                if (liveInfoResource !is Resource.Loading) {
                    mLiveInfo.removeSource(result)
                }
                // Only ResponseException errors reach onApiError; any other error leaves the room
                // state unchanged.
                if (liveInfoResource is Resource.Error) {
                    val reason = liveInfoResource.reason
                    if (reason is ResponseException) {
                        onApiError(reason.message, reason.code)
                    }
                }
            }
        }
        // As with share info, this request is observed only while liveInfoLiveData has an active
        // observer.
        mLiveInfo.addSource(result, liveInfoObserver)
    }

    /**
     * Holds at most 100 pending like messages; makeLikeEvent drops the oldest when the queue is
     * full.
     */
    private val _customMessageQueue = ArrayBlockingQueue<CustomMessage>(100)

    /**
     * Declared after the queue because the timer below starts this task during construction, on
     * its own thread, and the queue must already exist for the first run.
     */
    private val likeEventTimerTask = object : TimerTask() {
        override fun run() {
            try {
                val msg = _customMessageQueue.poll()
                msg?.let {
                    mCustomMessage.postValue(msg)
                }
                Log.d(TAG, "Handle like message[${msg}]")
            } catch (e: InterruptedException) {}
            
        }
    }
    
    /**
     * Fires immediately and then every 150 ms. Each run hands at most one queued message to the
     * UI, so bursts of likes come out at about 6 to 7 per second. When the queue is empty, the
     * run posts nothing and returns without blocking the timer thread.
     */
    private val _likeEventTimer = Timer().apply {
        schedule(likeEventTimerTask, 0, 150)
    }

    fun sendPurchaseMessage(productNumber: String) {
        val result = liveApi.sendPurchaseMessage(liveId, HostInjection.instance().userId,
                productNumber)
        // The result is ignored. Attaching it to mLiveInfo only keeps the request's LiveData
        // observed until it leaves Loading, which also needs liveInfoLiveData to be observed.
        mLiveInfo.addSource(result, object : Observer<Resource<Any>> {
            override fun onChanged(resource: Resource<Any>) {
                if (resource !is Resource.Loading) {
                    mLiveInfo.removeSource(result)
                }
            }
        })
    }

    override fun onCleared() {
        // Timer runs its own thread; without cancel() it would keep polling after the ViewModel is
        // gone.
        _likeEventTimer.cancel()
        super.onCleared()
    }
    
    /**
     * Queues count like messages; a count of zero or less adds none. Example: with 99 queued and
     * count 3, the first fills the queue to 100, and each of the other two drops the oldest to
     * make room.
     */
    fun makeLikeEvent(count: Int = 1) {
        for (i in 0 until count) {
            val msg = CustomMessage(null, MessageType.LIKE.value)
            if (!_customMessageQueue.offer(msg)) {
                _customMessageQueue.poll()
                _customMessageQueue.offer(msg)
            }
        }
    }
}
