/*
 * Lays the live-stream controls over a LiveViewModel shared with the host activity and keeps them
 * in step with its LiveData streams. onViewCreated wires click listeners and binds the chat list
 * to the view model's receivedMessages; onActivityCreated then subscribes the observers, which
 * refresh the chat and product lists, show a tapped product for five seconds and route custom
 * messages to popups, like animations or the viewer count. The visibility of btn_back_to_live
 * serves as the mode flag: visible means playback mode, in which the active product list stays
 * hidden, and a click on it returns to live mode.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.utils.ImageLoader
import com.vallevel.live.R
import com.vallevel.live.adapter.ActiveProductListAdapter
import com.vallevel.live.adapter.MessageListAdapter
import com.vallevel.live.interaction.HostInteraction
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.SaleProduct
import com.vallevel.live.model.TalkingProduct
import com.vallevel.live.utils.PriceCompat
import org.json.JSONObject

class LiveOverlayFragment :
    BaseOverlayFragment(R.layout.fragment_live_overlay),
    View.OnClickListener {

    /**
     * Holds the send-message dialog currently shown, so a new one replaces it and a live-state
     * change can dismiss it; null until the first dialog is shown.
     */
    private var mInputDialogFragment: DialogFragment? = null

    /**
     * Scoped to requireActivity(), so every fragment of the activity that asks the same way gets
     * this instance; lazy, so the lookup happens on first use, once the fragment is attached.
     */
    private val liveViewModel: LiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    /**
     * Gives BaseOverlayFragment the same instance under its base type.
     */
    override val viewModel: BaseLiveViewModel get() = liveViewModel

    /**
     * A constant 0 reported to the base class.
     */
    override val state: Int get() = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_like).setOnClickListener(this)
        // Starts hidden; mTalkingProductObserver shows it once a non-empty product list arrives in
        // live mode.
        requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = View.GONE
        requireView().findViewById<ImageButton>(R.id.btn_product_list).setOnClickListener(this)
        requireView().findViewById<ImageButton>(R.id.btn_share).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).setOnClickListener(this)

        // The adapter reads the view model's list itself, so new messages appear only after
        // mChatMessageArrivedObserver notifies it.
        requireView().findViewById<RecyclerView>(R.id.message_list)
            .adapter = MessageListAdapter(liveViewModel.receivedMessages)
        requireView().findViewById<RecyclerView>(R.id.message_list).layoutManager = LinearLayoutManager(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Bound to viewLifecycleOwner, so the observers stop with the view and requireView()
        // inside them always finds one.
        liveViewModel.chatMessageArrivedLiveData.observe(viewLifecycleOwner, mChatMessageArrivedObserver)
        liveViewModel.clickedProductLiveData.observe(viewLifecycleOwner, mClickedProductItemObserver)
        liveViewModel.currentProductListLiveData.observe(viewLifecycleOwner, mTalkingProductObserver)
        liveViewModel.customMessageLiveData.observe(viewLifecycleOwner, mCustomMessageObserver)
        liveViewModel.playbackUrlLiveData.observe(viewLifecycleOwner, playbackObserver)
        liveViewModel.liveInfoLiveData.observe(viewLifecycleOwner, mLiveInfoObserver)
        liveViewModel.playbackStateLiveData.observe(viewLifecycleOwner, mPlaybackStateObserver)
        liveViewModel.liveStateLiveData.observe(viewLifecycleOwner, mLiveStateObserver)
    }

    private fun showInputAndSendFragment() {
        val hostActivity = requireActivity()
        if (hostActivity is HostInteraction) {
            // Only a HostInteraction host can veto the dialog via checkUserState(); any other host
            // skips the check.
            if (!hostActivity.checkUserState()) {
                return
            }
        }
        // Dismisses any earlier dialog first, so only one tracked input dialog is on screen.
        mInputDialogFragment?.dismiss()
        mInputDialogFragment = null

        mInputDialogFragment = SendMessageFragment()
        mInputDialogFragment!!.show(childFragmentManager, null)
    }

    /**
     * Shows one tapped product in clicked_product_container; a null item returns early.
     */
    private fun showClickedItemView(item: SaleProduct?) {
        if (item == null) {
            return
        }
        val clickedProductContainer = requireView().findViewById<FrameLayout>(R.id.clicked_product_container)
        clickedProductContainer.removeAllViews()
        // With a root given, inflate attaches the layout to the container and returns the
        // container, so the finds below search it.
        val clickedItemView = LayoutInflater.from(requireContext()).inflate(R.layout.clicked_product_item, clickedProductContainer)
        val hostActivity = requireActivity()
        // A HostInteraction host formats the price through PriceCompat according to
        // isNormalUser(); otherwise the raw price value gets the currency sign.
        val price = if (hostActivity is HostInteraction) {
            "￥" + PriceCompat.formatPrice(hostActivity.isNormalUser(), item.price())
        } else {
            "￥" + item.price()
        }
        clickedItemView.findViewById<TextView>(R.id.tv_price).text = price
        clickedItemView.findViewById<TextView>(R.id.tv_product_name).text = item.name()
        val imageView = clickedItemView.findViewById<ImageView>(R.id.image)
        ImageLoader.loadImage(item.imageUrl(), imageView)
        clickedItemView.setOnClickListener {
            navToProductDetail(item.saleId(), "")
        }
        // The container is cleared before each inflate, so it holds only the newest item; this one
        // removal after 5000 ms clears every view in the container, including ones added later.
        clickedProductContainer.postDelayed({
            clickedProductContainer.removeAllViews()
        }, 5000)
    }

    /**
     * Compares v with each button looked up again by id, so the branches follow the current view.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<AppCompatButton>(R.id.btn_say_sth) -> {
                showInputAndSendFragment()
            }
            requireView().findViewById<ImageButton>(R.id.btn_like) -> {
                liveViewModel.like()
            }
            requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live) -> {
                // Reverses playbackObserver: restores the chat button and product list, hides this
                // button and tells the view model to resume live.
                requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).visibility = View.VISIBLE
                requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = View.VISIBLE
                liveViewModel.resumeLive()
                // Close the message
                requireView().findViewById<TextView>(R.id.tv_back_to_live_message).visibility = View.GONE
            }
            requireView().findViewById<ImageButton>(R.id.btn_product_list) -> {
                openProductList()
            }
            requireView().findViewById<ImageButton>(R.id.btn_share) -> {
                liveViewModel.getShareInfo_2()
                // Disabled after the share request so repeated taps don't send more; nothing in
                // this fragment enables it again.
                requireView().findViewById<ImageButton>(R.id.btn_share).isEnabled = false
            }
        }
    }

    // 自定义消息
    private val mCustomMessageObserver = Observer<CustomMessage> { msg ->
        handleCustomMessage(msg)
    }


    /**
     * The event passes through getIfNotHandled; whenever that yields null, showClickedItemView
     * does nothing.
     */
    private val mClickedProductItemObserver = Observer<LiveDataOnceDeliver<SaleProduct?>> { event ->
        showClickedItemView(event.getIfNotHandled())
    }

    /**
     * Only a non-null URL switches to playback mode; a null one leaves the UI as it is, and only
     * the back-to-live click restores live mode.
     */
    private val playbackObserver = Observer<LiveDataOnceDeliver<String?>> {
        if (it.data() != null) {
            // It's a playback stream.
            requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).visibility = View.VISIBLE
            requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = View.GONE
        }
    }

    /**
     * The Int is a message position; the whole adapter is refreshed, and it scrolls to the last
     * message only when position > 0, so position 0 refreshes without scrolling.
     */
    private val mChatMessageArrivedObserver = Observer<Int> { position ->
        requireView().findViewById<RecyclerView>(R.id.message_list).adapter?.notifyDataSetChanged()
        if (position > 0) {
            requireView().findViewById<RecyclerView>(R.id.message_list).scrollToPosition(liveViewModel.receivedMessages.size - 1)
        }
    }

    /**
     * Builds a new adapter for each list; tapping a product opens its detail page by saleId.
     */
    private val mTalkingProductObserver = Observer<List<TalkingProduct>> { products ->
        val productIdList = products ?: emptyList()
        requireView().findViewById<RecyclerView>(R.id.active_product_list).adapter = ActiveProductListAdapter(productIdList) {
            navToProductDetail(it.saleId(), "")
        }
        // In playback mode the list stays hidden; in live mode an empty list hides it, e.g. three
        // products show it and zero hide it.
        if (requireView().findViewById<AppCompatButton>(R.id.btn_back_to_live).visibility != View.VISIBLE) {
            // 处于直播状态
            requireView().findViewById<RecyclerView>(R.id.active_product_list).visibility = if (productIdList.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * Shows the view count from LiveInfo; VIEW_COUNT_CHANGED messages overwrite the same text
     * later.
     */
    private val mLiveInfoObserver = Observer<LiveInfo> { info ->
        requireView().findViewById<TextView>(R.id.tv_custom_count).text = getString(R.string.format_text_view_count, formatCount(info.viewCount()))
    }

    /**
     * The message always becomes visible; true shows the replay-complete text and leaves it up,
     * while false or null shows the replay text and hides it after 3000 ms.
     */
    private val mPlaybackStateObserver = Observer<Boolean> { playbackState ->
        requireView().findViewById<TextView>(R.id.tv_back_to_live_message).visibility = View.VISIBLE
        if (playbackState != true) {

            requireView().findViewById<TextView>(R.id.tv_back_to_live_message).setText(R.string.text_message_live_replay)
            requireView().findViewById<ConstraintLayout>(R.id.container).postDelayed({
                // Uses view?. because the view may be gone when the delayed action runs.
                view?.findViewById<TextView>(R.id.tv_back_to_live_message)?.visibility = View.GONE
            }, 3000)
        } else {
            requireView().findViewById<TextView>(R.id.tv_back_to_live_message).setText(R.string.text_message_replay_complete)
        }
    }

    /**
     * Any state other than NORMAL dismisses the input dialog; the field keeps its reference, so
     * the next showInputAndSendFragment dismisses it again before replacing it.
     */
    private val mLiveStateObserver = Observer<BaseLiveViewModel.LiveState> { state ->
        // 关闭 inputFragment
        when (state) {
            BaseLiveViewModel.LiveState.NORMAL -> { }
            else -> mInputDialogFragment?.dismiss()
        }
    }

    /**
     * Routes by msg.type; SYSTEM_MESSAGE and unknown types do nothing.
     */
    private fun handleCustomMessage(msg: CustomMessage) {
        when (msg.type) {
            MessageType.ENTER_ROOM.value -> userEnterRoom(msg)
            MessageType.SYSTEM_MESSAGE.value -> {}
            MessageType.BUY_COUNT.value -> userBuyEvent(msg)
            MessageType.LIKE.value -> userLikeEvent(msg)
            MessageType.VIEW_COUNT_CHANGED.value -> {
                val data = JSONObject(msg.getContent())
                // optInt yields 0 when online_count is absent, so the counter then shows 0.
                val count = data.optInt("online_count")
                requireView().findViewById<TextView>(R.id.tv_custom_count).text = getString(R.string.format_text_view_count, formatCount(count))
                // Also updates the cached LiveInfo so it matches the shown count; skipped if no
                // LiveInfo has arrived yet.
                liveViewModel.liveInfoLiveData.value?.let {
                    it.watchCount = count
                }
            }
        }
    }

    /**
     * Each handler checks the type again and returns on a mismatch, so a wrong call adds no popup.
     */
    private fun userEnterRoom(msg: CustomMessage) {
        if (msg.type != MessageType.ENTER_ROOM.value) {
            return
        }
        // Inflated with attachToRoot false so the container supplies layout params without adding
        // the view; addPopupViewToCenter adds it later.
        val popupView = LayoutInflater.from(requireContext()).inflate(R.layout.live_user_enter, requireView().findViewById<ConstraintLayout>(R.id.container), false)
        val text = popupView.findViewById<TextView>(R.id.tv_popup_message)
        val imageView = popupView.findViewById<ImageView>(R.id.iv_popup_user_head)
        // Any exception while parsing content or showing the popup drops this popup without
        // notice.
        try {
            val data = JSONObject(msg.getContent())
            val loginName = data.optString("login_name")
            val userHead = data.optString("user_head_imgurl")
            text.text = "$loginName 进入直播间了"
            ImageLoader.loadImage(userHead, imageView)
            addPopupViewToCenter(popupView)
            slidePopupViewFromLeft(requireView().findViewById(R.id.container), popupView)
        } catch (e: Exception) {
        }
    }

    private fun userBuyEvent(msg: CustomMessage) {
        if (msg.type != MessageType.BUY_COUNT.value) {
            return
        }
        // Same flow as userEnterRoom, with a single text line and no avatar.
        val popupView = LayoutInflater.from(requireContext()).inflate(
            R.layout.live_buy_popup_view,
            requireView().findViewById<ConstraintLayout>(R.id.container),
            false
        )
        val text = popupView.findViewById<TextView>(R.id.text)
        try {
            val data = JSONObject(msg.getContent())
            val loginName = data.optString("login_name")
            text.text = "$loginName 正在下单"
            addPopupViewToCenter(popupView)
            slidePopupViewFromLeft(requireView().findViewById(R.id.container), popupView)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Requests the active products on each resume; the result comes back through
        // currentProductListLiveData to mTalkingProductObserver.
        liveViewModel.getActiveProductList()
    }

    private fun userLikeEvent(msg: CustomMessage) {
        if (msg.type != MessageType.LIKE.value) {
            return
        }
        // Each LIKE message starts one animation in the container.
        addLikeViewAndStartAnimation(requireView().findViewById(R.id.container))
    }

    private fun addPopupViewToCenter(view: View) {
        val container = requireView().findViewById<ConstraintLayout>(R.id.container)
        // AT_MOST with the screen size lets the popup wrap its content, so its measured size is
        // known before the slide animation starts.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, View.MeasureSpec.AT_MOST)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        view.measure(widthSpec, heightSpec)
        val params = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Pins the popup's bottom to center_guideline and its start to left_guideline, the spot
        // the slide-in starts from.
        params.bottomToTop = R.id.center_guideline
        params.startToStart = R.id.left_guideline
        container.addView(view, params)
    }
}
