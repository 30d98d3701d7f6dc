/*
 * A DialogFragment that shows one formatted saving, taken from its arguments, inside the money
 * string resource, with a button that only closes it. The window background is made transparent in
 * onStart so only the layout's own shape shows.
 */
package com.vallevel.platform.widgets.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.vallevel.platform.R;

/**
 * Explains the member discount of a custom order: how much the member price saves on it.
 */
public class CustomDiscountDialog extends DialogFragment {
    private static final String ARG_DISCOUNT = "discount";

    /** discount is the saving, already formatted as a money amount (without "¥"). */
    public static CustomDiscountDialog newInstance(String discount) {
        CustomDiscountDialog dialog = new CustomDiscountDialog();
        Bundle args = new Bundle();
        args.putString(ARG_DISCOUNT, discount);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom_discount, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bundle.getString with a default returns "0.00" when the key is missing or holds null.
        String discount = requireArguments().getString(ARG_DISCOUNT, "0.00");
        ((TextView) view.findViewById(R.id.tv_custom_discount_money))
                .setText(getString(R.string.money_string, discount));
        // OK has no other effect than closing the dialog.
        view.findViewById(R.id.tv_custom_discount_ok).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Done in onStart because the dialog window exists by then.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
}
