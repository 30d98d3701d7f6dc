/*
 * Binds the count text field of SocialMsgDialog to the view tv_count, and clears it again on
 * unbind.
 */
package com.vallevel.platform.widgets.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class SocialMsgDialog_ViewBinding implements Unbinder {
    private SocialMsgDialog target;

    public SocialMsgDialog_ViewBinding(SocialMsgDialog target) {
        // The window's decor view is used as the root for the lookup, so the dialog's content must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SocialMsgDialog_ViewBinding(SocialMsgDialog target, View source) {
        this.target = target;

        target.countTv = Utils.findRequiredViewAsType(source, com.vallevel.platform.R.id.tv_count, "field 'countTv'", TextView.class);
    }

    @Override
    public void unbind() {
        SocialMsgDialog target = this.target;
        if (target == null) {
            // A second unbind throws, because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.countTv = null;
    }
}
