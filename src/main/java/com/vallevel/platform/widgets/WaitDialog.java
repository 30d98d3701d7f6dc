/*
 * A plain Dialog showing the wait layout on a see-through window, without a title. It cannot be
 * dismissed by an outside touch.
 */
package com.vallevel.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.vallevel.platform.R;

/**
 * A small "加载中" box with a spinner shown while a page loads; back closes it, a touch outside
 * doesn't.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context) {
        super(context);
        // Must run before any content is set, which is why it sits in the constructor ahead of
        // onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wait);
        if (getWindow() != null) {
            // A transparent window background lets only the layout's own box show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
