/* Stand-in for support-v4's ViewConfigurationCompat (not served; used by the pre-AndroidX slider com.daimajia.slider). */
package android.support.v4.view;

import android.view.ViewConfiguration;

public class ViewConfigurationCompat {
    public static int getScaledPagingTouchSlop(ViewConfiguration config) {
        return config.getScaledPagingTouchSlop();
    }
}
