/* Stand-in for the PIN entry field (PinEntryEditText, not served): only the members this app calls.
   A one-line text field; when the text reaches its android:maxLength (6 if none) the listener gets it. */
package com.alimuzaffar.lib.pin;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Shows as a plain text field without the per-character boxes or underlines that the library's
 * PinEntryEditText draws.
 */
public class PinEntryEditText extends AppCompatEditText {

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }

    private OnPinEnteredListener listener;

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
        addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == maxLength()) listener.onPinEntered(s);
            }
        });
    }

    public void setOnPinEnteredListener(OnPinEnteredListener l) {
        listener = l;
    }

    private int maxLength() {
        for (InputFilter f : getFilters()) {
            if (f instanceof InputFilter.LengthFilter) return ((InputFilter.LengthFilter) f).getMax();
        }
        return 6;
    }
}
