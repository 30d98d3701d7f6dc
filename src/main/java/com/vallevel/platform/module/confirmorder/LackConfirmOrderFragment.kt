/*
 * Bottom sheet for choosing between two lack-handling options, FIRST and FULL. It reads the lack
 * info from the activity-scoped ConfirmViewModel and pre-checks the matching box. A tap on either
 * row or box writes the chosen LackType back to that object, restyles the titles and dismisses the
 * sheet. Every dismissal sets dataChangePriceMediatorLiveData to true.
 */
package com.vallevel.platform.module.confirmorder

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.vallevel.common.fragment.SkipCollapseBottomSheetFragment
import com.vallevel.platform.R
import com.vallevel.platform.bean.confirmorder.LackType

class LackConfirmOrderFragment : SkipCollapseBottomSheetFragment(){
    private lateinit var confirmOrderViewModel:ConfirmViewModel


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_custom_confirm_lack_view, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the lackType assignments below go to the
        // object that lackData returned to this sheet.
        confirmOrderViewModel = ViewModelProvider(requireActivity()).get(ConfirmViewModel::class.java)
        val mConfirmLackInfo = confirmOrderViewModel.lackData
        requireView().findViewById<ImageButton>(R.id.btn_close)
            .setOnClickListener {
            dismiss()
        }
        // With null lack info neither box is pre-checked, and taps still restyle and dismiss but
        // record nothing.
        if (mConfirmLackInfo!=null){
            if (mConfirmLackInfo.lackType == LackType.FIRST){
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).isChecked = true
            }else if (mConfirmLackInfo.lackType == LackType.FULL){
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).isChecked = true
            }
        }
        // Tapping a row calls its checkbox's performClick, so both paths share one handler.
        requireView().findViewById<ConstraintLayout>(R.id.ll_lack_first)
            .setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).performClick()
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first)
            .setOnClickListener {
            // The click has already toggled the box when this runs. If the tap unchecked it, it is
            // checked again; otherwise the other box is cleared. For example, tapping FIRST while
            // it is checked unchecks it, sets it back to checked and records FIRST.
            if (!requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).isChecked){
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).isChecked = true
            }else{
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).isChecked = false
            }
            mConfirmLackInfo?.lackType = LackType.FIRST
            checkUi()
            dismissAllowingStateLoss()
        }
        requireView().findViewById<ConstraintLayout>(R.id.ll_lack_full)
            .setOnClickListener {
            requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).performClick()
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full)
            .setOnClickListener {
            // Same handling as the FIRST box, for FULL.
            if (!requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).isChecked){
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).isChecked = true
            }else{
                requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).isChecked = false
            }
            mConfirmLackInfo?.lackType = LackType.FULL
            checkUi()
            dismissAllowingStateLoss()
        }
        checkUi()


    }

    /**
     * Fires for the close button, either choice and any other dismissal, so the signal does not
     * show that the lack type changed.
     */
    override fun onDismiss(dialog: DialogInterface) {
        confirmOrderViewModel.dataChangePriceMediatorLiveData.value = true
        super.onDismiss(dialog)
    }

    /**
     * Resets both titles to grey and normal weight, then makes the checked option's title black
     * and bold; FIRST wins if both are checked.
     */
    private fun checkUi(){
        requireView().findViewById<TextView>(R.id.tv_title_full).setTextColor(Color.parseColor("#666666"))
        requireView().findViewById<TextView>(R.id.tv_title_full).paint?.isFakeBoldText = false
        requireView().findViewById<TextView>(R.id.tv_title_first).setTextColor(Color.parseColor("#666666"))
        requireView().findViewById<TextView>(R.id.tv_title_first).paint?.isFakeBoldText = false
        if (requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_first).isChecked){
            requireView().findViewById<TextView>(R.id.tv_title_first).paint?.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.tv_title_first).setTextColor(Color.parseColor("#000000"))
        }else{
            if (requireView().findViewById<AppCompatCheckBox>(R.id.chk_order_full).isChecked){
                requireView().findViewById<TextView>(R.id.tv_title_full).paint?.isFakeBoldText = true
                requireView().findViewById<TextView>(R.id.tv_title_full).setTextColor(Color.parseColor("#000000"))
            }
        }

    }
}
