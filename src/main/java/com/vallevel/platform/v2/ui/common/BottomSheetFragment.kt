/*
 * Shows a subclass's content inside a shared bottom-sheet dialog frame that has a title and a
 * close button. onCreateView inflates the frame, gets the content from onCreateContentView and
 * adds it to the frame's container. onViewCreated then makes the close button dismiss the dialog,
 * sets the title from pageTitle, and passes the container's first child to onContentViewCreated.
 * onStart lays the dialog window out at full width and content height, anchored to the bottom. The
 * view callbacks are final, so subclasses plug in only through the three abstract hooks.
 */
package com.vallevel.platform.v2.ui.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import com.vallevel.platform.R
import com.vallevel.platform.widgets.dialog.DialogWindowHelper

abstract class BottomSheetFragment : DialogFragment() {

    companion object {

        private val TAG = BottomSheetFragment::class.java.simpleName
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, and that happens after onCreate.
        setStyle(STYLE_NO_TITLE, R.style.SkuDialogStyle)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        val view =
            inflater.inflate(R.layout.bottom_sheet_fragment, container, false)
        val viewContainer = view.findViewById<FrameLayout>(com.vallevel.ui.R.id.container)
        val contentView = onCreateContentView(inflater, viewContainer, savedInstanceState)
        // Replaces whatever layout params the content was inflated with, so it always fills the
        // width and the sheet grows to fit the content's height.
        contentView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        viewContainer.addView(contentView)
        return view
    }

    abstract fun onCreateContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.btn_close).setOnClickListener { dismiss() }
        val tvTitle = requireView().findViewById<TextView>(R.id.tv_title)
        tvTitle.text = pageTitle()
        // Reads the content back as child 0 of the container, so the content view added in
        // onCreateView is expected to be the first child there.
        onContentViewCreated(
            requireView().findViewById<FrameLayout>(R.id.container).getChildAt(0),
            savedInstanceState
        )
    }

    abstract fun pageTitle(): String

    abstract fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?)

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        // Runs on every start, once the dialog exists. If dialog is null, a null window is passed
        // on.
        DialogWindowHelper.initWindows(
            dialog?.window, Gravity.BOTTOM,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
