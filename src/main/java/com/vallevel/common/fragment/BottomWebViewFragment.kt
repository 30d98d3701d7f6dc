/*
 * Builder writes the title and the body into the arguments. onViewCreated puts them into the title
 * view and into a WebView whose height is fixed to a share of the screen. The close button
 * dismisses the sheet, and the expanded, no-collapse behaviour comes from
 * SkipCollapseBottomSheetFragment.
 */
package com.vallevel.common.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.vallevel.common.R

/**
 * Bottom sheet with a title and an HTML text (rules, descriptions) shown in a WebView, made
 * with Builder.
 */
class BottomWebViewFragment : SkipCollapseBottomSheetFragment() {

    class Builder {
        /**
         * Both default to empty, so an unset title shows empty text and an unset body loads an
         * empty page.
         */
        private var title: String = ""
        private var data: String = ""

        fun setTitle(title: String): Builder {
            this.title = title
            return this
        }

        /**
         * The HTML (or plain text) to show.
         */
        fun setData(data: String): Builder {
            this.data = data
            return this
        }

        fun build(): BottomWebViewFragment {
            return BottomWebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DATA, data)
                }
            }
        }
    }

    companion object {
        private const val KEY_TITLE = "com.vallevel.common:title"
        private const val KEY_DATA = "com.vallevel.common:data"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_bottom_web_view_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).text = arguments?.getString(KEY_TITLE)
        // dismissAllowingStateLoss does not throw if the click comes after the fragment's state
        // was saved.
        view.findViewById<View>(R.id.btn_close).setOnClickListener { dismissAllowingStateLoss() }
        val webView = view.findViewById<WebView>(R.id.wv)
        webView.layoutParams = webView.layoutParams.apply {
            // The height is three fifths of the screen height, e.g. 2400 px gives 1440 px. The
            // params are changed and assigned back so the view asks for a new layout.
            height = resources.displayMetrics.heightPixels * 3 / 5
        }
        // With a null base URL the string is loaded as inline text/html in UTF-8; a missing
        // argument gives an empty page.
        webView.loadDataWithBaseURL(null, arguments?.getString(KEY_DATA) ?: "", "text/html", "utf-8", null)
    }
}
