/*
 * Fills the five annotated view fields of ShareWxConfirmDialog from its layout and clears them on
 * unbind. The one-argument constructor uses the dialog window's decor view as the root, so the
 * dialog's content must be set before binding or the lookups throw. unbind may be called once; a
 * second call throws IllegalStateException.
 */
package com.vallevel.platform.module.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallevel.platform.R;

public class ShareWxConfirmDialog_ViewBinding implements Unbinder {
    private ShareWxConfirmDialog target;

    public ShareWxConfirmDialog_ViewBinding(ShareWxConfirmDialog dialog) {
        this(dialog, dialog.getWindow().getDecorView());
    }

    public ShareWxConfirmDialog_ViewBinding(ShareWxConfirmDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing under
        // source or the view has another type.
        target.cancelTv = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'cancelTv'", TextView.class);
        target.openWxTv = Utils.findRequiredViewAsType(source, R.id.tv_open_wx, "field 'openWxTv'", TextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_share_msg_title, "field 'titleTv'", TextView.class);
        target.thumbTitleIv = Utils.findRequiredViewAsType(source, R.id.iv_share_title_thumb, "field 'thumbTitleIv'", ImageView.class);
        target.contentTv = Utils.findRequiredViewAsType(source, R.id.tv_msg_alert_content, "field 'contentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareWxConfirmDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelTv = null;
        target.openWxTv = null;
        target.titleTv = null;
        target.thumbTitleIv = null;
        target.contentTv = null;

    }
}
