/*
 * Joins an IM group for one live broadcast and turns its traffic into LiveData streams for the UI.
 * setImGroupId starts everything: it sets up the SDK, logs in, and on success joins the group,
 * opens the group conversation and starts a timer that takes one queued custom message per tick.
 * Each message batch goes through one listener. Chat messages are added to a shared list, and the
 * count of new ones is posted. Custom messages are routed by type to the product list, the
 * live-complete state, like counting, the throttled queue or immediate posting on mCustomMessage.
 * Messages sent locally and fetched chat history are fed back through the same listener, and
 * onCleared tears the IM side down.
 */
package com.vallevel.live.fragment

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMValueCallBack
import com.vallevel.live.inject.HostInjection
import com.vallevel.live.model.ChatHistory
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.TalkingProduct
import com.vallevel.live.model.TalkingProductItem
import com.vallevel.live.utils.TIMMessageUtil
import com.dorletec.encode.json.JsonUtil
import com.dorletec.repo.Resource
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject

class LiveViewModel(application: Application) : BaseLiveViewModel(application) {

    /**
     * Called by the IM SDK for each incoming batch, and also called directly by sendMessage,
     * sendAnnouncementMessage and queryChatHistoryMessage, so every message source shares one
     * path.
     */
    private val mMessageListener = object : TIMMessageListener {

        override fun onNewMessages(list: List<TIMMessage>): Boolean {
            val chatMessages = mutableListOf<TIMMessage>()
            list.forEach { message ->
                var customMessage: CustomMessage? = null
                // A chat message still reaches handleCustomMessage, but with null, which returns
                // false at once.
                if (TIMMessageUtil.isChatMessage(message)) {
                    chatMessages.add(message)
                } else customMessage = TIMMessageUtil.parseCustomMessage(message)

                handleCustomMessage(customMessage)
            }

            if (chatMessages.isNotEmpty()) {
                // addAllAbsent returns how many messages were not already in the list. A batch of
                // 3 where 1 is already stored posts 2, and a batch made only of stored messages
                // posts 0.
                mChatMessageList.postValue(
                        mReceivedMessageList.addAllAbsent(chatMessages)
                )
            }

            // The direct callers in this class ignore this return value.
            return false
        }
    }

    /**
     * Stays null until login succeeds, so the sends before then are skipped by the safe calls.
     */
    private var mConversation: TIMConversation? = null
    /**
     * While this is empty, setImGroupId treats IM as not started.
     */
    private var mGroupId = ""
    private val mActiveProductList = MediatorLiveData<List<TalkingProduct>>()

    /**
     * This list is written from listener callbacks and read through receivedMessages; a
     * copy-on-write list gives readers a stable snapshot while they iterate.
     */
    private val mReceivedMessageList = CopyOnWriteArrayList<TIMMessage>()
    /**
     * Carries the count of newly added chat messages, and also acts as the mediator that observes
     * the chat history request.
     */
    private val mChatMessageList = MediatorLiveData<Int>()

    private val mPlaybackUrl = MutableLiveData<LiveDataOnceDeliver<String?>>()

    private val mClickedProduct = MutableLiveData<LiveDataOnceDeliver<SaleProduct?>>()
    private val mToastMessage = MutableLiveData<String>()
    private val mResumeLive = MutableLiveData<LiveDataOnceDeliver<Boolean?>>()
    private val mPlaybackStateComplete = MutableLiveData<Boolean>()

    /**
     * Holds at most sMessageQueueSize (10) messages; enqueueMessage evicts the oldest entry when
     * the queue is full.
     */
    private val mMessageQueue = ArrayBlockingQueue<CustomMessage>(sMessageQueueSize)
    /**
     * The timer runs this task repeatedly. take() blocks the timer thread until a message arrives,
     * so at most one message is posted per run. The running thread is recorded so that onCleared
     * can interrupt a blocked take().
     */
    private val mMessageConsumer = object : TimerTask() {
        override fun run() {
            try {
                mConsumerThread = Thread.currentThread()
                val message = mMessageQueue.take()
                mCustomMessage.postValue(message)
            } catch (e: InterruptedException) {
            }

        }
    }

