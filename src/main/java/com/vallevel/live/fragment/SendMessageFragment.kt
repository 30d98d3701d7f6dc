/*
 * Shows a bottom-sheet dialog for typing a live comment and passes the trimmed text to the
 * activity-scoped LiveViewModel. The draft is stored in SendMessageViewModel when the view is
 * destroyed. It is written back when that LiveData is observed again, so reopening the dialog
 * restores the draft. A layout listener on the field closes the sheet once the window's visible
 * bottom edge matches its first recorded value.
 */
package com.vallevel.live.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vallevel.live.R
import com.vallevel.live.utils.CharFilter

/**
 * 发表评论对话框
 */
class SendMessageFragment : BottomSheetDialogFragment() {

    /**
     * Both view models are scoped to the activity, so every instance of this dialog shares them;
     * this is what lets the draft outlive the fragment.
     */
    private val viewModel: LiveViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LiveViewModel::class.java)
    }

    private val cacheViewModel: SendMessageViewModel by lazy {
        ViewModelProvider(requireActivity()).get(SendMessageViewModel::class.java)
    }

    private val reusableRect = Rect()
    /**
     * Stays null until the first layout pass, which stores a copy of that visible frame;
     * reusableRect is refilled in place on every pass.
     */
    private var initWindowRect: Rect? = null

    /**
     * LiveData replays its latest value to a new observer, so a reopened dialog gets the previous
     * draft.
     */
    private val mCachedInputObserver = Observer<String> {
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).setText(it)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AutoHideBottomSheetDialog(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.live_input_sth_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEND -> {
                    sendMessage()
                    return@OnEditorActionListener true
                }
                else -> return@OnEditorActionListener false
            }
        })
        // Only the first call records the frame; later calls compare its bottom edge.
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).addOnLayoutChangeListener(View.OnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            v.getWindowVisibleDisplayFrame(reusableRect)
            if (initWindowRect == null) {
                initWindowRect = Rect(reusableRect)
            } else {
                // Example: the first pass records bottom 1920; a later bottom of 1100 keeps the
                // sheet open, and bottom 1920 again dismisses it.
                if (initWindowRect?.bottom == reusableRect.bottom) {
                    this.dismiss()
                }
            }
        })
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).filters = arrayOf(CharFilter.wnrCharFilter())

        // Dismisses even when sendMessage sent nothing, whereas the IME send action leaves the
        // sheet open for empty input.
        requireView().findViewById<AppCompatButton>(R.id.btn_send).setOnClickListener {
            sendMessage()
            this.dismiss()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer, which calls requireView, runs only while
        // the view exists.
        cacheViewModel.cachedInputLiveData.observe(viewLifecycleOwner, mCachedInputObserver)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).requestFocus()
    }

    override fun onDestroyView() {
        // Read before super while the view still exists; after a successful send the field was
        // cleared, so an empty draft is cached.
        val text = requireView().findViewById<AppCompatEditText>(R.id.edit_message).text?.toString()
        cacheViewModel.cacheInput(text)
        super.onDestroyView()
    }

    /**
     * 发送评论
     */
    private fun sendMessage() {
        val text = requireView().findViewById<AppCompatEditText>(R.id.edit_message).text?.toString() ?: ""
        // Cleared before the emptiness check, so whitespace-only input is wiped even though
        // nothing is sent.
        requireView().findViewById<AppCompatEditText>(R.id.edit_message).text = null
        val message = text.trim()
        if (message.isNotEmpty()) {
            viewModel.sendMessage(message)
            this.dismiss()
        }
    }

    private class AutoHideBottomSheetDialog(context: Context)
        : BottomSheetDialog(context, R.style.AppTheme_InputSthDialog) {

        override fun onCreate(savedInstanceState: Bundle?) {
            // Both window settings are applied before super.onCreate builds the sheet.
            val window = this.window
            window?.let {
                //弹窗显示时自动弹出软键盘
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            }
            super.onCreate(savedInstanceState)
        }

    }

}
