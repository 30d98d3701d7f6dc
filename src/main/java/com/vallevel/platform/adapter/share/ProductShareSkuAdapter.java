/*
 * Shows one editable sale price per size and keeps each ShareSpecsBean's realPrice in step with
 * what is typed. convert binds the size, shows the markup over the base price, and attaches a
 * fresh text watcher, focus listener and IME-done listener to the price field. Every edit goes
 * through editChangeData, which rounds the stored price to a whole or half unit and caps it at the
 * base price plus maxPrice. Focus moves and the done key are reported to the
 * EditOnFocusChangeListener, which must be set before the field gains focus. setNewData(data,
 * maxPrice) supplies the cap for new data.
 */
package com.vallevel.platform.adapter.share;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.share.ShareSpecsBean;
import com.vallevel.platform.widgets.TextEditTextView;

import java.math.BigDecimal;
import java.util.List;

public class ProductShareSkuAdapter extends BaseQuickAdapter<ShareSpecsBean, BaseViewHolder> {
    private InputMethodManager inputMethodManager;
    /**
     * Layout position of the price field that last gained focus, or -1 before any field has had
     * focus. The focus listener compares against it to report only moves to a different row.
     */
    private int etFocusPos = -1;
    private EditOnFocusChangeListener onFocusChangeListener;
    /**
     * Decimal string for the largest markup allowed over product_prize. It starts at "0", so until
     * setNewData(data, maxPrice) is called the cap is the base price itself.
     */
    private String maxPrice;

