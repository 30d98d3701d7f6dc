/*
 * Shows a full-screen dialog holding a ShareVideoLiveView poster built from a ShareLiveRoomInfo,
 * and shares a bitmap of that poster to a friend or the moments feed. The model arrives through
 * arguments set in newInstance and read in onCreate. onViewCreated adds the poster view to the
 * card, feeds it the data and wires the buttons; each share button renders the bitmap at click
 * time, hands it to WxUtil with the fixed poster size, then asks ShareLiveRoomViewModel to record
 * the share with way "1" for friend or "2" for moments.
 */
package com.vallevel.platform.module.share

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.bean.share.ShareLiveRoomInfo
import com.vallevel.platform.utils.imageloader.TkImageGlide
import com.vallevel.platform.widgets.share.ShareVideoLiveView
import com.vallevel.platform.wxapi.WxUtil

/**
 * 以图片形式分享直播间到微信好友或朋友圈
 *
 */
class ShareLiveRoomFragmentDialog : DialogFragment(), ShareVideoLiveView.OnShareImageLoaderListener {

    /**
     * Created lazily and scoped to this fragment, so both share buttons report through the same
     * view model instance.
     */
    private val viewModel: ShareLiveRoomViewModel by lazy { ViewModelProvider(this)[ShareLiveRoomViewModel::class.java] }

    companion object {
        const val SHARE_DATA = "com.vallevel.app.share_data"
        /**
         * Computed once, when the companion is first used, from the screen width at that moment; a
         * screen 1080 pixels wide gives 864.0.
         */
        private var shareWidth: Double = ScreenUtils.getScreenWidth() * 0.8
        /**
         * Keeps a 295 by 510 aspect ratio: 864.0 / 295 * 510 is about 1493.7, which the share
         * calls truncate to 1493.
         */
        private var shareHeight: Double = shareWidth / 295 * 510


        fun newInstance(shareModel: ShareLiveRoomInfo): ShareLiveRoomFragmentDialog {
            val bundle = Bundle().apply {
                putSerializable(SHARE_DATA, shareModel)
            }
            return ShareLiveRoomFragmentDialog().also {
                it.arguments = bundle
            }
        }
    }

    private lateinit var shareModel: ShareLiveRoomInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the dialog was built without newInstance, since the arguments are forced
        // non-null and cast.
        shareModel = arguments!!.run {
            getSerializable(SHARE_DATA) as ShareLiveRoomInfo
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_dialog_fragment_share_live_room, container, false)
    }

    override fun onStart() {
        super.onStart()
        initWindows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val liveRoomShareView = ShareVideoLiveView(requireContext())
        liveRoomShareView.setTkCustomImageEngine(TkImageGlide())
        requireView().findViewById<CardView>(R.id.cardCenter).addView(liveRoomShareView)
        liveRoomShareView.setOnShareImageLoaderListener(this)
        liveRoomShareView.setShareLiveRoomData(shareModel)

        // Consume clicks on the share card so they don't reach the dismissing outside view
        liveRoomShareView.setOnClickListener {}
        requireView().findViewById<TextView>(R.id.tvShareFriend).setOnClickListener {
            // createShareBitmap runs on each click, so the shared image matches the poster as it
            // is currently drawn.
            WxUtil.getInstance().shareImage(liveRoomShareView.createShareBitmap(), WxUtil.SharePlace.Friend, shareWidth.toInt(), shareHeight.toInt())
            shareModel?.let { it1 -> viewModel.addShareDetail(it1.shareId, "1") }
        }
        requireView().findViewById<TextView>(R.id.tvShareQzone).setOnClickListener {
            WxUtil.getInstance().shareImage(liveRoomShareView.createShareBitmap(), WxUtil.SharePlace.Zone, shareWidth.toInt(), shareHeight.toInt())
            shareModel?.let { it1 -> viewModel.addShareDetail(it1.shareId, "2") }
        }
        requireView().findViewById<ConstraintLayout>(R.id.shareOutSideView).setOnClickListener {
            dismiss()
        }
    }

    override fun onImageLoaderComplete() {

    }

    fun initWindows() {
        val window = this.dialog?.window
        if (window != null && window.attributes != null) {
            val attributes: WindowManager.LayoutParams = window.attributes
            window.setWindowAnimations(R.style.AnimBottom)
            attributes.gravity = Gravity.BOTTOM
            attributes.alpha = 1.0F
            attributes.dimAmount = 0.5F
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            // Full height rather than wrap content, so the layout, including shareOutSideView
            // whose click dismisses the dialog, fills the screen.
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(ColorDrawable())
        }
        this.dialog!!.setCanceledOnTouchOutside(true)
    }
}
