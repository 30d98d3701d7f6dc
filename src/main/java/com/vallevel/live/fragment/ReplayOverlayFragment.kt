/*
 * Overlay drawn over replay playback: it turns taps on the seek bar and on the share, product-list
 * and play buttons into calls on the activity-scoped ReplayViewModel, and it redraws itself from
 * that view model's LiveData. The redraws cover seek progress, the time labels, the play/pause
 * icon, the count label, the product list and the like animations. One tap target, touch_outside,
 * switches between the bottom action bar and the talked-product area. Observers are registered in
 * onActivityCreated against viewLifecycleOwner, so the view already exists when they first fire.
 */
package com.vallevel.live.fragment

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.vallevel.common.utils.OSSUtils
import com.vallevel.live.R
import com.vallevel.live.adapter.ProductListAdapter
import com.vallevel.live.adapter.ReplayProductListAdapter
import com.vallevel.live.model.CustomMessage
import com.vallevel.live.model.LiveDataOnceDeliver
import com.vallevel.live.model.LiveInfo
import com.vallevel.live.model.MessageType
import com.vallevel.live.model.ReplayProduct

class ReplayOverlayFragment : BaseOverlayFragment(R.layout.fragment_replay_overlay){
    companion object {
        private val TAG = ReplayOverlayFragment::class.java.simpleName
    }
    /**
     * Scoped to the activity, so every fragment of that activity that asks this provider gets the
     * same instance; lazy defers requireActivity until first use, after attach.
     */
    private val replayViewModel by lazy { ViewModelProvider(requireActivity()).get(ReplayViewModel::class.java) }

    // Toggles between the bottom action bar and the talked product area
    private val mOverlayViewClickListener = View.OnClickListener {
        // Both layouts are looked up in the tapped view's parent, so touch_outside must share a
        // ViewGroup with them.
        val parent = (it.parent) as ViewGroup

        val actionLayout = parent.findViewById<View>(R.id.live_bottom_action)
        val productLayout = parent.findViewById<View>(R.id.talked_product_area)

        // Any action-bar state other than VISIBLE, including INVISIBLE, falls to the else branch
        // and brings the action bar back.
        if (actionLayout.visibility == View.VISIBLE) {
            productLayout.visibility = View.VISIBLE
            actionLayout.visibility = View.GONE
        } else {
            productLayout.visibility = View.GONE
            actionLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Hands the base class the same activity-scoped instance used throughout this fragment.
     */
    override val viewModel: BaseLiveViewModel get() {
        return replayViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<View>(R.id.touch_outside).setOnClickListener(mOverlayViewClickListener)
        // INVISIBLE hides the button but keeps its space in the layout.
        requireView().findViewById<AppCompatButton>(R.id.btn_say_sth).visibility = View.INVISIBLE
        requireView().findViewById<SeekBar>(R.id.time_seek).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Seeking happens only on release, so dragging posts one seek, not one per progress
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Progress is treated as a percent of videoLength, which matches a SeekBar with
                // its default max of 100.
                val seek = seekBar?.progress ?: 0
                replayViewModel.seekToPercent(seek)
                Log.d(TAG, "Seek to[$seek]")
                val productAreaView = view.findViewById<View>(R.id.talked_product_area)
                // After a seek, a hidden product area is revealed by simulating a tap, which
                // reuses the toggle listener and hides the action bar.
                if (productAreaView.visibility == View.GONE) {
                    requireView().findViewById<View>(R.id.touch_outside).performClick()
                }
            }
        })

        requireView().findViewById<ImageButton>(R.id.btn_share).setOnClickListener {
            replayViewModel.getShareInfo_2()
        }

        requireView().findViewById<ImageButton>(R.id.btn_product_list).setOnClickListener {
            openProductList()
        }

        requireView().findViewById<ImageButton>(R.id.btn_play).setOnClickListener {
            replayViewModel.togglePlay()
        }
    }

    override val state: Int get() {
        return 1
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to the view's lifecycle, so updates stop when the view is destroyed and each new
        // view gets fresh observers.
        viewLifecycleOwner.let {
            replayViewModel.productListLiveData.observe(it, mProductListObserver)
            replayViewModel.liveInfoLiveData.observe(it, mLiveInfoObserver)
            replayViewModel.playTimeObserver.observe(it, mPlayTimeObserver)
            replayViewModel.playState.observe(it, mPlayStateObserver)
            replayViewModel.seekItemLiveData.observe(it, mSeekItemObserver)
            replayViewModel.customMessageLiveData.observe(it,mLikeEventObserver)
        }
    }

    /**
     * Time and length are in seconds; for example, time 90 with videoLength 360 sets progress 25,
     * tv_time "01:30" and tv_end_time "06:00".
     */
    private val mPlayTimeObserver = Observer<Long> {
        val duration = replayViewModel.videoLength
        val precent = (it.toFloat() / duration * 100).toInt()
        requireView().findViewById<SeekBar>(R.id.time_seek)?.progress = precent
        replayViewModel.videoLength = duration
        requireView().findViewById<TextView>(R.id.tv_end_time)?.text = ReplayViewModel.formatTimeDuration(duration)
        requireView().findViewById<TextView>(R.id.tv_time)?.text = ReplayViewModel.formatTimeDuration(it)
    }
    private val mPlayStateObserver = Observer<Boolean> {
        // An unset (null) state shows the pause icon, matching togglePlay, which treats an unset
        // state as playing.
        if (it == null || it) {
            requireView().findViewById<ImageButton>(R.id.btn_play).setImageResource(R.drawable.ic_pause_white_24dp)
        } else {
            requireView().findViewById<ImageButton>(R.id.btn_play).setImageResource(R.drawable.ic_play_arrow_white_24dp)
        }
    }

    private val mLiveInfoObserver = Observer<LiveInfo> {
        // The label shows viewCount passed through formatCount.
        val likeCount = formatCount(it.viewCount())
        requireView().findViewById<TextView>(R.id.tv_custom_count).text = getString(R.string.format_text_custom_count, likeCount)
    }

    private val mProductListObserver = Observer<List<ReplayProduct>> {
        // A new adapter is built on each emission, and a null list shows as empty.
        val tmp = it ?: emptyList()
        requireView().findViewById<RecyclerView>(R.id.product_list).adapter =
                ReplayProductListAdapter(tmp) {
                    // Tapping the item now being talked about opens its detail with a square image
                    // of pictureSize; tapping any other item seeks playback to it.
                    if (it.isTalking()) {
                        navToProductDetail(it.saleId(), OSSUtils.resizeImage(it.imageUrl(),ProductListAdapter.pictureSize,ProductListAdapter.pictureSize))
                    } else {
                        replayViewModel.seekItem(it)
                    }
                }
    }

    private val mSeekItemObserver = Observer<LiveDataOnceDeliver<ReplayProduct>> {
        // seekItem changes talking flags on the existing list objects, so a full refresh redraws
        // the highlight without a new list.
        requireView().findViewById<RecyclerView>(R.id.product_list).adapter?.notifyDataSetChanged()
    }

    private val mLikeEventObserver  = Observer<CustomMessage> {
        userLikeEvent(it)
    }

    private fun userLikeEvent(msg : CustomMessage) {
        // Only LIKE messages start the animation; all other custom messages are ignored.
        if(msg.type != MessageType.LIKE.value){
            return
        }
        val containView = requireView().findViewById<ConstraintLayout>(R.id.container)
        addLikeViewAndStartAnimation(containView)
    }
}
