/*
 * An EditText that drops focus when the back key is released before the input method handles it.
 * Clearing focus first and then passing the key on means focus listeners fire, and the keyboard
 * still closes as usual.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that gives up its focus when the back key closes the soft keyboard, so the
 * focus-change listeners of the share price rows see the edit end.
 */
public class TextEditTextView extends AppCompatEditText {

    public TextEditTextView(Context context) {
        super(context);
    }

    public TextEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // Clears focus on every back release while this field is focused, not only when the
            // keyboard is showing.
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
