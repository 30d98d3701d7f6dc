/*
 * Shows a dialog that asks for a free-text remark and hands back the typed string unchanged.
 * Builder writes the title, button labels, message, icon and theme into the arguments Bundle under
 * the companion keys. onCreateDialog takes the theme from getTheme and the view from
 * createContentView, which reads them back. There is no input filter or maximum, and the confirm
 * and cancel callbacks are kept only in fields set on the built instance.
 */
package com.vallevel.platform.refund

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputEditText

class RefundSetRemarkFragment : DialogFragment() {
  /**
   * Receives the remark text exactly as typed, with no trimming or parsing.
   */
  private var onAmountConfirmedCallback: ((String) -> Unit)? = null
  private var onNegativeClickListener: View.OnClickListener? = null

  fun setOnAmountConfirm(callback: (String) -> Unit) {
    onAmountConfirmedCallback = callback
  }

  fun setNegativeClickListener(listener: View.OnClickListener?) {
    onNegativeClickListener = listener
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Uses getTheme() for the style and only the custom layout, so the title and buttons come from
    // createContentView.
    return AlertDialog.Builder(requireContext(), theme)
      .setView(createContentView())
      .create()
  }

  private fun createContentView(): View {
    val contentView =
      LayoutInflater.from(context).inflate(R.layout.fragment_set_remark, null)
    val titleView: TextView = contentView.findViewById(R.id.tv_title)
    val positiveBtn: Button = contentView.findViewById(R.id.btn_positive)
    val negativeBtn: Button = contentView.findViewById(R.id.btn_negative)
    // The remark is read from the field with id edit_amount in fragment_set_remark.
    val editAmount: TextInputEditText = contentView.findViewById(R.id.edit_amount)
    val title = arguments?.getString(KEY_TITLE)
    val positiveButtonTitle = arguments?.getString(KEY_POSITIVE_TITLE)
    val negativeButtonTitle = arguments?.getString(KEY_NEGATIVE_TITLE)
    // 0 is getInt's default and marks "no icon" for the check below.
    val icon = arguments?.getInt(KEY_ICON, 0) ?: 0
    positiveBtn.setOnClickListener {
      // A null Editable gives the string "0.0"; an empty field passes "" through.
      val amount = editAmount.text?.toString() ?: "0.0"
      onAmountConfirmedCallback?.invoke(amount)
      dismiss()
    }
    negativeBtn.setOnClickListener { v: View? ->
      onNegativeClickListener?.onClick(v)
      dismiss()
    }
    positiveBtn.text = positiveButtonTitle
    negativeBtn.text = negativeButtonTitle
    titleView.text = title
    if (icon != 0) {
      titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
    }
    return contentView
  }

  override fun getTheme(): Int {
    // 0 when no theme was set or arguments are missing.
    return arguments?.getInt(KEY_THEME, 0) ?: 0
  }

  private val maxAmount: Double
    get() = arguments?.getDouble(KEY_MAX_AMOUNT) ?: 0.0

  /**
   * Holds settings in fields until build; it has no max-amount setter.
   */
  class Builder(private val context: Context) {
    private var positiveButtonTitle: String? = null
    private var negativeButtonTitle: String? = null
    private var icon = 0
    private var theme = 0
    private var title: String? = null
    private var message: String? = null

    fun setTheme(@StyleRes theme: Int): Builder {
      this.theme = theme
      return this
    }

    /**
     * String-resource overloads resolve the text with the Builder's context and delegate to the
     * String setters.
     */
    fun setTitle(@StringRes title: Int): Builder {
      return setTitle(context.getString(title))
    }

    fun setIcon(@DrawableRes icon: Int): Builder {
      this.icon = icon
      return this
    }

    fun setNegativeButtonTitle(@StringRes title: Int): Builder {
      return setNegativeButtonTitle(context.getString(title))
    }

    fun setPositiveButtonTitle(@StringRes title: Int): Builder {
      return setPositiveButtonTitle(context.getString(title))
    }

    fun setMessage(@StringRes message: Int): Builder {
      return setMessage(context.getString(message))
    }

    fun setNegativeButtonTitle(title: String): Builder {
      negativeButtonTitle = title
      return this
    }

    fun setPositiveButtonTitle(title: String): Builder {
      positiveButtonTitle = title
      return this
    }

    fun setMessage(message: String): Builder {
      this.message = message
      return this
    }

    fun setTitle(title: String): Builder {
      this.title = title
      return this
    }

    /**
     * Each call makes a new fragment and Bundle; callbacks must be set afterwards on the returned
     * instance.
     */
    fun build(): RefundSetRemarkFragment {
      val dialog = RefundSetRemarkFragment()
      val args = Bundle()
      args.putString(KEY_POSITIVE_TITLE, positiveButtonTitle)
      args.putString(KEY_NEGATIVE_TITLE, negativeButtonTitle)
      args.putString(KEY_MESSAGE, message)
      args.putInt(KEY_ICON, icon)
      args.putInt(KEY_THEME, theme)
      args.putString(KEY_TITLE, title)
      dialog.arguments = args
      return dialog
    }
  }

  /**
   * Keys shared by build and the getters; a key written under one name and read under another
   * falls back to the default.
   */
  companion object {
    private const val KEY_POSITIVE_TITLE = "com.vallevel:positiveTitle"
    private const val KEY_NEGATIVE_TITLE = "com.vallevel:negativeTitle"
    private const val KEY_MESSAGE = "com.vallevel:message"
    private const val KEY_ICON = "com.vallevel:icon"
    private const val KEY_THEME = "com.vallevel:theme"
    private const val KEY_TITLE = "com.vallevel:title"
    private const val KEY_MAX_AMOUNT = "com.vallevel:maxAmount"

  }
}
