/*
 * Shows a centered input dialog that edits the text of the EditText passed to the constructor.
 * onCreate copies that text into its own edtCount field and raises the soft keyboard. btnNegative
 * writes a non-empty entry back to the host and passes its integer value to onEditBackListener,
 * while btnPositive only closes the dialog. Every dismissal hides the keyboard, and onStart sizes
 * the window each time the dialog starts.
 */
package com.vallevel.platform.module.sku.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

/**
 * 商品UI 公共弹出Dialog
 */

class SkuEditViewInputDialog(context: Context, private var mEditText: EditText?) :
    Dialog(context, R.style.base_dialog_style) {

    var onEditBackListener: OnEditBackListener? = null

    interface OnEditBackListener {
        fun onEditTextBack(count: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tk_sku_dialog_edit_input_layout)
        findViewById<EditText>(R.id.edtCount).setText(mEditText?.text)
        // Puts the cursor after the copied text.
        findViewById<EditText>(R.id.edtCount).setSelection(findViewById<EditText>(R.id.edtCount).text.length)
        findViewById<EditText>(R.id.edtCount).setSelectAllOnFocus(true)

        findViewById<Button>(R.id.btnNegative).setOnClickListener {
            try {
                if (findViewById<EditText>(R.id.edtCount).text.isNotEmpty()) {
                    mEditText?.setText(findViewById<EditText>(R.id.edtCount).text)
                    // The host is updated before parsing, so a non-numeric or too-large entry
                    // still changes mEditText; toInt then throws, the listener is skipped and the
                    // catch only dismisses.
                    onEditBackListener?.onEditTextBack(mEditText?.text.toString().toInt())
                }
                dismiss()
            } catch (e: Exception) {
                dismiss()
            }
        }

        findViewById<Button>(R.id.btnPositive).setOnClickListener {
            dismiss()
        }

        // The keyboard request is posted with a 200 ms delay, so it runs after onCreate has
        // returned.
        findViewById<EditText>(R.id.edtCount).postDelayed({
            KeyboardUtils.showSoftInput(findViewById<EditText>(R.id.edtCount))
        }, 200)

        setOnDismissListener {
            KeyboardUtils.hideSoftInput(findViewById<EditText>(R.id.edtCount))
        }
    }

    override fun onStart() {
        super.onStart()
        setCanceledOnTouchOutside(true)
        // The width is the screen width less 40 dp; on a 1080 px screen at density 3 that is 1080
        // - 120 = 960 px.
        DialogWindowHelper.initWindows(
            window,
            Gravity.CENTER,
            ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(40f),
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
    }

}
