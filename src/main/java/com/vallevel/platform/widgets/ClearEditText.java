/*
 * Adds a tappable clear icon to an edit text. The icon lives in the right compound drawable slot
 * and shows only while the field has focus and holds text. The view is its own focus listener and
 * text watcher, so onFocusChange and onTextChanged both go through setClearIconVisible, which
 * rewrites that slot. Releasing a touch on the icon empties the text, and a static helper builds a
 * horizontal shake.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.vallevel.platform.R;

/**
 * 自定义控件 EditText
 * 可删除内容的EditText
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮资源
     */
    private Drawable mClearDrawable;
    /**
     * 是否有焦点
     */
    private boolean hasFoucs;
    /**
     * start 按钮资源
     */
    private Drawable mStartDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //通过引用系统的默认样式 ， 得到控件的默认样式
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called from the three-argument constructor, which the other two reach by chaining. A right
     * drawable from XML becomes the clear icon; otherwise a bundled default is loaded.
     */
    private void init() {
        // 获取全部 的 drawableLeft , DrawableRight , DrawableTop , DrawableBottom
        mClearDrawable = getCompoundDrawables()[2];
        mStartDrawable = getCompoundDrawables()[0];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.ic_search_close);
        }
        // 设置宽高的属性
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // setCompoundDrawables draws with the drawable's own bounds, which is why setBounds runs
        // just above. The icon starts hidden even when text is preset.
        setClearIconVisible(false);
        // If outside code later calls setOnFocusChangeListener, that listener replaces this one,
        // and the icon then stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    /**
     * 当输入框里面内容发生变化的时候回调的方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }


    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     *               TranslateAnimation参数—4个数据依次为 fromX toX fromY toY
     */
    public static Animation shakeAnimation(int counts) {
        // CycleInterpolator runs a sine over counts cycles, so the view swings to +10 px and to
        // -10 px and ends back at 0. With counts 5 that gives five swings in the 1000 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置 在  EditText的宽度 - 图标到控件右边的间距 - 图标的宽度  和
     * EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向就没有考虑
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right slot is filled only while the icon shows, so a hidden icon cannot clear.
            // With width 300, paddingRight 10 and totalPaddingRight 50, a release at x between 250
            // and 290 clears the text.
            if (getCompoundDrawables()[2] != null && event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())))) {
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }
}
