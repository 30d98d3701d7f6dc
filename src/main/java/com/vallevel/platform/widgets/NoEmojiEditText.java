/*
 * Every constructor calls init, which sets EmojiFilter as the input filter and registers the field
 * as its own TextWatcher. EmojiFilter walks incoming text by code point and asks isEmoji about
 * each one. The watcher methods are empty here for subclasses to override.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An edit field that refuses emoji: typed or pasted emoji characters are dropped as they come in.
 * Subclasses hook their own set-up into {@link #init} and may follow the text in afterTextChanged.
 */
public class NoEmojiEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Guards init, so that an extra call, such as a subclass calling it again, adds no second
     * watcher.
     */
    private boolean mInitialized;

    public NoEmojiEditText(Context context) {
        super(context);
        // init can be overridden and is called from here, so a subclass override runs before that
        // subclass's own fields are initialized.
        init(context, null);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NoEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /** Installs the emoji filter and the text watcher; running it again changes nothing. */
    protected void init(Context context, AttributeSet attrs) {
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        setFilters(new InputFilter[]{new EmojiFilter()});
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Takes a code point, not a char, so both halves of a surrogate pair are judged together.
     */
    static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)   // pictographs, emoticons, transport, ...
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // misc symbols and dingbats
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || codePoint == 0x200D                          // zero width joiner
                || codePoint == 0x20E3                          // keycap
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF);
    }

    /** Drops emoji code points from what is being put into the field. */
    static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Stays null until the first emoji is found. Only then is the text before it copied,
            // and later non-emoji code points are appended.
            StringBuilder kept = null;
            int i = start;
            while (i < end) {
                int cp = Character.codePointAt(source, i);
                // One or two chars, so a two-char emoji is skipped whole and never split.
                int len = Character.charCount(cp);
                if (isEmoji(cp)) {
                    if (kept == null) {
                        // E.g. for "ab", an emoji, then "c": kept starts as "ab" and ends as
                        // "abc".
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(source, i, i + len);
                }
                i += len;
            }
            return kept; // null keeps the source as it is
        }
    }
}
