/*
 * Builds and shows the confirm-order, refund and remark dialogs with the TKBottomDialog and
 * TKCommonDialog builders. Each function creates its dialog, wires the buttons and calls show at
 * once, returning nothing. Button handlers dismiss the dialog before calling the caller's
 * listener, and a null listener is simply skipped. Two of the dialogs also post SkuCloseEvent on
 * RxBus from their reselect button. @file:JvmName lets Java code call these functions as static
 * methods of DialogHelperKt.
 */
@file:JvmName("DialogHelperKt")

package com.vallevel.platform.widgets.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.vallevel.platform.R
import com.vallevel.platform.adapter.main.confirmorder.ConfirmOrderExpressAdapter
import com.vallevel.platform.bean.confirmorder.ExpressCompanyBean
import com.vallevel.platform.module.confirmorder.ConfirmTextUtil
import com.vallevel.platform.module.sku.event.SkuCloseEvent
import com.vallevel.platform.utils.rx.RxBus
import com.vallevel.ui.dialog.TKBottomDialog
import com.vallevel.ui.dialog.TKCommonDialog
import com.vallevel.ui.dialog.TKDialogInterface

/**
 * Selection is stored in the beans' isSelect flags, not in the dialog. The caller's list therefore
 * holds the last tap after the dialog closes. A tap does not dismiss the dialog; the listener
 * receives it so it can close it.
 */
fun showConformLogisticsDialog(context: Context, expressList: List<ExpressCompanyBean>, listener: DialogHelper.OnConfirmOrderExpressClickListener?) {
    val contentView = LayoutInflater.from(context).inflate(R.layout.custom_confirm_express_list, null)
    val dialog = TKBottomDialog.Builder(context)
            .setTitle("配送方式")
            .setView(contentView)
            .create()
    val recyclerView = contentView.findViewById<RecyclerView>(com.syvador.platform.R.id.recycler)
    recyclerView.layoutManager = LinearLayoutManager(context)
    val adapter = ConfirmOrderExpressAdapter(expressList)
    adapter.bindToRecyclerView(recyclerView)
    adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>, view: View, position: Int) {
            // Clearing every flag before setting the tapped one leaves exactly one selection, as
            // long as adapter.data holds the same beans as expressList. For example, tapping
            // position 2 leaves only that bean true.
            expressList.forEach {
                it.isSelect = false
            }
            (adapter.data[position] as ExpressCompanyBean).isSelect = true
            listener?.onExprexxClick(dialog, adapter.data[position] as ExpressCompanyBean)
            // A full refresh is used because the previously selected row also changed.
            adapter.notifyDataSetChanged()
        }
    })
    dialog.show()
}

/**
 * The positive button ("取消") only dismisses. The negative button dismisses and then calls
 * listener, so the caller acts only on the negative choice.
 */
fun showConfirmOrderLackDialog(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setContent(ConfirmTextUtil.formatLackDialogTextColor(context))
            .setPositiveText("取消")
            .setNegativeText("确认代发")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setOnNegativeListener(object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    // The listener gets the dialog after it has already been dismissed.
                    listener?.onClick(dialog, which)
                }
            })
            .setOnPositiveListener(object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                }
            })
            .create()
            .show()
}

/**
 * "继续下单" dismisses the dialog and calls listener. "返回重选" dismisses it and posts SkuCloseEvent
 * without calling listener.
 */
fun showConfirmOrderDialog701(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setContent(context.getString(R.string.confirm_order_error_price_msg))
            .setNegativeText("继续下单")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setOnNegativeListener(object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    listener?.onClick(dialog, which)
                }
            })
            .setPositiveText("返回重选")
            .setOnPositiveListener(object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    RxBus.getIntanceBus().post(SkuCloseEvent())
                }
            })
            .create()
            .show()
}
/**
 * This dialog has a single button, which dismisses it, posts SkuCloseEvent and then calls
 * listener, in that order.
 */
fun showConfirmOrderDialog702(context: Context, listener: TKDialogInterface.OnClickListener?) {
    TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setContent(context.getString(R.string.confirm_order_error_product))
            .setNegativeText("返回重选")
            .setOnNegativeListener(object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    RxBus.getIntanceBus().post(SkuCloseEvent())
                    listener?.onClick(dialog, which)
                }
            })
            .create()
            .show()
}

/**
 * Both buttons dismiss the dialog and call the same listener, so the caller has to tell them apart
 * by which.
 */
fun showReturnProductDialogChange(context: Context, listener: TKDialogInterface.OnClickListener?) {
    val returnDialog = TKCommonDialog.Builder(context)
            .setTitle("系统消息")
            .setTitleIcon(R.drawable.tkui_ic_tk_question_mask_black)
            .setContent(context.getString(R.string.tk_refund_dialog_msg))
            .setPositionButton("取消", object : TKDialogInterface.OnClickListener {
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    listener?.onClick(dialog, which)
                }
            })
            .setNegativeText("清空")
            .setOnNegativeListener(object : TKDialogInterface.OnClickListener {
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    dialog.dismiss()
                    listener?.onClick(dialog, which)
                }
            })
            .create()
    // These are set on the created dialog so that the back key and outside taps cannot close it;
    // only the two buttons can.
    returnDialog.setCancelable(false)
    returnDialog.setCanceledOnTouchOutside(false)
    returnDialog.show()
}

/**
 * The dialog's field is filled from the caller's EditText, and its text is copied back only when
 * "确定" is tapped.
 */
fun showTkInputRemarkDialog(context: Context, editText: EditText) {
    val contentView = LayoutInflater.from(context).inflate(R.layout.tk_include_confirm_order_remark_layout, null)
    val edt = contentView.findViewById<EditText>(R.id.edtRemark)
    edt.setText(editText.text)
    // Places the caret after the copied text; for example, a 5-character remark gives selection 5.
    edt.setSelection(edt.length())
    TKCommonDialog.Builder(context)
            .setCustomView(contentView)
            .setPositiveText("取消")
            .setNegativeButton("确定", object : TKDialogInterface.OnClickListener{
                override fun onClick(dialog: AppCompatDialog, which: Int) {
                    // Only this handler writes back, so "取消" leaves the caller's EditText as it
                    // was.
                    editText.setText(edt.text)
                }
            })
            .create()
            .show()
}
