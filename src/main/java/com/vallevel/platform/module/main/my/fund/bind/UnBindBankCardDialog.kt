/*
 * Shows a bottom dialog that collects an SMS code before a bank card is unbound, then passes the
 * card and code to a listener set by the caller. The card number arrives through the arguments
 * built by newInstance. Sending the code, the countdown and the prompt text all go through the
 * activity-scoped BankCardListViewModel, whose LiveData this dialog observes and also resets. If
 * no listener has been set, confirming only closes the dialog.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ConvertUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.main.my.fund.viewmodel.BankCardListViewModel
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

class UnBindBankCardDialog : DialogFragment() {

    interface OnUnBindBankCardListener {
        fun unBindBankCard(bank_card: String, verify_code: String)
    }

    companion object {
        fun newInstance(bankCard: String): UnBindBankCardDialog {

            val args = Bundle()
            // The "data" key is read again on confirm, with an empty-string default if it is
            // absent.
            args.putString("data", bankCard)

            val fragment = UnBindBankCardDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to the activity, so its LiveData outlives this dialog and is shared with whatever
     * else uses the same activity's view model.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(BankCardListViewModel::class.java)
    }

    private var onUnBindBankCardListener: OnUnBindBankCardListener? = null

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Runs in onStart because the dialog window exists by then; it pins the window to the
        // bottom at full width and 300dp tall.
        DialogWindowHelper.initWindows(dialog?.window, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, ConvertUtils.dp2px(300f))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_fragment_unbind_bank_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {

        dialog?.setCanceledOnTouchOutside(false)

        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btn_send_sms_code).setOnClickListener {
            // Disabled at once so repeated taps cannot request several codes; only the countdown
            // observer turns it back on.
            requireView().findViewById<Button>(R.id.btn_send_sms_code).isEnabled = false
            viewModel.sendUnBindingBandCard()
        }

        requireView().findViewById<TextView>(R.id.tv_confirm_unbind).setOnClickListener {
            // An empty code shows a prompt through the view model and keeps the dialog open.
            if (requireView().findViewById<EditText>(R.id.edt_input_sms_code).text.isNullOrEmpty()) {
                viewModel.updateMessage("请输入短信验证码")
                return@setOnClickListener
            }
            onUnBindBankCardListener?.unBindBankCard(requireArguments().getString("data", ""),
                    requireView().findViewById<EditText>(R.id.edt_input_sms_code).text.toString())
            dismiss()
        }

        // Empty strings are skipped, and onDismiss writes an empty string, so a later dialog does
        // not show a stale message.
        viewModel.sendMsgLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_sms_code_msg).text = it
            }
        })

        viewModel.codeTimerLiveData.observe(viewLifecycleOwner, Observer {
            it?.apply {

                requireView().findViewById<Button>(R.id.btn_send_sms_code).isEnabled = this.isFinish

                if (this.isFinish) {
                    requireView().findViewById<Button>(R.id.btn_send_sms_code).text = "重新获取 "
                    // Clearing the value after the finish state means a new observer gets null,
                    // which the ?.apply skips.
                    viewModel.codeTimerLiveData.value = null
                } else {
                    // lastTime is in milliseconds, so 59000 is shown as 59s.
                    requireView().findViewById<Button>(R.id.btn_send_sms_code).text = "${this.lastTime / 1000}s重新获取"
                }
            }
        })
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reset before dismissal because the activity-scoped LiveData would otherwise replay the
        // last message.
        viewModel.sendMsgLiveData.value = ""
        super.onDismiss(dialog)
    }

    fun setOnUnBindBankCardListener(onUnBindBankCardListener: OnUnBindBankCardListener?) {
        this.onUnBindBankCardListener = onUnBindBankCardListener
    }
}
