/*
 * Builder stores the HTML and the head image URL in the arguments. onViewCreated reads them back,
 * loads the image through ImageLoader or hides its view, and puts the HTML into a WebView. onStart
 * clears the window background, so only the layout itself is drawn.
 */
package com.vallevel.components.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.vallevel.components.R
import com.dorletec.util.imageloader.ImageLoader

/**
 * A dialog with a head image over an HTML text (the flash sale's rules, "查看规则"); closed by its
 * button. Built with [Builder].
 */
class AlertWebViewFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_alert_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to empty strings, so a missing head image hides the view and
        // missing data loads a blank page.
        val data = arguments?.getString(KEY_DATA) ?: ""
        val headImage = arguments?.getString(KEY_HEAD_IMAGE) ?: ""
        val ivHead = view.findViewById<ImageView>(R.id.iv_alert_head)
        if (headImage.isEmpty()) {
            ivHead.visibility = View.GONE
        } else {
            ivHead.visibility = View.VISIBLE
            // The URL is passed as given; loading goes through ImageLoader with this fragment's
            // context.
            ImageLoader.with(requireContext()).loadImage(headImage, ivHead)
        }
        view.findViewById<WebView>(R.id.wv_alert_content)
            .loadDataWithBaseURL(null, data, "text/html", "utf-8", null)
        // dismissAllowingStateLoss does not throw if the click comes after the state was saved.
        view.findViewById<View>(R.id.btn_alert_close).setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onStart() {
        super.onStart()
        // A transparent background removes the default dialog frame. This is done in onStart
        // because the window exists by then.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    class Builder {
        /**
         * Both default to empty, which onViewCreated treats as no image and a blank body.
         */
        private var data: String = ""
        private var headImage: String = ""

        /** The HTML shown in the body. */
        fun setData(data: String): Builder = apply { this.data = data }

        fun setHeadImage(url: String): Builder = apply { this.headImage = url }

        fun build(): AlertWebViewFragment = AlertWebViewFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_DATA, data)
                putString(KEY_HEAD_IMAGE, headImage)
            }
        }
    }

    companion object {
        private const val KEY_DATA = "com.vallevel.components:alertData"
        private const val KEY_HEAD_IMAGE = "com.vallevel.components:alertHeadImage"
    }
}
