/*
 * Shows a bottom sheet where the user requests and enters a payment SMS code, sharing state with
 * the host screen through an activity-scoped PayViewModel. Tapping send disables the button and
 * asks the view model to send the code. The button comes back on when the countdown in
 * codeTimerLiveData finishes or when smsSendLiveData reports a failed send. While the timer runs,
 * its label shows the remaining seconds. Confirming writes the typed code into
 * smsCodeCheckLiveData and closes the sheet, leaving the check to whoever observes that value.
 */
package com.vallevel.platform.module.pay

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.platform.R
import com.vallevel.platform.bean.CountDownTimerData
import com.vallevel.platform.bean.ResponseSmsCodeData
import com.vallevel.platform.utils.AntiShakeUtils

class PaySmsCodeFragment : SkipCollapseBottomSheetFragment() {

    /**
     * Scoped to the activity, so this sheet sees the same timer, send result and code channel as
     * the screen that opened it.
     */
    private val viewModel: PayViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            PayViewModel::class.java
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        return inflater.inflate(R.layout.tk_fragment_pay_sms_code_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 根据上个页面倒计时的状态初始化发送短信的按钮状态
        viewModel.codeTimerLiveData.value?.apply {
            // A null timer value, meaning the timer never started or was reset after finishing,
            // leaves the button in its layout default state.
            requireView().findViewById<Button>(R.id.btn_send_sms_code).isEnabled = isFinish
        }

        requireView().findViewById<ImageButton>(R.id.btn_close)
            .setOnClickListener { dismiss() }

        requireView().findViewById<Button>(R.id.btn_send_sms_code)
            .setOnClickListener {
                // When AntiShakeUtils.isInvalidClick reports the click as invalid, the click is
                // ignored.
                if (AntiShakeUtils.isInvalidClick(it))
                    return@setOnClickListener

                // 发送短信
                requireView().findViewById<Button>(R.id.btn_send_sms_code)
                    .also { it.isEnabled = false }
                viewModel.sendPaySmsCode()
            }

        requireView().findViewById<EditText>(R.id.edt_input_sms_code)
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Confirm is enabled for any non-empty input; the length is not checked.
                    requireView().findViewById<TextView>(R.id.tv_confirm_pay_sms_code)
                        .isEnabled = !s.isNullOrEmpty()
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

        requireView().findViewById<TextView>(R.id.tv_confirm_pay_sms_code)
            .setOnClickListener {
                // Publishes the raw text before dismissing, so observers receive the code even
                // though this sheet is already gone.
                viewModel.smsCodeCheckLiveData.value =
                    requireView().findViewById<EditText>(R.id.edt_input_sms_code)
                        .text.toString()
                dismiss()
            }

        initViewModel()
    }

    override fun onStart() {
        super.onStart()

        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // The bottom-sheet container is fixed at 300dp, converted to pixels for the layout
            // params.
            findViewById<View>(R.id.design_bottom_sheet)
                .layoutParams
                .height = ConvertUtils.dp2px(300F)
        }
    }

    private fun initViewModel() {

        // 更新发送验证码的按钮
        viewModel.codeTimerLiveData.observe(this, Observer {
            it?.apply {
                requireView().findViewById<Button>(R.id.btn_send_sms_code).isEnabled = isFinish

                if (isFinish) {
                    // The finished state is cleared after the label changes. The observer then
                    // receives null, which the safe call skips, and a reopened sheet starts from
                    // the layout's default button state.
                    requireView().findViewById<Button>(R.id.btn_send_sms_code).text = "重新获取"
                    viewModel.codeTimerLiveData.value = null
                } else {
                    // Integer division truncates, so 59999 ms remaining shows as "59s重新获取".
                    requireView().findViewById<Button>(R.id.btn_send_sms_code).text =
                        "${lastTime / 1000}s重新获取"
                }
            }
        })

        viewModel.smsSendLiveData.observe(this, Observer {
            // 仅在界面处于前台时更新
            if (viewLifecycleOwner.lifecycle.currentState != Lifecycle.State.RESUMED)
                return@Observer

            // 更新短信验证码发送结果
            requireView().findViewById<TextView>(R.id.tv_sms_code_msg).text = it.message

            if (!it.isSuccess) {
                // On success the button stays disabled, and the countdown is left to re-enable it.
                requireView().findViewById<Button>(R.id.btn_send_sms_code).isEnabled = true
            }
        })


    }

}