    private val mConsumerTimer = Timer()

    @Volatile
    private var mConsumerThread: Thread? = null

    /**
     * Returns the backing list instance itself, not a copy.
     */
    val receivedMessages: List<TIMMessage>
        get() = mReceivedMessageList
    val chatMessageArrivedLiveData: LiveData<Int>
        get() = mChatMessageList
    val playbackUrlLiveData: LiveData<LiveDataOnceDeliver<String?>>
        get() = mPlaybackUrl
    val clickedProductLiveData: LiveData<LiveDataOnceDeliver<SaleProduct?>>
        get() = mClickedProduct
    val resumeLiveLiveData: LiveData<LiveDataOnceDeliver<Boolean?>>
        get() = mResumeLive
    val playbackStateLiveData: LiveData<Boolean>
        get() = mPlaybackStateComplete
    val currentProductListLiveData: LiveData<List<TalkingProduct>>
        get() = mActiveProductList

    fun playbackCompleted() {
        mPlaybackStateComplete.postValue(true)
    }

    fun resumeLive() {
        mResumeLive.postValue(LiveDataOnceDeliver(true))
    }

    /**
     * Null is ignored. A product equal to the one currently held is not posted again.
     */
    fun updateClickedProduct(product: SaleProduct?) {
        if (product != null) {
            val oldLiveDataData = mClickedProduct.value
            if (oldLiveDataData?.data() != product) {
                mClickedProduct.postValue(LiveDataOnceDeliver(product))
            }
        }
    }

    /**
     * The listener is registered before init and login. Login completion continues in
     * onLoginSuccess; a login error is only logged.
     */
    private fun initIMAndLogin() {
        val imManager = TIMManager.getInstance()
        imManager.addMessageListener(mMessageListener)
        val imConfig = TIMSdkConfig(HostInjection.instance().imAppId)
        imConfig.setLogLevel(3)
        imManager.init(getApplication(), imConfig)

        val loginCallback = object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                Log.e(TAG, "On login error: code[$code], desc[$desc]")
            }

