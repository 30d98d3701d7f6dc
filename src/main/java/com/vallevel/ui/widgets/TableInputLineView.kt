/*
 * Forms one input row from an inflated layout holding a title, a required mark, an edit field and
 * a line view. The constructor copies styled attributes, inflates the layout and binds the
 * children. It then applies the attributes in order through the same methods callers use later.
 * For required rows the line view is enabled only while the input is non-empty. This is rechecked
 * after every edit, while optional rows keep the line enabled.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.vallevel.ui.R

/**
 * 表单形式的输入框
 */
class TableInputLineView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs) {
    private val lineView: TextView
    private val inputEdt: EditText
    private val titleTv: TextView
    private val titleIconTv: TextView
    private var isRequiredOptions: Boolean = false

    private var titleText: String? = null
    private var hintText: String? = null
    private var isInputEnable = true

    // 输入框图标
    private var inputIconDrawable: Drawable? =
        ContextCompat.getDrawable(context, R.drawable.tkui_ic_tk_back_dropdown_light)
    private var inputSingle = true

    /**
     * INVISIBLE rather than GONE keeps the mark's space, so titles of required and optional rows
     * line up.
     */
    private fun checkOptions() {
        if (isRequiredOptions) {
            titleIconTv.visibility = View.VISIBLE
        } else {
            titleIconTv.visibility = View.INVISIBLE
        }
    }

    private fun checkLineState(s: Editable?) {

        if (isRequiredOptions) {
            // Null or empty text gives false, so a required row's line turns disabled as soon as
            // the field is emptied.
            lineView.isEnabled = s?.toString()?.let {
                !TextUtils.isEmpty(it)
            }?:false
        } else {
            lineView.isEnabled = true
        }
    }


    fun isInputEnable(): Boolean {
        return isInputEnable
    }

    /**
     * Disabling removes cursor and focus but not programmatic setText. Enabling requests focus,
     * and the constructor calls this, so an enabled field takes focus when it is created.
     */
    fun setInputEnable(isEnable: Boolean) {
        isInputEnable = isEnable
        inputEdt.isCursorVisible = isEnable
        inputEdt.isFocusable = isEnable
        inputEdt.isFocusableInTouchMode = isEnable
        if (isEnable) {
            inputEdt.requestFocus()
        }
        requestLayout()
        invalidate()
    }

    /**
     * Bounds are set because setCompoundDrawables needs them. A null icon clears the right slot,
     * and the other three slots are kept.
     */
    fun setInputEdtIcon(drawableIcon: Drawable?) {
        inputIconDrawable = drawableIcon
        drawableIcon?.let {
            it.setBounds(0,0, it.intrinsicWidth, it.intrinsicHeight)
        }

        val compoundDrawables = inputEdt.compoundDrawables
        inputEdt.setCompoundDrawables(
            compoundDrawables[0],
            compoundDrawables[1],
            inputIconDrawable,
            compoundDrawables[3]
        )

        requestLayout()
        invalidate()
    }

    /**
     * 获取输入框的值
     */
    fun getInputText(): String {
        return inputEdt.text.toString()
    }

    /**
     * 获取输入框
     */
    fun getInputEditText(): EditText {
        return inputEdt
    }

    companion object {
        val TAG = TableInputLineView::class.java.simpleName.toString()
    }

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.TableInputLineView)
        isRequiredOptions = typeArray.getBoolean(R.styleable.TableInputLineView_isRequiredOptions, false)
        titleText = typeArray.getString(R.styleable.TableInputLineView_inputTitleText)
        hintText = typeArray.getString(R.styleable.TableInputLineView_inputEdtHint)
        isInputEnable = typeArray.getBoolean(R.styleable.TableInputLineView_inputEnable, true)
        inputIconDrawable = typeArray.getDrawable(R.styleable.TableInputLineView_inputIconDrawable)
        inputSingle = typeArray.getBoolean(R.styleable.TableInputLineView_inputSingle, true)
        // All values are copied out before recycle, since the TypedArray must not be read
        // afterwards.
        typeArray.recycle()
        // Inflates into this layout; every findViewById below depends on it.
        LayoutInflater.from(context).inflate(R.layout.tkui_view_table_input_line, this)
        lineView = findViewById(R.id.line_view)
        titleTv = findViewById(R.id.tv_input_title)

        // Null or empty titles fall back to a fixed default.
        if (titleText == null || titleText!!.isEmpty()){
            titleText = "默认标题"
        }

        titleTv.text = titleText

        titleIconTv = findViewById(R.id.tv_is_mandatory)
        inputEdt = findViewById(R.id.edt_input)
        // Only afterTextChanged is used; it re-evaluates the line state after each edit.
        inputEdt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                checkLineState(s)
            }
        })

        setInputEnable(isInputEnable)

        if (hintText == null || hintText!!.isEmpty()){
            hintText = "默认输入框提示文字"
        }

        inputEdt.hint = hintText

        // inputSingle true limits the field to one line; false lifts the limit entirely.
        if (inputSingle) {
            inputEdt.maxLines = 1
            inputEdt.isSingleLine = true
        } else {
            inputEdt.maxLines = Int.MAX_VALUE
            inputEdt.isSingleLine = false
        }

        checkOptions()
        // The watcher fires only on change, so the initial state is computed here; an empty
        // required row starts with the line disabled.
        checkLineState(inputEdt.text)
        // Applies the attribute icon, or clears the right slot when none was given.
        setInputEdtIcon(inputIconDrawable)
    }

}
