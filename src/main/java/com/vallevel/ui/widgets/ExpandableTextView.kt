/*
 * Shows text clipped to a maximum line count and, only when the text wraps past that count, shows
 * a button that switches between the full and the clipped text. Line counts are unknown until the
 * content view has a width, so init registers a global layout listener that re-runs setText once
 * that width is non-zero. setText stores the text, lets it wrap with no line limit, reads the line
 * count, then hides the button or shows it in the collapsed state. toggleExpansionStatus flips
 * mIsExpansion and swaps the label, arrow drawable and line limit, and setMaxLine re-runs setText
 * with the stored text.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.emoji.widget.EmojiAppCompatTextView

import com.vallevel.ui.R

/**
 *Description 判断显示 展开按钮：文本超过多少行（mMaxLine）后显示展开，收起按钮，可手动指定最大行数
 */
class ExpandableTextView : LinearLayout {
    private lateinit var mContext: Context
    /**
     * Line limit applied while collapsed; setMaxLine re-runs setText so a new limit takes effect
     * at once.
     */
    private var mMaxLine: Int = 1
    private lateinit var mContentTextView: EmojiAppCompatTextView
    private lateinit var mExpansionButton: TextView
    /**
     * True while all lines are shown; setText sets it back to false whenever it clips the text.
     */
    private var mIsExpansion: Boolean =
        false //是否处于展开状态
    /**
     * The last text passed to setText, kept so the layout listener and setMaxLine can apply it
     * again.
     */
    private var mContent: CharSequence? = null

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        mContext = context
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.tkui_view_expandable, this)
        mContentTextView = findViewById(R.id.tv_content)
        mExpansionButton = findViewById(R.id.v_expansion)
        val observer = mContentTextView.viewTreeObserver
        // Layout passes can run before the text view has a width, so the listener returns until
        // the width is non-zero, then removes itself so it calls setText once.
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mContentTextView.width == 0) {//宽度为 0 时尚未完成布局
                    return
                }

                mContentTextView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                setText(mContent)
            }
        })

        mExpansionButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                toggleExpansionStatus()
            }

        })
        // Stays hidden until setText finds more lines than mMaxLine.
        mExpansionButton.visibility = View.GONE
        // During construction the width is still 0, so this call returns early and the layout
        // listener does the real measuring.
        setText(mContent)
    }

    /**
     * 用户手动点击展开/ 收起，切换当前状态
     */
    private fun toggleExpansionStatus() {
        mIsExpansion = !mIsExpansion
        if (mIsExpansion) {
            mExpansionButton.setText("收起")
            val drawable: Drawable? =
                ContextCompat.getDrawable(mContext, R.drawable.tkui__expand_back_light_up_ic)
            // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
            // set to its minimum size first.
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mExpansionButton.setCompoundDrawables(null, null, drawable, null)
            mContentTextView.maxLines = Integer.MAX_VALUE
        } else {
            val drawable =
                ContextCompat.getDrawable(mContext, R.drawable.tkui__expand_back_light_down_ic)
            drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            mExpansionButton.setCompoundDrawables(null, null, drawable, null)
            mExpansionButton.setText("展开")
            mContentTextView.maxLines = mMaxLine
        }
    }

    fun setMaxLine(maxLine: Int) {
        mMaxLine = maxLine
        setText(mContent)
    }

    fun setText(text: CharSequence?) {
        mContent = text
        if (mContentTextView != null && mExpansionButton != null) {
            // With no width yet the text is only stored here and is not shown.
            if (mContentTextView.width == 0) {//宽度为 0 时尚未完成布局
                return
            }
            // The limit is lifted before the text is set so lineCount is read from the fully
            // wrapped text. Example: 5 lines with mMaxLine 3 gives 5 > 3, so the button appears
            // and the view is clipped to 3 lines; with exactly 3 lines the button stays hidden and
            // the limit stays lifted.
            mContentTextView.maxLines = Int.MAX_VALUE
            mContentTextView.text = mContent
            val measuredHeight = mContentTextView.lineCount
            if (measuredHeight > mMaxLine) {//需要扩展
                val drawable = ContextCompat.getDrawable(
                    mContext,
                    R.drawable.tkui__expand_back_light_down_ic
                )
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mExpansionButton.setCompoundDrawables(null, null, drawable, null)
                mExpansionButton.visibility = View.VISIBLE
                mExpansionButton.setText("展开")
                mContentTextView.maxLines = mMaxLine
                // New text always starts collapsed, so the next tap expands it.
                mIsExpansion = false
            } else {
                mExpansionButton.visibility = View.GONE
            }
        }
    }

}
