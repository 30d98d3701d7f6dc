/*
 * Watches an EditText and normalizes the typed value before reporting it. It strips a leading zero
 * from integers and turns a lone "." into "0.". A value above 10 is replaced with the
 * share_one_hundred string, and exactly "0.0" with share_one_percent. Decimals are cut to two
 * places. After a change, the resulting text goes to OnShareSealTextChangeListener.onCalculation,
 * and "10" is reported when the field is empty. The constructor registers the watcher at once, so
 * the listener should be set right after construction to catch the first edit.
 */
package com.vallevel.platform.module.share;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.vallevel.platform.R;

public class ShareTextWatcher implements TextWatcher {

    private EditText sealNumberEdt;
    private Context mContext;
    private OnShareSealTextChangeListener onShareSealTextChangeListener;

    /**
     * sealNumberEdt is the field that s belongs to, so edits made through it re-enter
     * afterTextChanged.
     */
    public ShareTextWatcher(Context context, EditText editText) {
        this.sealNumberEdt = editText;
        this.mContext = context;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Any edit made here (delete, insert, setText) calls this method again on the new text before
     * the current call continues. For example, typing "05" deletes the '0' and the nested call
     * reports "5".
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable editable = sealNumberEdt.getText();
        String text = s.toString();
        if (TextUtils.isEmpty(text)) {
            if (onShareSealTextChangeListener != null) {
                onShareSealTextChangeListener.onCalculation("10");
            }
            return;
        }
        //判断是否是0开头的整数，是就要去掉0重新编辑
        if (s.length() > 1 && s.charAt(0) == '0' && s.charAt(1) != '.') {
            editable.delete(0, 1);
            return;
        }

        //输入的第１个点符号自动加０
        if (text.equals(".")) {
            // "." becomes "0.". The nested call sees "0.", whose split drops the empty trailing
            // part, so texts has length 1 and "0" is reported.
            editable.insert(0, "0");
            return;
        }
        //相关限制逻辑
        if (text.contains(".")) {
            // split drops trailing empty strings, and indexOf == lastIndexOf ensures a single dot.
            // ".5" splits to ["", "5"] and parses as 0.5.
            String[] texts = text.split("\\.");
            if (texts.length == 2 && text.indexOf('.') == text.lastIndexOf('.')) {
                //判断小数点后面的内容长度
                if (Double.valueOf(text) > 10) {
                    sealNumberEdt.setText(mContext.getString(R.string.share_one_hundred));
                    sealNumberEdt.setSelection(sealNumberEdt.getText().toString().length());
                } else if (texts[1].length() == 1 && texts[1].equals("0") && Double.valueOf(text) == 0) {
                    //判断输入0的情况
                    sealNumberEdt.setText(mContext.getString(R.string.share_one_percent));
                    sealNumberEdt.setSelection(sealNumberEdt.getText().toString().length());
                } else if (texts[1].length() > 2) {
                    // Removes the third decimal digit. For "1.234", texts[0] is "1", so delete(4,
                    // 5) yields "1.23".
                    editable.delete(texts[0].length() + 3, texts[0].length() + 4);
                    if (onShareSealTextChangeListener != null) {
                        onShareSealTextChangeListener.onCalculation(sealNumberEdt.getText().toString());
                    }
                    return;
                }
                if (onShareSealTextChangeListener != null) {
                    onShareSealTextChangeListener.onCalculation(sealNumberEdt.getText().toString());
                }
            } else if (texts.length == 1) {
                if (onShareSealTextChangeListener != null) {
                    onShareSealTextChangeListener.onCalculation(texts[0]);
                }
            }
        } else {
            //相关逻辑判断
            if (Double.valueOf(text) > 10) {
                sealNumberEdt.setText(mContext.getString(R.string.share_one_hundred));
                sealNumberEdt.setSelection(sealNumberEdt.getText().toString().length());
            }
            if (onShareSealTextChangeListener != null) {
                onShareSealTextChangeListener.onCalculation(sealNumberEdt.getText().toString());
            }
        }

    }

    /**
     * Called with the text to calculate from, which may differ from what the user typed.
     */
    public interface OnShareSealTextChangeListener {
        void onCalculation(String str);
    }

    public void setOnShareSealTextChangeListener(OnShareSealTextChangeListener onShareSealTextChangeListener) {
        this.onShareSealTextChangeListener = onShareSealTextChangeListener;
    }

}
