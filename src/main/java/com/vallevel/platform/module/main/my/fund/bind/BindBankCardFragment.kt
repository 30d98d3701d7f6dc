/*
 * Collects bank card binding details for a personal or company account and hands them to an
 * activity-scoped view model for submission. Arguments carry the bind type and JSON account info;
 * onCreate decodes them, and onViewCreated prefills fields, wires text watchers that copy input
 * into the view model, and opens bank, city and branch pickers that fill in codes. The branch
 * picker needs the bank class code and city code first. When the view model reports auth success,
 * the mobile verification screen opens with request code 1000, and its OK result leads to the
 * success screen and finishes the activity.
 */
package com.vallevel.platform.module.main.my.fund.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jakewharton.rxbinding2.view.RxView
import com.vallevel.platform.R
import com.vallevel.platform.bean.main.my.BindAuthInfo
import com.vallevel.platform.bean.main.my.fund.AuthResultBankCardInfo
import com.vallevel.platform.bean.main.my.fund.BankInfoBean
import com.vallevel.platform.bean.main.my.fund.DotBankBean
import com.vallevel.platform.databinding.TkFragmentBindBankCardBinding
import com.vallevel.platform.utils.FlexibleToast
import com.vallevel.platform.utils.gson.GsonUtil
import com.vallevel.platform.v2.ui.common.TkAppFragment
import com.vallevel.platform.v2.ui.statisticsundelivered.UnContentActivity
import com.vallevel.ui.widgets.TableInputLineView
import com.dorletec.util.formatter.PriceFormatter
import java.util.concurrent.TimeUnit

class BindBankCardFragment : TkAppFragment() {

