/*
 * Gives a shared helper that treats a null or whitespace-only EditText as empty. It also attaches
 * a listener that shows the trimmed text length as "n/100" in a TextView after each edit.
 */
package com.vallevel.platform.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**********************
 * EditText辅助类
 *
 */
public class EditTextHelper {
	public static EditTextHelper getInstance() {
		return EditTextHelperHolder.instance;
	}

	/**
	 * The holder class is loaded on the first getInstance call, so the instance is created lazily,
	 * and the JVM's class initialization makes that creation thread-safe.
	 */
	private static class EditTextHelperHolder {
		private static final EditTextHelper instance = new EditTextHelper();
	}

	public Boolean isEditTextEmpty(EditText data) {
		return data == null || data.getText().toString().trim().length() == 0;
	}

	/**
	 * 监听 EditText 输入，并在 TextView 中显示已输入长度（xx/100）
	 */
	public void setEditTextLength(final EditText mEditText, final TextView textView) {
		// If either view is null, no listener is attached and the counter never updates.
		if (mEditText != null && textView != null) {
			mEditText.addTextChangedListener(new TextChangeListener(textView, mEditText));
		}
	}

	private class TextChangeListener implements TextWatcher {
		private TextView tv_text;
		private EditText mEditText;

		public TextChangeListener(TextView tv_text, EditText mEditText) {
			this.tv_text = tv_text;
			this.mEditText = mEditText;
		}

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Counts trimmed text, so "  ab " shows "2/100"; the 100 is only displayed and input
			// past it is not blocked.
			String string = mEditText.getText().toString().trim();
			if (string.length() > 0) {
				tv_text.setText(String.format("%s/100", string.length()));
			} else {
				tv_text.setText("0/100");
			}
		}
	}
}
