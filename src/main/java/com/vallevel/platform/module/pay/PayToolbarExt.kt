package com.vallevel.platform.module.pay

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.vallevel.platform.R
import com.vallevel.platform.module.base.BaseActivity

/**
 * The cashier's toolbar set-up, which the cashier and pay-result screens call as
 * initToolBar(toolbar, isRedHeader = ..., title = ...): the toolbar becomes the action bar with a
 * back arrow that closes the screen, the title goes into its tv_title, and a red header gets the
 * cashier's red background with a white title (otherwise white with a dark title).
 */
fun BaseActivity<*>.initToolBar(toolbar: Toolbar?, isRedHeader: Boolean, title: String) {
    if (toolbar == null) {
        throw NullPointerException("please init toolbar")
    }
    toolbar.title = ""
    setSupportActionBar(toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    toolbar.setNavigationOnClickListener { onBackPressed() }
    val titleTv = toolbar.findViewById<TextView>(com.vallevel.library.R.id.tv_title)
    titleTv?.text = title
    if (isRedHeader) {
        toolbar.setBackgroundResource(R.drawable.tk_pay_cashier_toolbar_bg_shape)
        titleTv?.setTextColor(ContextCompat.getColor(this, R.color.white))
    } else {
        toolbar.setBackgroundResource(R.color.white)
        titleTv?.setTextColor(ContextCompat.getColor(this, R.color.black))
    }
}
