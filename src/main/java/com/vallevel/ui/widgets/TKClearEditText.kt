/*
 * Shows a clear icon at the end of an edit field only while the field has focus and holds text,
 * and empties the field when a finger lifts inside that icon's area. The constructor picks the end
 * icon and sets the bounds of both icons. It then registers the view as its own focus listener and
 * text watcher. Both of these callbacks route into setClearIconVisible, which rebuilds the
 * compound drawables each time. A one-second horizontal shake animation is also offered.
 */
package com.vallevel.ui.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.vallevel.ui.R

/**
 * 带有清理按钮编辑框
 */
class TKClearEditText(context: Context, attrs: AttributeSet) : AppCompatEditText(context, attrs),
    View.OnFocusChangeListener, TextWatcher {

    /**
     * Kept even while hidden, so setClearIconVisible can put it back; the right slot of
     * compoundDrawables is the only live sign of visibility.
     */
    private var mClearDrawable: Drawable? = null
    private var mStartDrawable: Drawable? = null
    /**
     * Set by onFocusChange and read by onTextChanged, so text changes while unfocused never bring
     * the icon back.
     */
    private var hasFoucs = false

    init {
        // 获取EditText的DrawableEnd,即右边的删除图标
        mClearDrawable = compoundDrawables[2]
        // Used when the layout gives no right drawable, so the icon is never absent.
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(context, R.drawable.tkui_ic_tk_edit_view_clean)
        }
        // setCompoundDrawables draws with each drawable's existing bounds, so both icons get their
        // intrinsic size here or they would not be visible.
        mStartDrawable = compoundDrawablesRelative[0]
        mStartDrawable?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)

        }
        mClearDrawable!!.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }
        // Starts hidden; the listeners are attached afterwards, so this call triggers nothing
        // else.
        setClearIconVisible(false)
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    /**
     * 处理删除事件
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action === MotionEvent.ACTION_UP) {
            // The right slot is non-null only while the icon is shown, so taps on the hidden
            // icon's area do nothing.
            if (compoundDrawables[2] != null) {
                // totalPaddingRight includes the icon width, so the hit band lies between the
                // icon's left edge and the right padding; e.g. width 500, totalPaddingRight 80 and
                // paddingRight 20 give 420 < x < 480, with y unchecked.
                val touchable = (event.x > width - totalPaddingRight
                        && event.x < width - paddingRight)
                if (touchable) {
                    // This setText fires onTextChanged, which hides the icon while focused; the
                    // event still reaches super afterwards.
                    this.setText("")
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        hasFoucs = hasFocus
        if (hasFocus) {
            // On gaining focus the icon reflects the current text, so a field that already has
            // text shows it at once.
            setClearIconVisible(text!!.isNotEmpty())
        } else {
            setClearIconVisible(false)
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    fun setClearIconVisible(visible: Boolean) {
        val right = if (visible) mClearDrawable else null
        // Always reapplies the start drawable captured at construction instead of the current left
        // one, while keeping the top and bottom drawables.
        setCompoundDrawables(mStartDrawable, compoundDrawables[1], right, compoundDrawables[3])
    }

    /**
     * 当输入结束后判断是否显示清除图标
     */
    override fun onTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Runs for programmatic setText as well as typing.
        if (hasFoucs) {
            setClearIconVisible(s.isNotEmpty())
        }
    }

    /**
     * 设置晃动动画
     * tkClearEditText.setShakeAnimation();
     */
    fun setShakeAnimation() {
        // Uses five cycles, so each swing takes 200 ms of the 1000 ms duration.
        this.animation = shakeAnimation(5)
    }

    /**
     * 晃动动画
     * @param counts 1秒钟晃动多少下
     */
    fun shakeAnimation(counts: Int): Animation? {
        // CycleInterpolator maps progress to a sine of counts cycles, ranging from -1 to 1, so the
        // view moves between -10 and +10 px on x.
        val translateAnimation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
        translateAnimation.interpolator = CycleInterpolator(counts.toFloat())
        translateAnimation.duration = 1000
        return translateAnimation
    }


    /**
     * No-op required by TextWatcher.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable) {}
}
