/*
 * A Builder gathers the icon, the texts and the button titles into a Bundle, which becomes the
 * fragment's arguments. onViewCreated reads that Bundle back and binds each view, hiding any part
 * that was left unset. The positive listener is set on the built instance, not through Builder.
 * The dialog style is picked in onCreate, the layout is inflated in onCreateView, and the window
 * is sized in onStart.
 */
package com.vallevel.common.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.vallevel.common.R

/**
 * A small question dialog (icon, title, message, two buttons) made with Builder. The negative
 * button only closes it; the positive one runs the positive click listener, then closes it.
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Values wait in the Builder's own Bundle until build. The Context is used only to turn title
     * resource ids into strings.
     */
    class Builder(private val context: Context) {
        private val args = Bundle()

        fun setIcon(iconResId: Int): Builder {
            args.putInt(KEY_ICON, iconResId)
            return this
        }

        /**
         * The id is resolved to a string now, through the Builder's context, and is then stored
         * like a plain title.
         */
        fun setTitle(titleResId: Int): Builder = setTitle(context.getString(titleResId))

        fun setTitle(title: String): Builder {
            args.putString(KEY_TITLE, title)
            return this
        }

        fun setMessage(message: String): Builder {
            args.putString(KEY_MESSAGE, message)
            return this
        }

        fun setNegativeButtonTitle(title: String): Builder {
            args.putString(KEY_NEGATIVE, title)
            return this
        }

        fun setPositiveButtonTitle(title: String): Builder {
            args.putString(KEY_POSITIVE, title)
            return this
        }

        fun build(): AlertDialogFragment {
            // Bundle(args) copies the entries, so calling setters again on the same Builder does
            // not change a fragment that was already built.
            return AlertDialogFragment().apply { arguments = Bundle(args) }
        }
    }

    companion object {
        /**
         * Builder writes with these keys and onViewCreated reads with them; renaming a key on only
         * one side loses that value.
         */
        private const val KEY_ICON = "com.vallevel.common:alertIcon"
        private const val KEY_TITLE = "com.vallevel.common:alertTitle"
        private const val KEY_MESSAGE = "com.vallevel.common:alertMessage"
        private const val KEY_NEGATIVE = "com.vallevel.common:alertNegative"
        private const val KEY_POSITIVE = "com.vallevel.common:alertPositive"
    }

    /**
     * On a positive click it runs before dismiss and gets the clicked button as its view. When it
     * is null, the button only dismisses.
     */
    private var mPositiveClickListener: View.OnClickListener? = null

    fun setPositiveClickListener(listener: View.OnClickListener?) {
        mPositiveClickListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to come before the dialog is created, which happens after onCreate.
        // STYLE_NO_TITLE drops the window's own title bar.
        setStyle(STYLE_NO_TITLE, R.style.BaseTkDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.tk_alert_dialog_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments; build always sets them.
        val args = requireArguments()
        val icon = view.findViewById<ImageView>(R.id.iv_alert_icon)
        // getInt gives 0 when no icon was set, so 0 means no icon and the image view is removed
        // from the layout.
        val iconResId = args.getInt(KEY_ICON)
        if (iconResId != 0) {
            icon.setImageResource(iconResId)
        } else {
            icon.visibility = View.GONE
        }
        bindText(view.findViewById(R.id.tv_alert_title), args.getString(KEY_TITLE))
        bindText(view.findViewById(R.id.tv_alert_message), args.getString(KEY_MESSAGE))
        val negative = view.findViewById<Button>(R.id.btn_alert_negative)
        bindText(negative, args.getString(KEY_NEGATIVE))
        negative.setOnClickListener { dismiss() }
        val positive = view.findViewById<Button>(R.id.btn_alert_positive)
        bindText(positive, args.getString(KEY_POSITIVE))
        positive.setOnClickListener {
            mPositiveClickListener?.onClick(it)
            dismiss()
        }
    }

    /**
     * Null or empty text hides the view with GONE, so a dialog with no message collapses that row.
     */
    private fun bindText(view: TextView, text: String?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        // The width is four fifths of the screen width, e.g. 1080 px gives 864 px, and the height
        // follows the content. This is done in onStart because the dialog window exists by then.
        dialog?.window?.setLayout(resources.displayMetrics.widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
