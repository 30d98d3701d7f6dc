/*
 * Shows a non-cancelable, centered agreement prompt whose message text carries one tappable phrase
 * that opens the agreement page in CustomBarWebActivity. onCreateView inflates the layout, then
 * onViewCreated turns the matching phrase into a Clickable span and wires the two buttons. onStart
 * then sizes the window and blocks dismissal. Both choices are reported through OnAppExitListener:
 * continuing passes false, while confirming exit in a second TKCommonDialog passes true and then
 * closes the app.
 */
package com.vallevel.platform.widgets

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.DialogFragment
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.module.main.h5.CustomBarWebActivity
import com.vallevel.platform.utils.AntiShakeUtils
import com.vallevel.platform.widgets.dialog.DialogWindowHelper
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

class TkAgreementDialog : DialogFragment() {

    /**
     * Optional. When it is unset, the continue button does nothing, and confirming exit still
     * closes the app without notifying anyone.
     */
    private var onAppExitListener: OnAppExitListener? = null

    interface OnAppExitListener {
        fun onAppExitState(isExit: Boolean)
    }

    fun setOnAppExitListener(listener: OnAppExitListener) {
        this.onAppExitListener = listener
    }

    override fun onStart() {
        super.onStart()
        // The dialog only exists once the fragment has created it, so the window setup runs here
        // rather than in onCreateView. The width is the screen width minus 40dp: a 1080px screen
        // at density 3 gives 1080 - 120 = 960px, about 20dp of margin on each side when centered.
        val dialogWindow = dialog
        dialogWindow?.run {
            setCanceledOnTouchOutside(false)
            // Making the dialog itself non-cancelable ignores the back key as well as outside
            // touches, so the user has to pick one of the two buttons.
            setCancelable(false)
            DialogWindowHelper.initWindows(this.window, Gravity.CENTER, (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f)), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView: TextView = requireView().findViewById(R.id.tv_msg_01)
        //全部文本
        val textString = textView.text
        //点击的文本
        val clickString = getString(R.string.tk_dialog_agreement_click)
        //开始索引
        val startIndex = textString.indexOf(clickString)
        //结束索引
        val endIndex = startIndex + clickString.length

        // Precondition: the layout text must contain the click string, or indexOf returns -1 and
        // setSpan rejects the negative start. For example, the text "Read the agreement" with the
        // click string "agreement" gives start 9 and end 18.
        val styleClick = SpannableString(textString)

        // The span covers only the range from startIndex up to endIndex, so only that phrase is
        // styled and clickable, not the rest of the message.
        styleClick.setSpan(Clickable(object : View.OnClickListener {
            override fun onClick(v: View) {
                CustomBarWebActivity.lunch(requireContext(), "https://m.mall.example" + AGREEMENT_PATH_URL, null)
            }
        }), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
        // transparent highlight hides the tint normally drawn while the link is pressed.
        requireView().findViewById<TextView>(R.id.tv_msg_01).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.tv_msg_01).highlightColor = Color.parseColor("#00000000")


        requireView().findViewById<TextView>(R.id.tv_msg_01).text = styleClick

        // Reports consent with false but does not dismiss this dialog; closing it is left to the
        // listener.
        requireView().findViewById<Button>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onAppExitListener?.onAppExitState(false)
            }
        })


        requireView().findViewById<TextView>(R.id.tvExit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A second confirmation dialog. Its positive button cancels by dismissing only
                // itself, which leaves the agreement dialog open.
                TKCommonDialog.Builder(requireContext())
                    .setTitle("提示")
                    .setContent("您确定不同意，并退出APP？")
                    .setPositionButton("取消", object : TKDialogInterface.OnClickListener{
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            dialog.dismiss()
                        }
                    })
                    .setNegativeButton("退出App", object : TKDialogInterface.OnClickListener{
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            // The listener is told before AppUtils.exitApp runs, so it is called
                            // while the app is still running.
                            onAppExitListener?.onAppExitState(true)
                            AppUtils.exitApp()
                        }
                    })
                    .create().show()
            }
        })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The super result is ignored. The layout is inflated with attachToRoot false because the
        // fragment attaches the returned view itself.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.tk_dialog_tk_agreement, container, false)
        return view
    }

    /**
     * A span that also implements View.OnClickListener. Taps that AntiShakeUtils.isInvalidClick
     * rejects are dropped before they reach the wrapped listener, and a null listener makes the
     * span inert.
     */
    open class Clickable(private val mListener: View.OnClickListener?) : ClickableSpan(), View.OnClickListener {
        override fun onClick(v: View) {
            if (AntiShakeUtils.isInvalidClick(v)) return
            if (mListener != null) mListener.onClick(v)
        }

        /**
         * Replaces the default link style with a fixed colour, no underline and no shadow.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#ff0078FF")
            ds.isUnderlineText = false

            ds.clearShadowLayer()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): TkAgreementDialog {
            return TkAgreementDialog()
        }

        /**
         * The path that is appended to the host string when opening the agreement page.
         */
        const val AGREEMENT_PATH_URL = "/Publicx/zm_agreement"
    }
}
