/*
 * Extends NoEmojiEditText with a right-hand icon that is shown while the field is enabled and
 * non-empty, and that clears the text when pressed unless another listener is set. updateIcon runs
 * from init, afterTextChanged, setEnabled and setIcon. It keeps the other compound drawables as
 * they are. The click behaviour is swapped through setOnIconClickListener.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.vallevel.platform.R;

public class IconEditText extends NoEmojiEditText {
    private static final int ICON_DEFAULT = R.drawable.common_input_clear_icon;

    private Drawable drawableIcon;
    private OnIconClickListener onIconClickListener = new OnClearIconClickListener();

    public IconEditText(Context context) {
        super(context);
        init(context, null);
    }

    public IconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IconEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Without attributes, as from the one-argument constructor, no icon is loaded here, so
        // drawableIcon stays null until setIcon is called.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconEditText);
        drawableIcon = ContextCompat.getDrawable(context, a.getResourceId(0, ICON_DEFAULT));
        updateIcon();
        a.recycle();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        updateIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            // The hit zone is the compound padding on the right, which includes the icon's width
            // while it is shown. The press is still passed on to the base class afterwards.
            if (x >= getWidth() - getCompoundPaddingRight() && x < getWidth()) {
                // Setting a null listener through setOnIconClickListener turns the icon tap off.
                if (this.onIconClickListener != null) {
                    this.onIconClickListener.onIconClick(this);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        if (isIconVisible()) {
            // The intrinsic-bounds variant sizes the icon from its own dimensions, so no separate
            // setBounds call is needed.
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawableIcon, drawables[3]);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], null, drawables[3]);
        }
    }

    protected boolean isIconVisible() {
        return isEnabled() && length() > 0;
    }

    public void setMaxLength(int maxLength) {
        // Replaces the whole filter array with a single length filter.
        setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public void setIcon(@DrawableRes int resId) {
        drawableIcon = ContextCompat.getDrawable(getContext(), resId);
        updateIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateIcon();
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public static class OnClearIconClickListener implements OnIconClickListener {

        @Override
        public void onIconClick(EditText editText) {
            editText.setText("");
        }
    }

    public interface OnIconClickListener {
        void onIconClick(EditText editText);
    }
}
