/*
 * Keeps amount in step with the number field. The buttons and setAmountEdtCount only write text,
 * while afterTextChanged, as the field's TextWatcher, bounds the text, sets amount and calls the
 * listener. setGoods_storage moves the upper bound and brings a larger amount down with the
 * listener held back.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vallevel.platform.R;

/**
 * A quantity stepper: minus button, number field, plus button. The amount stays between 0 and the
 * goods storage (the most that may be taken); every change, whether from the buttons, typing or
 * setAmountEdtCount, is reported to the listener with this view and the new amount; bringing it down to a lower
 * goods storage is not.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {
    /**
     * The last accepted value; it is also 0 while the field is empty.
     */
    private int amount = 0;
    /**
     * No upper bound until setGoods_storage is called.
     */
    private int goods_storage = Integer.MAX_VALUE;
    private OnAmountChangeListener mListener;

    private final EditText etAmount;
    private final Button btnDecrease;
    private final Button btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);
        etAmount = findViewById(R.id.etAmount);
        btnDecrease = findViewById(R.id.btnDecrease);
        btnIncrease = findViewById(R.id.btnIncrease);
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Set before the watcher is added, so the starting 0 is not reported.
        etAmount.setText(String.valueOf(amount));
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /** The most that may be chosen; a current amount above it is brought down to it, which is no change of the
     *  user's and is not reported (a list row sets it while it binds). */
    public void setGoods_storage(int goods_storage) {
        // A negative bound becomes 0, which leaves only 0 choosable.
        this.goods_storage = Math.max(0, goods_storage);
        if (amount > this.goods_storage) {
            // The listener is taken away only for the write and put back after it. E.g. with
            // amount 5 and a new bound of 3, the field shows 3 and amount becomes 3 without a
            // callback.
            OnAmountChangeListener listener = mListener;
            mListener = null;
            setAmountEdtCount(this.goods_storage);
            mListener = listener;
        }
    }

    /** Shows the amount, kept within 0..goods storage, and reports it. */
    public void setAmountEdtCount(int count) {
        int value = clamp(count);
        // The write runs afterTextChanged, which sets amount and calls the listener; this method
        // does not set amount itself.
        etAmount.setText(String.valueOf(value));
        // Keeps the cursor after the last digit.
        etAmount.setSelection(etAmount.getText().length());
    }

    public int getAmountEdtCount() {
        return amount;
    }

    public EditText getAmoutEdt() {
        return etAmount;
    }

    public void setSubtractButtonEnable(boolean enable) {
        btnDecrease.setEnabled(enable);
    }

    public void setAddButtonEnable(boolean enable) {
        btnIncrease.setEnabled(enable);
    }

    /** Whether the number may be typed in (the buttons stay usable either way). */
    public void setAmountEdtEnable(boolean enable) {
        etAmount.setFocusable(enable);
        etAmount.setFocusableInTouchMode(enable);
        etAmount.setCursorVisible(enable);
    }

    private int clamp(int value) {
        if (value < 0) {
            return 0;
        }
        return Math.min(value, goods_storage);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnDecrease) {
            // At 0 the minus button does nothing, and plus stops at the bound in the same way.
            if (amount > 0) {
                setAmountEdtCount(amount - 1);
            }
        } else if (id == R.id.btnIncrease) {
            if (amount < goods_storage) {
                setAmountEdtCount(amount + 1);
            }
        }
        // The field loses focus after any button tap.
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().isEmpty()) {
            // An empty field counts as 0 but is left empty while the user types.
            amount = 0;
        } else {
            int typed;
            try {
                // A number too large for an int fails to parse and is taken as the bound.
                typed = Integer.parseInt(s.toString());
            } catch (NumberFormatException e) {
                typed = goods_storage;
            }
            int value = clamp(typed);
            // Text is rewritten when it is out of range or not in its plain form; e.g. with a
            // bound of 10, "12" becomes "10" and "007" becomes "7". The rewrite comes back here
            // with text that passes, so the listener hears the change once.
            if (value != typed || !String.valueOf(value).equals(s.toString())) {
                // Writing the bounded value back runs this method again with it.
                etAmount.setText(String.valueOf(value));
                etAmount.setSelection(etAmount.getText().length());
                return;
            }
            amount = value;
        }
        // Also called with 0 when the field is cleared.
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
