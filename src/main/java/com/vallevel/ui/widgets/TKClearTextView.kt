/*
 * Provides a text view with a search icon at the start and a clear icon at the end, where the
 * clear icon shows only after setTextClearable is given non-empty text. A finger lift inside the
 * shown clear icon calls clear, which empties the text, notifies the listener and removes the
 * icon. The overridden setCompoundDrawables forces the start icon and the remembered right icon
 * into every update. This means callers cannot swap the left drawable.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.vallevel.ui.R

class TKClearTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {
    private var mContext: Context? = null
    private var mDrawableRight: Drawable? = null
    private var mDrawableStart: Drawable? = null
    /**
     * Refreshed from the clear icon on each ACTION_UP before the hit test.
     */
    private var mBounds: Rect? = null // 删除按钮
    private var mOnTextClearListener: OnTextClearListener? = null


    init {
        initialize(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private fun initialize(context: Context) {
        mContext = context

        // Bounds are required because icons are applied through setCompoundDrawables.
        mDrawableRight = ContextCompat.getDrawable(context,R.drawable.tkui_ic_tk_edit_view_clean)
        mDrawableRight?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        mDrawableStart = ContextCompat.getDrawable(context,R.drawable.tkui_ic_toolbar_text_search)
        mDrawableStart?.let {
            it.setBounds(0,0,it.intrinsicWidth,it.intrinsicHeight)
        }
        // Being clickable makes the view accept the gesture so ACTION_UP reaches onTouchEvent;
        // minWidth is in pixels.
        isClickable = true
        minWidth = 120
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Any passed left drawable is ignored, and a non-null right replaces the remembered clear
     * icon. A null right still shows the previous one.
     */
    override fun setCompoundDrawables(
        left: Drawable?,
        top: Drawable?,
        right: Drawable?,
        bottom: Drawable?
    ) {
        if (null != right) {
            mDrawableRight = right
        }
        super.setCompoundDrawables(mDrawableStart, top, mDrawableRight, bottom);
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            // Needs the icon to be shown as well as set, so a hidden icon's area is not a target.
            if (mDrawableRight != null && compoundDrawables[2] != null) {
                mBounds = mDrawableRight?.bounds;
                val x = event.x.toInt()
                val y = event.y.toInt()

                // Example: width 300, icon width 48 and paddingRight 12 accept x from 252 to 288,
                // and y must lie inside the vertical padding.
                if (
                    x >= (width - mBounds?.width()!!)
                    && x <= (width - paddingRight)
                    && y >= paddingTop
                    && y <= (height - paddingBottom)
                ) {
                    this.clear();
                    // The event becomes a cancel so super ends the gesture without performing a
                    // click.
                    event.action = MotionEvent.ACTION_CANCEL;
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Null or empty text hides the clear icon; top and bottom drawables are always cleared.
     */
    fun setTextClearable(text: CharSequence?) {
        setText(text)
        if (text == null || text.isEmpty()) {
            super.setCompoundDrawables(mDrawableStart, null, null, null);
        } else {
            super.setCompoundDrawables(mDrawableStart, null, mDrawableRight, null);
        }
    }

    /**
     * 清除输入框内容
     */
    private fun clear() {
        // Empties the text and hides the icon; the call after the listener keeps the icon hidden
        // even if the listener sets new text.
        this.setTextClearable("")
        if (null != mOnTextClearListener) {
            mOnTextClearListener?.onTextClear(this);
        }
        super.setCompoundDrawables(mDrawableStart, null, null, null);
    }

    fun setOnTextClearListener(onTextClearListener: OnTextClearListener?) {
        mOnTextClearListener = onTextClearListener;
    }

    /**
     * Notified only from clear, that is from a tap on the icon.
     */
    interface OnTextClearListener {

        /**
         * Called when a view's text has been cleared.
         *
         * @param v The view whose text has been cleared.
         */
        fun onTextClear(v: TKClearTextView?)

    }
}
