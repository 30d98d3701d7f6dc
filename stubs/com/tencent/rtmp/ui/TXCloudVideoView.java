/* Stand-in for Tencent LiteAV's TXCloudVideoView (the served SDK's class fails bytecode verification in the test
   JVM and its players need native libraries): the view a player draws into, here an empty frame (no pictures). */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
