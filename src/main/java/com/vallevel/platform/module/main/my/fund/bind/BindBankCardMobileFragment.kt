/*
 * Runs the SMS verification step of binding a bank card: it reads the card details passed in its
 * arguments, requests a code for the card's mobile number and finishes the activity once binding
 * succeeds. onCreate parses the arguments and copies them into the view model before onViewCreated
 * sends the first code, so that order matters. The view model reports back through LiveData, and
 * the observers here turn those values into button states, a countdown, a message line and the
 * activity result.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.fund.AuthResultBankCardInfo
import com.vallevel.platform.databinding.TkFragmentBindBankCardMobileBinding
import com.vallevel.platform.utils.CountDownTimerUtils
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment

class BindBankCardMobileFragment : TkAppFragment() {
    private var dataBinding: TkFragmentBindBankCardMobileBinding? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it survives view
     * recreation and keeps the mobileNumber and authInfo set in onCreate.
     */
    private val viewModel: BindBankCardMobileViewModel by lazy {
        ViewModelProvider(this).get(BindBankCardMobileViewModel::class.java)
    }
    /**
     * Filled in onCreate from the JSON string that getArgs wrote; it must be set before onCreate
     * hands it to the view model.
     */
    private lateinit var authInfo: AuthResultBankCardInfo
    private var editTimer: CountDownTimerUtils? = null
    private var codeRequested = false

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_bind_bank_card_mobile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            authInfo = GsonUtil.getInstance().fromJson(it.getString(BIND_INFO_KEY), AuthResultBankCardInfo::class.java)
        }

        // This has to happen before onViewCreated, because the automatic sendCode there reads
        // mobileNumber from the view model.
        viewModel.apply {
            mobileNumber = this@BindBankCardMobileFragment.authInfo.mobileNumber
            this.authInfo = this@BindBankCardMobileFragment.authInfo
        }
    }

    override fun onCreateView(mainView: View) {
        mainView?.also {
            dataBinding = DataBindingUtil.bind<TkFragmentBindBankCardMobileBinding>(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding?.setViewModel(viewModel)

        // The countdown is attached to the send view with a 60,000 ms total and a 1,000 ms step,
        // which is 60 ticks; it is started only after a successful send.
        editTimer = CountDownTimerUtils(60_000L, 1_000, requireView().findViewById(R.id.sentSmsCode));

        requireView().findViewById<EditText>(R.id.etVerCode).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The bind button is enabled at exactly six characters: "12345" leaves it
                // disabled, "123456" enables it, and a seventh character disables it again.
                requireView().findViewById<Button>(R.id.btnBind).isEnabled = s!=null && s.toString().length ==6
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)
        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        // On true, the send view stays disabled and the countdown starts. On false, sendCode had
        // already disabled the view, so it is re-enabled and relabelled "重新发送" to let the user
        // retry by hand.
        viewModel.smsSendLiveData.observe(viewLifecycleOwner,  object : Observer<Boolean> {
            override fun onChanged(sendSuccess: Boolean) {
                if(sendSuccess){
                    requireView().findViewById<TextView>(R.id.sentSmsCode).isEnabled = false
                    editTimer?.start()
                }else{
                    requireView().findViewById<TextView>(R.id.sentSmsCode).text = "重新发送"
                    requireView().findViewById<TextView>(R.id.sentSmsCode).isEnabled = true;
                }
            }
        })

        viewModel.smsMsgLiveData.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(msg: String?) {
               requireView().findViewById<TextView>(R.id.tvMsg).text = msg
            }
        })

        // Only success is handled, with RESULT_OK and finish. On failure the view model has
        // already shown a toast, so the screen stays open for another try.
        viewModel.bindBankCardLiveData.observe(viewLifecycleOwner, object :Observer<Boolean>{
            override fun onChanged(bindSuccess: Boolean) {
                if(bindSuccess){
                    requireActivity().setResult(RESULT_OK)
                    requireActivity().finish()
                }
            }
        })

        // A code is requested as soon as the view first exists, so the user does not press send first;
        // sendCode disables the button immediately to block a second request.
        if (savedInstanceState == null && !codeRequested) {
            codeRequested = true
            viewModel.sendCode(requireView().findViewById<TextView>(R.id.sentSmsCode)!!)
        }
    }

    companion object {
        const val BIND_INFO_KEY = "com.vallevel.platform.BindBankCardMobileFragment.bind_info_key"

        /**
         * This is the counterpart of onCreate: the info is stored as a Gson JSON string under
         * BIND_INFO_KEY and parsed back into AuthResultBankCardInfo there.
         */
        fun getArgs(info: AuthResultBankCardInfo): Bundle {
            val args = Bundle()
            args.putString(BIND_INFO_KEY, GsonUtil.getInstance().toJson(info))
            return args
        }
    }
}