    /**
     * Scoped to the activity, not the fragment, so the instance is shared with anything else using
     * BindBankCardViewModel in the same activity; it is created lazily on first access in
     * onCreate.
     */
    private val viewModel: BindBankCardViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BindBankCardViewModel::class.java)
    }


    /**
     * Stays PERSONAL_TYPE unless arguments supply another value, and is copied into both the view
     * model and the layout binding.
     */
    private var bindType = PERSONAL_TYPE

    companion object {
        const val BIND_TYPE = "com.vallevel.platform.bind_type"
        const val BIND_ACCOUNT_DATA = "com.vallevel.platform.bind_account_data"
        const val PERSONAL_TYPE = 1
        const val COMPANY_TYPE = 2

        /**
         * Counterpart of onCreate: the account info travels as a JSON string under
         * BIND_ACCOUNT_DATA and is parsed back with the same GsonUtil instance.
         */
        fun getBindArgs(bindType: Int, accountInfo: BindAuthInfo?): Bundle {
            val bundle = Bundle()
            bundle.putInt(BIND_TYPE, bindType)
            bundle.putString(BIND_ACCOUNT_DATA, GsonUtil.getInstance().toJson(accountInfo))
            return bundle
        }

    }


    private var authInfo: BindAuthInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.tk_fragment_bind_bank_card
    }

    private var dataBinding: TkFragmentBindBankCardBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, authInfo stays null, so no fields are prefilled, and
        // viewModel.bindType is never assigned here.
        arguments?.let { bundle ->
            authInfo = GsonUtil.getInstance().fromJson<BindAuthInfo>(
                    bundle.getString(BIND_ACCOUNT_DATA),
                    BindAuthInfo::class.java
            )

            bindType = bundle.getInt(BIND_TYPE, PERSONAL_TYPE)
            // Must run before any bank pick, because showBankDialog branches on
            // viewModel.bindType, not on this fragment's field.
            viewModel.bindType = bindType

        }
    }

    /**
     * Base-class hook that receives the inflated root; later uses of dataBinding are null-safe in
     * case binding yields nothing.
     */
    override fun onCreateView(mainView: View) {
        if (mainView != null) {
            dataBinding = DataBindingUtil.bind(mainView)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout's binding variable the same type the view model holds.
        dataBinding?.bindType = bindType
        // Prefills name, company name and the ID card number passed through
        // PriceFormatter.formatIdCard with 4 and 4, only when account info was decoded.
        authInfo?.let {
            view.findViewById<TableInputLineView>(R.id.nameTable).getInputEditText().setText(it.userManageName)
            view.findViewById<TableInputLineView>(R.id.accountTable).getInputEditText().setText(it.userCompanyName)
            view.findViewById<TableInputLineView>(R.id.idCardTable).getInputEditText().setText(PriceFormatter.formatIdCard(it.userIdCard, 4, 4))
        }
        view.findViewById<TableInputLineView>(R.id.bankNumberTable).getInputEditText().inputType = EditorInfo.TYPE_CLASS_NUMBER
        // Each edit overwrites viewModel.bankCardNumber with the whole current text, so clearing
        // the field leaves an empty string.
        view.findViewById<TableInputLineView>(R.id.bankNumberTable).getInputEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.bankCardNumber = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        view.findViewById<TableInputLineView>(R.id.mobileTable).getInputEditText().inputType = EditorInfo.TYPE_CLASS_PHONE
        view.findViewById<TableInputLineView>(R.id.mobileTable).getInputEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.mobileNumber = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Unlike the card and mobile fields, no input type is set, so any characters reach
        // userCompanyUscc.
        view.findViewById<TableInputLineView>(R.id.companyTable).getInputEditText().addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                viewModel.userCompanyUscc = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // The listener is set on both the inner edit text and the wrapper view, so a tap on either
        // opens the picker, and each tap shows a new dialog.
        view.findViewById<TableInputLineView>(R.id.bankTable).getInputEditText().setOnClickListener {

            showBankDialog(it)


        }

        view.findViewById<TableInputLineView>(R.id.bankTable).setOnClickListener {

            showBankDialog(it)


        }

        view.findViewById<TableInputLineView>(R.id.bankAddressTable).setOnClickListener {
            showBankCityDialog(it)
        }
        view.findViewById<TableInputLineView>(R.id.bankAddressTable).getInputEditText().setOnClickListener {
            showBankCityDialog(it)
        }
        view.findViewById<TableInputLineView>(R.id.bankV2Table).setOnClickListener {
            showBranchDialog(it)
        }
        view.findViewById<TableInputLineView>(R.id.bankV2Table).getInputEditText().setOnClickListener {
            showBranchDialog(it)
        }
        initViewModel()

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // submits once; the subscription lives in the view model's disposable container.
        viewModel.getDisposable().add(RxView.clicks(view.findViewById(R.id.btnNext))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe {
                    viewModel.onSubmit(requireView().findViewById(R.id.btnNext))
                })
    }

    /**
     * The branch lookup needs bankClsCode and cityCode; in the shown code, bankClsCode is set only
     * by the COMPANY_TYPE case of showBankDialog, and cityCode only by the city picker.
     */
    private fun showBranchDialog(view: View) {
        if (viewModel.bankClsCode.isEmpty() || viewModel.cityCode.isEmpty()) {
            FlexibleToast.showCustomToast(requireContext(), "请先选择开户行和开户所在地")
            return
        }

        val dialogFragment = BranchDialogFragment.newInstance(BranchDialogFragment.getArgs(viewModel.bankClsCode, viewModel.cityCode))
        dialogFragment.setOnBranchInfoCallBack(object : BranchDialogFragment.OnBranchInfoCallBack {
            override fun onBranchData(data: DotBankBean?) {
                data?.let {
                    // A branch choice overwrites bankCode, replacing any value set by the bank
                    // picker.
                    viewModel.bankCode = it.bank_no
                    requireView().findViewById<TableInputLineView>(R.id.bankV2Table).getInputEditText().setText(it.bank_name)
                }
                // The dialog closes even when the callback delivers null, leaving the earlier
                // selection untouched.
                dialogFragment.dismiss()
            }

        })
        dialogFragment.show(childFragmentManager, BranchDialogFragment::class.java.simpleName)
    }

    /**
     * 所有省市code
     */
    private fun showBankCityDialog(view: View) {

        // Writes the chosen city name into the field and its code into viewModel.cityCode, which
        // later gates showBranchDialog.
        val dialogFragment = BankCityDialogFragment.newInstance()
        dialogFragment.setOnBankCityCallBackListener(object : BankCityDialogFragment.OnBankCityCallBackListener {
            override fun onCityCallBack(cityName: String, cityCode: String) {
                requireView().findViewById<TableInputLineView>(R.id.bankAddressTable).getInputEditText().setText(cityName)
                viewModel.cityCode = cityCode
                dialogFragment.dismiss()
            }

        })
        dialogFragment.show(childFragmentManager, BankCityDialogFragment::class.java.simpleName)

    }

    /**
     * 所有银行code
     */
    private fun showBankDialog(it: View) {
        // For PERSONAL_TYPE the bank's bank_code goes into bankCode; for COMPANY_TYPE its
        // bank_clscode goes into bankClsCode. Any other type stores no code but still shows the
        // bank name.
        val dialogFragment = BankListDialogFragment.newInstance()
        dialogFragment.setOnBankCallBackListener(object : BankListDialogFragment.OnBankCallBackListener {
            override fun onBankData(bankInfo: BankInfoBean) {
                when (viewModel.bindType) {
                    PERSONAL_TYPE -> {
                        viewModel.bankCode = bankInfo.bank_code
                    }

                    COMPANY_TYPE -> {
                        viewModel.bankClsCode = bankInfo.bank_clscode
                    }

                }
                requireView().findViewById<TableInputLineView>(R.id.bankTable).getInputEditText().setText(bankInfo.bank_name)
                dialogFragment.dismiss()
            }

        })
        dialogFragment.show(childFragmentManager, BankListDialogFragment::class.java.simpleName)
    }


    /**
     * Request code 1000 matches the one used when initViewModel opens BindBankCardMobileFragment.
     * Any other code or result leaves the user on this form.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            UnContentActivity.intentFor(requireContext(), BindSuccessFragment::class.java, null, "绑定成功", BindSuccessFragment::class.java.simpleName)
            // Finishing the host activity removes this form from the back stack once the success
            // screen has been started.
            requireActivity().finish()
        }

    }

    /**
     * Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed even
     * though the view model outlives it; this runs from onViewCreated.
     */
    private fun initViewModel() {
        viewModel.toastMessageLiveData.observe(viewLifecycleOwner, toastMessageObserver)
        viewModel.loadingState.observe(viewLifecycleOwner, mFragmentLoadingState)
        // Each auth success emission opens the mobile verification screen for a result with code
        // 1000, passing the auth result through BindBankCardMobileFragment.getArgs.
        viewModel.authSuccessLiveData.observe(viewLifecycleOwner, object : Observer<AuthResultBankCardInfo> {
            override fun onChanged(info: AuthResultBankCardInfo) {
                UnContentActivity.intentFragmentFor(
                        this@BindBankCardFragment,
                        BindBankCardMobileFragment::class.java,
                        BindBankCardMobileFragment.getArgs(info),
                        "手机号验证",
                        BindBankCardMobileFragment::class.java.simpleName,
                        1000
                )


            }

        })
    }

}
