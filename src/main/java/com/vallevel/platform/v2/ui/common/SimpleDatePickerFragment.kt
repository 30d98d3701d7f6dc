/*
 * Shows two NumberPicker wheels in a dialog anchored to the bottom of the screen. newInstance puts
 * the starting year and month into the arguments Bundle but keeps the listener only in a field.
 * onViewCreated reads the arguments back, clamped to the wheels' ranges, and confirming passes the
 * two wheel values straight to the listener. Months run from 0 to 12, so a receiver must read 0 as
 * the whole year rather than as January. An instance made without newInstance has no listener and
 * dismisses itself in onCreate.
 */
package com.vallevel.platform.v2.ui.common

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import com.vallevel.platform.R
import java.util.Calendar

/**
 * Bottom dialog for picking a year and a month of it; month 0 (shown as "全年") means the whole
 * year. The years offered are the last ten up to this one. Confirming hands the choice to the
 * listener and closes.
 */
class SimpleDatePickerFragment : DialogFragment() {

    interface OnDateSelectedListener {
        fun onDateSelected(year: Int, month: Int)
    }

    companion object {
        private const val KEY_YEAR = "com.vallevel.platform:pickerYear"
        private const val KEY_MONTH = "com.vallevel.platform:pickerMonth"
        /**
         * With the current year Y, the year wheel runs from Y-9 to Y, which is ten entries.
         */
        private const val YEARS_BACK = 9

        fun newInstance(listener: OnDateSelectedListener, year: Int, month: Int): SimpleDatePickerFragment {
            val fragment = SimpleDatePickerFragment()
            // The listener is never written to the arguments, so the Bundle cannot carry it into a
            // re-created instance.
            fragment.mListener = listener
            fragment.arguments = Bundle().apply {
                putInt(KEY_YEAR, year)
                putInt(KEY_MONTH, month)
            }
            return fragment
        }
    }

    private var mListener: OnDateSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title style is set in onCreate because the dialog is built from it after this
        // point.
        setStyle(STYLE_NO_TITLE, R.style.SkuDialogStyle)
        // A picker re-created after the process died has lost its listener: nothing to answer to.
        if (mListener == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_simple_date_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val thisYear = Calendar.getInstance().get(Calendar.YEAR)
        val yearPicker = view.findViewById<NumberPicker>(R.id.np_year)
        val monthPicker = view.findViewById<NumberPicker>(R.id.np_month)
        val firstYear = thisYear - YEARS_BACK
        yearPicker.minValue = firstYear
        yearPicker.maxValue = thisYear
        // Turning wrapping off keeps the scroll from jumping from the newest year back to the
        // oldest.
        yearPicker.wrapSelectorWheel = false
        yearPicker.setFormatter { "${it}年" }
        // The start year is clamped: asking for Y-15 shows Y-9, and a future year shows Y. A
        // missing argument falls back to the current year.
        yearPicker.value = (arguments?.getInt(KEY_YEAR, thisYear) ?: thisYear).coerceIn(firstYear, thisYear)

        monthPicker.minValue = 0
        monthPicker.maxValue = 12
        // Index 0 carries the whole-year label and index n reads as month n, so the wheel value is
        // the month number itself.
        monthPicker.displayedValues = Array(13) { if (it == 0) "全年" else "${it}月" }
        monthPicker.wrapSelectorWheel = false
        // A month outside 0..12, such as 13 or -1, is clamped to 12 or 0 instead of leaving the
        // wheel unset.
        monthPicker.value = (arguments?.getInt(KEY_MONTH, 0) ?: 0).coerceIn(0, 12)

        view.findViewById<Button>(R.id.btn_picker_cancel).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.btn_picker_confirm).setOnClickListener {
            // The raw wheel values are passed on, with month 0 forwarded unchanged for a
            // whole-year choice.
            mListener?.onDateSelected(yearPicker.value, monthPicker.value)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window exists only once the dialog has been created, so the bottom gravity and full
        // width are applied here rather than in onCreateView.
        dialog?.window?.apply {
            setGravity(Gravity.BOTTOM)
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
