/*
 * Demo screen wiring three buttons to three dialog styles: a platform AlertDialog with a message
 * and an inflated layout, the library's common dialog with title, icon, custom view and two
 * dismissing listeners, and a bottom dialog holding a custom view. Each tap builds a fresh dialog
 * through its builder, calls create, then show, so nothing is kept between taps.
 */
package com.vallevel.ui

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog

import com.vallevel.ui.dialog.TKBottomDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

class DialogActivityKt : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tkui_activity_tk_widget_base_dialog)

        findViewById<Button>(R.id.btn_message).setOnClickListener {
            // AlertDialog.Builder.setView(int) needs LOLLIPOP
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                TODO("VERSION.SDK_INT < LOLLIPOP")
            } else {
                // setView takes a layout resource id here, so the layout is inflated inside the
                // dialog below the message; the positive button only dismisses.
                val dialog = AlertDialog.Builder(this)
                        .setTitle("msg alert")
                        .setMessage("test")
                        .setView(R.layout.tkui_dialog_common_layout)
                        .setPositiveButton("confirm") { dialog, which -> dialog.dismiss() }
                        .create()
                dialog.show()
            }
        }

        // Negative and positive labels are set separately from their listeners, and both listeners
        // here just dismiss the dialog they receive.
        findViewById<Button>(R.id.btn_common).setOnClickListener {
            val dialog = TKCommonDialog.Builder(this)
                    .setTitle("title")
                    .setContent("这是测试提示内容")
                    .setNegativeText("确定")
                    .setPositiveText("辅助操作")
                    .setTitleIcon(R.drawable.tkui_ic_tk_exclamation_mask_black)
                    .setCustomView(R.layout.tkui_custom_test_view)
                    .setOnPositiveListener(object : TKDialogInterface.OnClickListener {
                        // The which argument is ignored; the passed dialog, not a captured
                        // reference, is dismissed.
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            dialog.dismiss()
                        }
                    })
                    .setOnNegativeListener(object : TKDialogInterface.OnClickListener {
                        override fun onClick(dialog: AppCompatDialog, which: Int) {
                            dialog.dismiss()

                        }
                    })
                    .create()
            // A new dialog is built on every tap, so repeated taps can stack several dialogs.
            dialog.show()
        }

        findViewById<Button>(R.id.btn_center_custom).setOnClickListener {
            // Only a title and a custom layout are set, with no button listeners attached.
            val dialog = TKBottomDialog.Builder(this)
                    .setTitle("這是測試")
                    .setView(R.layout.tkui_custom_test_view)
                    .create()

            dialog.show()
        }

    }

}
