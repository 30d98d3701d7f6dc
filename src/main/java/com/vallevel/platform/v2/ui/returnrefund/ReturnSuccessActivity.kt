/*
 * Confirms a submitted return. lunch starts the screen with the apply number as an extra, and
 * onCreate shows that number. Its two buttons either open the return's detail or simply close. On
 * first creation only, it posts ReturnSuccessEvent on the default EventBus.
 */
package com.vallevel.platform.v2.ui.returnrefund

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.exchangeproduct.ExchangeDetailActivity
import com.vallevel.platform.utils.rx.event.returnrefund.ReturnSuccessEvent
import com.vallevel.platform.v2.ui.common.TkAppActivity

import org.greenrobot.eventbus.EventBus

/**
 * Shown after a return was submitted: tells the apply screens the return went through (they reload
 * their product lists) and offers the new return's detail.
 */
class ReturnSuccessActivity : TkAppActivity() {

    companion object {
        /**
         * Extra key shared by lunch and onCreate; both have to use this constant to find the
         * number.
         */
        private const val APPLY_NUMBER = "com.vallevel.platform:applyNumber"

        fun lunch(context: Context, applyNumber: String) {
            val intent = Intent(context, ReturnSuccessActivity::class.java)
            intent.putExtra(APPLY_NUMBER, applyNumber)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_activity_return_success)
        initToolBar(findViewById<Toolbar>(R.id.toolbar), true, "提交成功")
        // A missing extra falls back to an empty string, so the label and the detail launch never
        // receive null.
        val applyNumber = intent.getStringExtra(APPLY_NUMBER) ?: ""
        findViewById<TextView>(R.id.tv_apply_number).text = getString(R.string.tk_return_success_number, applyNumber)
        findViewById<Button>(R.id.btn_detail).setOnClickListener {
            ExchangeDetailActivity.lunch(this, applyNumber)
            // Finishing after opening the detail keeps this screen out of the back stack, so going
            // back from the detail does not return here.
            finish()
        }
        findViewById<Button>(R.id.btn_back).setOnClickListener { finish() }
        // Only once per submit, not again when the screen is recreated.
        if (savedInstanceState == null) EventBus.getDefault().post(ReturnSuccessEvent())
    }
}
