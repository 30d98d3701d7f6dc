/*
 * Keeps the notice bar in step with the view model's notice, preferring the HTML text, falling
 * back to the plain text, and hiding the bar when the notice is null, off or blank in both fields.
 */
package com.vallevel.platform.module.confirmorder

import android.app.Activity
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.OrderNotice

/**
 * Shows the order notice (/order/notice) in the confirm-order page's notice bar: the HTML text
 * when there is one, else the plain text; a notice that is switched off, or empty, hides the bar.
 */
class OrderNoticeObserver(private val activity: Activity) : Observer<OrderNotice> {
    override fun onChanged(notice: OrderNotice?) {
        // Returns quietly when the activity's layout has no tv_notice view.
        val noticeTv = activity.findViewById<TextView>(R.id.tv_notice) ?: return
        val html = notice?.notice_html.orEmpty()
        val text = notice?.notice_content.orEmpty()
        if (notice == null || !notice.isShowNotice() || (html.isBlank() && text.isBlank())) {
            noticeTv.visibility = View.GONE
            return
        }
        // Whitespace-only HTML counts as absent: html "  " with text "Closed" shows "Closed".
        noticeTv.text = if (html.isNotBlank()) Html.fromHtml(html) else text
        noticeTv.visibility = View.VISIBLE
    }
}
