/*
 * Shows a dialog that asks for a refund amount and reports it as a Double. Builder copies its
 * settings into the fragment's arguments Bundle under the companion keys. onCreateDialog then
 * takes the theme from getTheme and the view from createContentView, which reads the title, button
 * labels, icon and maximum back out. While the user types, amountTextWatcher cuts the text to two
 * decimal places and caps it at maxAmount. The confirm and cancel callbacks live only in fields
 * set on the built instance, not in the Bundle.
 */
package com.vallevel.platform.refund

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextWatcher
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
import java.util.Locale

class RefundSetAmountFragment : DialogFragment() {

  /**
   * Set after build through setOnAmountConfirm; while null, confirming only dismisses.
   */
  private var onAmountConfirmedCallback: ((Double) -> Unit)? = null
  private var onNegativeClickListener: View.OnClickListener? = null

  fun setOnAmountConfirm(callback: (Double) -> Unit) {
    onAmountConfirmedCallback = callback
  }

  fun setNegativeClickListener(listener: View.OnClickListener?) {
    onNegativeClickListener = listener
  }

  /**
   * Uses getTheme() for the style and only the custom layout, so the title and buttons come from
   * createContentView rather than AlertDialog's own.
   */
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return AlertDialog.Builder(requireContext(), theme)
      .setView(createContentView())
      .create()
  }

  private fun createContentView(): View {
    val contentView =
      LayoutInflater.from(context).inflate(R.layout.fragment_set_refund_amount, null)
    val titleView: TextView = contentView.findViewById(R.id.tv_title)
    val positiveBtn: Button = contentView.findViewById(R.id.btn_positive)
    val negativeBtn: Button = contentView.findViewById(R.id.btn_negative)
    val editAmount: TextInputEditText = contentView.findViewById(R.id.edit_amount)
    // The hint is formatted with maxAmount, which is 0.0 when none was set.
    editAmount.hint =
      getString(R.string.text_refund_max_amount_hint, maxAmount)
    editAmount.addTextChangedListener(amountTextWatcher)
    val title = arguments?.getString(KEY_TITLE)
    val positiveButtonTitle = arguments?.getString(KEY_POSITIVE_TITLE)
    val negativeButtonTitle = arguments?.getString(KEY_NEGATIVE_TITLE)
    // 0 is both getInt's default and the "no icon" marker checked further down.
    val icon = arguments?.getInt(KEY_ICON, 0) ?: 0
    positiveBtn.setOnClickListener {
      // Text that does not parse, such as "" or ".", gives 0.0, so the callback then receives 0.0
      // rather than an error.
      val amount = editAmount.text?.toString() ?: "0.0"
      val value: Double = try {
        amount.toDouble()
      } catch (e: NumberFormatException) {
        0.0
      }
      onAmountConfirmedCallback?.invoke(value)
      dismiss()
    }
    // The listener runs before dismiss and gets the clicked button as its view.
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

  /**
   * Read on each access; missing arguments or key give 0.0, and then any positive input is capped
   * to "0.00".
   */
  private val maxAmount: Double
    get() = arguments?.getDouble(KEY_MAX_AMOUNT) ?: 0.0

  private val amountTextWatcher: TextWatcher = object : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    // Set around the replace below, which fires afterTextChanged again; the nested call returns at
    // once instead of reformatting.
    private var selfChanged = false

    override fun afterTextChanged(s: Editable?) {
      if (selfChanged) return
      var inputText = s?.toString() ?: ""
      // Applies only to text with exactly one dot and more than two digits after it; e.g. "3.999"
      // becomes 3.994 after subtracting 0.005, and "%.2f" gives "3.99".
      val dotArr = inputText.split(".")
      if (dotArr.size == 2 && dotArr[1].length > 2) {
        try {
          // 如果输入的数代小数点后超过2位，强制保留两位 1.42599999 ==> 1.42 非四舍五入
          inputText = String.format(Locale.US, "%.2f", inputText.toDouble() - 0.005)
        } catch (e: NumberFormatException) {
        }
      }

      // Text that fails to parse, such as "", skips the cap and stays as it is; e.g. with
      // maxAmount 50.0, "75" becomes "50.00".
      try {
        // 如果输入的数大于最大退款金额，强制使用最大退款金额
        if (inputText.toDouble() > maxAmount) {
          inputText = String.format(Locale.US, "%.2f", maxAmount)
        }
      } catch (e: NumberFormatException) {
      }
      selfChanged = true
      // Rewrites the whole content on every pass, even when inputText is unchanged.
      s?.replace(0, s.length, inputText, 0, inputText.length)
      if (inputText == s.toString()) {
        // 替换后的文本与当前内容一致时，把光标移到末尾
        Selection.setSelection(s as Spannable, inputText.length)
      }
      // Cleared so the user's next edit is handled again.
      selfChanged = false
    }
  }

  /**
   * Collects settings in fields; nothing reaches the fragment until build.
   */
  class Builder(private val context: Context) {
    private var positiveButtonTitle: String? = null
    private var negativeButtonTitle: String? = null
    private var icon = 0
    private var theme = 0
    private var title: String? = null
    private var message: String? = null

    // 最大退款金额
    private var maxAmount = 0.0

    fun setTheme(@StyleRes theme: Int): Builder {
      this.theme = theme
      return this
    }

    /**
     * String-resource overloads resolve the text with the Builder's context at call time and
     * delegate to the String setters.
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

    fun setMaxAmount(maxAmount: Double): Builder {
      this.maxAmount = maxAmount
      return this
    }

    /**
     * Each call makes a new fragment with a fresh Bundle; callbacks must then be set on the
     * returned instance.
     */
    fun build(): RefundSetAmountFragment {
      val dialog = RefundSetAmountFragment()
      val args = Bundle()
      args.putString(KEY_POSITIVE_TITLE, positiveButtonTitle)
      args.putString(KEY_NEGATIVE_TITLE, negativeButtonTitle)
      args.putString(KEY_MESSAGE, message)
      args.putInt(KEY_ICON, icon)
      args.putInt(KEY_THEME, theme)
      args.putString(KEY_TITLE, title)
      args.putDouble(KEY_MAX_AMOUNT, maxAmount)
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
