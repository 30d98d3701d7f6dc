/*
 * Sets up a ClearEditText in its constructor for one-line text with a search action key. The two
 * shorter constructors pass the standard edit text style on.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

/**
 * The one-line search box of the search screens: a clearable field whose keyboard shows a search
 * key, so callers run the search from the editor action.
 */
public class CaptureEditView extends ClearEditText {

    public CaptureEditView(Context context) {
        this(context, null);
    }

    public CaptureEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public CaptureEditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSingleLine(true);
        setInputType(InputType.TYPE_CLASS_TEXT);
        // Editor action listeners receive IME_ACTION_SEARCH as the action id.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }
}
