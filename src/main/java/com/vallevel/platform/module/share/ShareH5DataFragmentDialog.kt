/*
 * Shows a bottom-anchored dialog that shares a WechatShareModel link either to a friend or to the
 * moments feed through WxUtil. The model travels through the fragment arguments: newInstance
 * stores it, onCreate reads it back, and the click handlers set in onViewCreated pass it to
 * shareURL. The window is styled in onStart, after the dialog and its window exist.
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

import androidx.fragment.app.DialogFragment

import com.vallevel.platform.R
import com.vallevel.platform.module.share.model.WechatShareModel
import com.vallevel.platform.wxapi.WxUtil

/**
 * 分享链接到微信好友或朋友圈
 *
 */
class ShareH5DataFragmentDialog : DialogFragment() {

    companion object {
        const val SHARE_URL = "com.vallevel.app.share_url"

        /**
         * Use this factory rather than the constructor: onCreate forces the arguments non-null and
         * casts the stored value, so a dialog built without it throws on creation.
         */
        fun newInstance(shareModel: WechatShareModel): ShareH5DataFragmentDialog {
            val bundle = Bundle().apply {
                putSerializable(SHARE_URL, shareModel)
            }
            return ShareH5DataFragmentDialog().also {
                it.arguments = bundle
            }
        }
    }

    private lateinit var shareModel: WechatShareModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading from arguments lets the model survive the fragment being recreated, since the
        // framework restores a fragment's arguments.
        shareModel = arguments!!.run {
            getSerializable(SHARE_URL) as WechatShareModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.tk_dialog_fragment_share_url, container, false)
    }

    override fun onStart() {
        super.onStart()
        initWindows()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.tvShareClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.tvShareFriend).setOnClickListener {
            WxUtil.getInstance().shareURL(shareModel, WxUtil.SharePlace.Friend)
        }
        requireView().findViewById<TextView>(R.id.tvShareQzone).setOnClickListener {
            WxUtil.getInstance().shareURL(shareModel, WxUtil.SharePlace.Zone)
        }
    }

    /**
     * Turns the dialog into a full-width, content-height panel at the bottom with a half-strength
     * dim behind it; the default ColorDrawable is transparent, so only the inflated layout draws.
     * The last line throws if the fragment has no dialog.
     */
    fun initWindows() {
        val window = this.dialog?.window
        if (window != null && window.attributes != null) {
            val attributes: WindowManager.LayoutParams = window.attributes
            window.setWindowAnimations(R.style.AnimBottom)
            attributes.gravity = Gravity.BOTTOM
            attributes.alpha = 1.0F
            attributes.dimAmount = 0.5F
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.attributes = attributes
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setBackgroundDrawable(ColorDrawable())
        }
        this.dialog!!.setCanceledOnTouchOutside(true)
    }
}
