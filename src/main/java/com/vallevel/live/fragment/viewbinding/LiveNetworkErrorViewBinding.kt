/*
 * Error screen with a retry button whose click runs the constructor callback; setOnRetryListener
 * replaces that listener, because a view keeps only one click listener.
 */
package com.vallevel.live.fragment.viewbinding

import android.view.View
import android.widget.Button
import com.vallevel.live.R

class LiveNetworkErrorViewBinding(view: View, retryCallback: () -> Unit) : ViewBinding(view) {

    val btnRetry: Button = view.findViewById(R.id.btn_retry)

    init {
        btnRetry.setOnClickListener { retryCallback() }
    }

    fun setOnRetryListener(listener: View.OnClickListener) {
        btnRetry.setOnClickListener(listener)
    }

    override fun bindData() {
    }

}