    public ProductShareSkuAdapter(List<ShareSpecsBean> list, InputMethodManager inputMethodManager) {
        super(R.layout.item_share_product_sku_layout, list);
        this.inputMethodManager = inputMethodManager;
        this.maxPrice = "0";
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShareSpecsBean item) {
        helper.setText(R.id.tv_sku_size, item.getProduct_spec());
        // Markup is realPrice minus product_prize, cut down (not rounded) to one decimal with
        // trailing zeros dropped: 105.50 - 100 gives "5.5", and 110 - 100 gives 10.0, which
        // toPlainString shows as "10".
        BigDecimal bigDecimal = new BigDecimal(item.getRealPrice()).subtract(new BigDecimal(item.getProduct_prize()));
        helper.setText(R.id.tv_add_price, mContext.getString(R.string.share_sales_price_4, bigDecimal.setScale(1, BigDecimal.ROUND_DOWN).stripTrailingZeros().toPlainString()));
        final TextEditTextView editText = helper.getView(R.id.edt_sale_price);
        final Button subBtn = helper.getView(R.id.btn_sub);
        final Button addBtn = helper.getView(R.id.btn_add);
        // Views are recycled, so the watcher left on this field by its previous row is taken off
        // first; otherwise typing would still write into that row's item.
        if (editText.getTag() instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                KeyboardUtils.showSoftInput(editText);
                editText.setSelection(editText.getText().length());
            }
        });
        // The text is set after the old watcher is removed and before the new one is added, so
        // filling the field does not run editChangeData.
        editText.setText(item.getRealPrice());
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On a move to another row the listener gets the previously focused position
                    // (-1 the first time), and only then is etFocusPos updated to this row.
                    if (etFocusPos != helper.getLayoutPosition()) {
                        onFocusChangeListener.onFocusChange(editText, true, etFocusPos);
                    }
                    etFocusPos = helper.getLayoutPosition();
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On the done key the current text is applied at once and the listener gets this
                // row's own position, unlike a focus change, which passes the previous position.
                if (onFocusChangeListener != null && actionId == EditorInfo.IME_ACTION_DONE) {
                    editChangeData(editText.getText(), item);
                    onFocusChangeListener.onFocusChange(editText, true, helper.getLayoutPosition());
                }
                // Returning false lets the system go on with its default handling of the done
                // action.
                return false;
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Edits are applied only once a focus listener has been set.
                if (onFocusChangeListener != null) {
                    editChangeData(editText.getText(), item);
                }
            }
        };
        editText.addTextChangedListener(textWatcher);
        editText.setTag(textWatcher);
        // compareTo(...) < 1 means the price is at or below the base, so decreasing is disabled
        // exactly when no markup is left; for example, realPrice "100" against product_prize "100"
        // disables it.
        if (new BigDecimal(item.getRealPrice()).compareTo(new BigDecimal(item.getProduct_prize())) < 1) {
            subBtn.setEnabled(false);
        } else {
            subBtn.setEnabled(true);
        }
        // Add and subtract taps go to the adapter's child-click listener, which changes the price
        // outside this class.
        helper.addOnClickListener(R.id.btn_add)
                .addOnClickListener(R.id.btn_sub);
    }

    /**
     * Turns the field text into the item's stored realPrice. Changes made here to the Editable run
     * the text watcher again, so a corrected text is stored on that second pass.
     */
    private void editChangeData(Editable editable, ShareSpecsBean item) {
        String value = editable.toString();
        // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
        // "12." splits to one part and "12.3" to two.
        String[] priceArr = value.split("\\.");
        if (TextUtils.isEmpty(value)) {
            // Clearing the field sets the stored price back to the base price; the field stays
            // empty.
            item.setRealPrice(item.getProduct_prize());
        } else {
            // Leading zero before a digit is removed, e.g. "05" becomes "5". The stored price is
            // reset to base before this edit, which fires the watcher again and stores the new value.
            if (editable.length() > 1 && editable.charAt(0) == '0' && editable.charAt(1) != '.') {
                item.setRealPrice(item.getProduct_prize());
                editable.delete(0, 1);
            } else if (value.equals(".")) {
                // A lone "." becomes "0.", which goes through the watcher again and is stored by
                // the one-part branch below.
                item.setRealPrice(item.getProduct_prize());
                editable.insert(0, "0");
            } else if (value.contains(".") && priceArr.length == 1) {
                editable.delete(editable.length(), editable.length());
                item.setRealPrice(editable.toString());
            } else if (value.contains(".") && priceArr.length == 2) {
                // An empty integer part, as in ".8", counts as zero.
                String intPart = TextUtils.isEmpty(priceArr[0]) ? "0" : priceArr[0];
                // Only the stored value is rounded and the field keeps the typed digits. Fractions
                // of zeros, 1 or 2 round down ("12.2" to "12"), 3 to 7 become a half ("12.3" to
                // "12.5"), and 8, 9 or any longer fraction round up to the next whole number
                // ("12.8" to "13").
                if (priceArr[1].matches("0+") || priceArr[1].equals("1") || priceArr[1].equals("2")) {
                    item.setRealPrice(intPart);
                } else if (priceArr[1].equals("3") || priceArr[1].equals("4")
                        || priceArr[1].equals("5") || priceArr[1].equals("6")
                        || priceArr[1].equals("7")) {
                    item.setRealPrice(intPart + ".5");
                } else {
                    item.setRealPrice(String.valueOf((Integer.valueOf(intPart) + 1)));
                }
            } else {
                // A plain whole number is stored as typed.
                item.setRealPrice(editable.toString());
            }
        }
        LogUtils.d(item.getRealPrice());
        // Upper bound is product_prize plus maxPrice. With base "100" and maxPrice "20", typing
        // "130" replaces the text with "100" and stores "100". Rewriting the text runs the watcher
        // again, and "100" is within the cap.
        if (new BigDecimal(item.getRealPrice()).compareTo(new BigDecimal(item.getProduct_prize()).add(new BigDecimal(maxPrice))) > 0) {
            editable.clear();
            editable.append(item.getProduct_prize());
            item.setRealPrice(item.getProduct_prize());
        }
    }

    /**
     * Last text seen for each focused position, keyed by layout position, written by the watcher
     * below.
     */
    private SparseArray<String> etTextAry = new SparseArray<>();
    /**
     * Keeps at most one digit after the dot, then applies the text to the item at etFocusPos,
     * which must already be a valid position. For "12.34" it deletes index 4, leaving "12.3".
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String value = editable.toString();
            String[] priceArr = value.split("\\.");
            if (value.contains(".") && priceArr.length == 2) {
                if (priceArr[1].length() > 1) {
                    editable.delete(priceArr[0].length() + 2, priceArr[0].length() + 3);
                }
            }
            editChangeData(editable, getData().get(etFocusPos));
            etTextAry.put(etFocusPos, editable.toString());
        }
    };

    /**
     * The new cap is set right after the data is swapped in, ready for the rows that are bound
     * next.
     */
    public void setNewData(List<ShareSpecsBean> data, String maxPrice) {
        super.setNewData(data);
        this.maxPrice = maxPrice;
    }

    public void setOnFocusChangeListener(EditOnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }

    /**
     * pos is the previously focused row on a focus move, or the current row when the done key is
     * pressed.
     */
    public interface EditOnFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus, int pos);
    }
}