            override fun onSuccess() {
                // 登录IM成功之后, 加入聊天组
                onLoginSuccess()
            }
        }

        // 登录到 IM
        imManager.login(HostInjection.instance().imIdentifier, HostInjection.instance().imSign, loginCallback)
    }

    /**
     * The group join is requested without waiting for its result. A Timer throws
     * IllegalStateException when a task is scheduled twice or the timer is cancelled, so a
     * repeated login success cannot start a second consumer.
     */
    private fun onLoginSuccess() {
        val imManager = TIMManager.getInstance()
        addToChatGroup(mGroupId)
        // 登录IM后，获取会话
        mConversation = imManager.getConversation(TIMConversationType.Group, mGroupId)
        try {
            mConsumerTimer.schedule(mMessageConsumer, 0, MESSAGE_CONSUMER_DELAY_TIME)
        } catch (ignored: IllegalStateException) {
        }

    }

    /**
     * The guard only takes effect once a non-empty id is stored. Calling with an empty id starts
     * IM but leaves later calls free to start it again.
     */
    fun setImGroupId(groupId: String) {
        if (mGroupId.isNotEmpty()) {
            return
        }
        mGroupId = groupId
        initIMAndLogin()
    }

    /**
     * A null URL is still delivered to observers; only a non-null URL resets the playback-complete
     * flag to false.
     */
    fun viewLiveReplay(playUrl: String?) {
        mPlaybackUrl.postValue(LiveDataOnceDeliver(playUrl))
        if (playUrl != null) {
            mPlaybackStateComplete.postValue(false)
        }
    }

    /**
     * After the send is requested, the message is fed to the listener so it shows in the chat list
     * at once. This happens whatever the send result is, even when there is no conversation yet.
     */
    fun sendMessage(message: String) {
        val timMessage = TIMMessageUtil.buildTextMessage(
                HostInjection.instance().username,
                message
        )
        sendMessage(timMessage)
        mMessageListener.onNewMessages(listOf(timMessage))
    }

    private fun sendMessage(message: TIMMessage) {
        mConversation?.sendMessage(message, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(t: TIMMessage?) {
                Log.d(TAG, "Send message success, content[${message}]")
            }

            override fun onError(code: Int, desc: String?) {
                Log.e(TAG, "Send message failed, content[$message], reason[${desc}], code[${code}]")
            }
        })
    }

    /**
     * The local count is raised before sending. The payload is a CustomMessage of type LIKE,
     * JSON-encoded as UTF-8 bytes.
     */
    override fun like() {
        // 1. send to im msg
        // 2. add a likeCount
        val msg = TIMMessage()
        val elemContent = TIMCustomElem()
        addLikeCount()
        val customMessage = CustomMessage(
                type = MessageType.LIKE.value
        )
        val string = JsonUtil.encode(customMessage)
        elemContent.data = string.toByteArray()
        msg.addElement(elemContent)

        sendMessage(msg)
        makeLikeEvent()
    }

    /**
     * The announcement is passed to the listener only after the SDK reports success, using the
     * message it returns. Failures are dropped silently.
     */
    fun sendAnnouncementMessage() {
        val msg = TIMMessage()
        val elemContent = TIMCustomElem()
        val customMessage = CustomMessage(
                type = MessageType.ANNOUNCEMENT.value
        )
        val string = JsonUtil.encode(customMessage)
        elemContent.data = string.toByteArray()
        msg.addElement(elemContent)

        mConversation?.sendMessage(msg, object : TIMValueCallBack<TIMMessage> {
            override fun onSuccess(t: TIMMessage) {
                mMessageListener.onNewMessages(listOf(t))
            }

            override fun onError(code: Int, desc: String?) {
            }
        })
    }

    /**
     * The listener is removed and the group quit before the timer is cancelled; the consumer
     * thread is then interrupted so a consumer blocked in take() returns.
     */
    override fun onCleared() {
        val imManager = TIMManager.getInstance()
        imManager.removeMessageListener(mMessageListener)
        quitChatGroup(mGroupId)
        mConsumerTimer.cancel()
        mConsumerThread?.interrupt()
        super.onCleared()
    }

    /**
     * The join result is only logged; the conversation is opened whether or not the join succeeds.
     */
    private fun addToChatGroup(imGroupId: String) {
        val groupManager = TIMGroupManager.getInstance()
        groupManager.applyJoinGroup(imGroupId, "live", object : TIMCallBack {
            override fun onSuccess() {
                Log.d(TAG, "Join IM group success, group id[${imGroupId}]")
            }

            override fun onError(code: Int, desc: String?) {
                Log.e(TAG, "Join IM group failed, desc[${desc}], code[${code}]")
            }
        })
    }

    private fun quitChatGroup(imGroupId: String) {
        val groupManager = TIMGroupManager.getInstance()
        groupManager.quitGroup(imGroupId, object : TIMCallBack {
            override fun onSuccess() {
                Log.d(TAG, "Quit IM group success, group id[${imGroupId}]")
            }

            override fun onError(code: Int, desc: String?) {
                Log.e(TAG, "Quit IM group failed, desc[${desc}], code[${code}]")
            }
        })
    }

    /**
     * Returns true for every type other than NORMAL and ANNOUNCEMENT; those two are not acted on
     * here. The listener ignores the return value.
     */
    private fun handleCustomMessage(customMessage: CustomMessage?): Boolean {
        if (customMessage == null) {
            return false
        }
        val isSpecialMessage = customMessage.type != MessageType.NORMAL.value && customMessage.type != MessageType.ANNOUNCEMENT.value

        if (isSpecialMessage) {
            // 不加入列表的Message 只会影响后续统计
            when {
                customMessage.type == MessageType.PRODUCT_CHANGED.value -> handleProductChanged(customMessage)
                customMessage.type == MessageType.LIVE_COMPLETE.value -> handleCompleteMessage(customMessage)
                else -> enqueueMessage(customMessage)
            }
        }
        return isSpecialMessage
    }

    /**
     * Incoming LIKE messages have no effect; like totals from the server arrive through
     * LIKE_RESET.
     */
    private fun enqueueMessage(customMessage: CustomMessage) {
        // enqueue a message
        if (customMessage.type == MessageType.LIKE.value) {
            return
        }

        // The difference between the server total and the local count becomes the event size. For
        // example, a local 40 and a praise_count of 45 store 45 and emit an event of 5. A server
        // total of 38 gives -2, so the event is emitted without a count.
        if (customMessage.type == MessageType.LIKE_RESET.value) {
            var likeActually = this.likeCount
            try {
                val jsonObject = JSONObject(customMessage.getContent())
                val likeAfter = jsonObject.getInt("praise_count")
                // update likeCount
                updateLikeCount(likeAfter)
                likeActually = likeAfter - likeActually
            } catch (e: Exception) {
                Log.e(TAG, "WTF")
                addLikeCount()
            }
            if (likeActually >= 0) {
                makeLikeEvent(likeActually)
            } else {
                makeLikeEvent()
            }

            return
        }

        // enqueue
        if (customMessage.type == MessageType.ENTER_ROOM.value || customMessage.type == MessageType.BUY_COUNT.value) {
            try {
                if (!mMessageQueue.offer(customMessage)) {
                    mMessageQueue.poll()
                    mMessageQueue.offer(customMessage)
                }
            } catch (e: Exception) {
                Log.e(TAG, "WTF")
            }

        } else {
            mCustomMessage.postValue(customMessage)
        }
    }

    /**
     * Does nothing without a liveId. Only a Success result replaces the list; any result other
     * than Loading detaches the source, so each call observes its one request.
     */
    fun getActiveProductList() {
        if (liveId.isEmpty()) {
            return
        }
        val productListResponse = liveApi.getTalkingProductList(
                liveId, HostInjection.instance().userId
        )
        mActiveProductList.addSource(productListResponse, object : Observer<Resource<List<TalkingProductItem>>> {
            override fun onChanged(listResource: Resource<List<TalkingProductItem>>) {
                if (listResource is Resource.Success) {
                    mActiveProductList.postValue(listResource.data)
                }

                if (listResource !is Resource.Loading) {
                    // stop observing once the request has finished
                    mActiveProductList.removeSource(productListResponse)
                }
            }
        })
    }

    private fun handleCompleteMessage(customMessage: CustomMessage) {
        if (customMessage.type != MessageType.LIVE_COMPLETE.value) {
            return
        }
        onLiveStateChanged(LiveState.COMPLETE)
    }

    /**
     * History entries become text messages; entries with an empty or missing name or text are
     * skipped. A MediatorLiveData only observes its sources while it has an active observer, so
     * the result is handled only while chatMessageArrivedLiveData is observed.
     */
    override fun queryChatHistoryMessage() {
        val response = liveApi.getLiveChatHistory(
                HostInjection.instance().userId, liveId
        )
        val responseObserver = object : Observer<Resource<ChatHistory>> {
            override fun onChanged(r: Resource<ChatHistory>) {
                if (r is Resource.Success) {
                    val messages = mutableListOf<TIMMessage>()
                    val messageList = r.data?.messages ?: listOf()
                    messageList.forEach { chatMessage ->
                        val name = chatMessage.loginName ?: ""
                        val message = chatMessage.messageText ?: ""
                        if (name.isNotEmpty() && message.isNotEmpty()) {
                            messages.add(
                                    TIMMessageUtil.buildTextMessage(name, message)
                            )
                        }
                    }
                    mMessageListener.onNewMessages(messages)
                }

                if (r !is Resource.Loading) {
                    mChatMessageList.removeSource(response)
                }
            }

        }

        mChatMessageList.addSource(response, responseObserver)
    }

    /**
     * A payload that decodes to null clears the active product list.
     */
    private fun handleProductChanged(customMessage: CustomMessage) {
        if (customMessage.type != MessageType.PRODUCT_CHANGED.value) {
            return
        }

        val products = JsonUtil.decodeArray(customMessage.getContent(), TalkingProductItem::class.java)
        mActiveProductList.postValue(products?.toList() ?: listOf())
    }

    companion object {
        val TAG = LiveViewModel::class.java.simpleName
        /**
         * Period, in milliseconds, between runs of the queue consumer.
         */
        private const val MESSAGE_CONSUMER_DELAY_TIME = 2000L
        private const val sMessageQueueSize = 10
    }
}
