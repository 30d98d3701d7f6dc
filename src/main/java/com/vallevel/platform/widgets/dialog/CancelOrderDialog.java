/*
 * A DialogFragment that lists cancel reasons as radio buttons built from a string array, plus a
 * remark field. Confirm passes the order number from the arguments, the chosen reason's tag id and
 * text, and the trimmed remark to the listener, then dismisses. The listener is held only on the
 * instance, while the order data lives in the arguments.
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallevel.platform.R;

/**
 * Asks why an order is cancelled: one reason from the list (its id is its 1-based place in the
 * list) and an optional remark. Confirm hands both, with the order number, to the listener and
 * closes; nothing is sent without a reason.
 */
public class CancelOrderDialog extends DialogFragment {
    private static final String ARG_ORDER_NUMBER = "order_number";
    private static final String ARG_ORDER_STATE = "order_state";

    /**
     * Not kept in the arguments. A re-created dialog has no listener, so Confirm then only closes
     * it.
     */
    private OnCancelConfirmClickListener mListener;

    public static CancelOrderDialog newInstance(String orderNumber, int orderState) {
        CancelOrderDialog dialog = new CancelOrderDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ORDER_NUMBER, orderNumber);
        args.putInt(ARG_ORDER_STATE, orderState);
        dialog.setArguments(args);
        return dialog;
    }

    public CancelOrderDialog setOnCancelConfirmClickListener(OnCancelConfirmClickListener listener) {
        mListener = listener;
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cancel_order, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final RadioGroup group = view.findViewById(R.id.rg_cancel_reason);
        final String[] reasons = getResources().getStringArray(R.array.p03_cancel_order_reasons);
        for (int i = 0; i < reasons.length; i++) {
            RadioButton button = (RadioButton) LayoutInflater.from(view.getContext())
                    .inflate(R.layout.item_cancel_order_reason, group, false);
            // Each button needs its own id so the RadioGroup can keep a single choice and report
            // it through getCheckedRadioButtonId.
            button.setId(View.generateViewId());
            // The tag is the 1-based position in the array. For example, the third reason gets tag
            // 3, which is passed as reasonId.
            button.setTag(i + 1);
            button.setText(reasons[i]);
            group.addView(button);
        }
        final EditText remark = view.findViewById(R.id.et_cancel_remark);
        view.findViewById(R.id.iv_cancel_order_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_cancel_order_confirm).setOnClickListener(v -> {
            // With nothing checked the id is -1, so the lookup returns null and the toast is
            // shown.
            RadioButton checked = group.findViewById(group.getCheckedRadioButtonId());
            if (checked == null) {
                Toast.makeText(v.getContext(), R.string.p03_cancel_order_choose_reason, Toast.LENGTH_SHORT).show();
                return;
            }
            if (mListener != null) {
                Bundle args = requireArguments();
                // The tag is unboxed to int. The remark is trimmed and may be an empty string.
                mListener.onConfirm(args.getString(ARG_ORDER_NUMBER), (Integer) checked.getTag(),
                        checked.getText().toString(), remark.getText().toString().trim());
            }
            // Once a reason is chosen the dialog closes, even when no listener is set.
            dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Unlike the box's own close button, a tap outside also dismisses the dialog.
            dialog.setCanceledOnTouchOutside(true);
            DialogWindowHelper.initWindows(dialog.getWindow());
        }
    }

    public interface OnCancelConfirmClickListener {
        void onConfirm(String orderNumber, int reasonId, String reason, String remark);
    }
}
