/* Stand-in for support-v4's AccessibilityNodeInfoCompat (not served; used by the pre-AndroidX slider
   com.daimajia.slider): wraps the platform's node info. */
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    private final AccessibilityNodeInfo mInfo;

    public AccessibilityNodeInfoCompat(Object info) {
        mInfo = (AccessibilityNodeInfo) info;
    }

    public Object getInfo() {
        return mInfo;
    }

    public void addAction(int action) {
        mInfo.addAction(action);
    }

    public void setClassName(CharSequence className) {
        mInfo.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        mInfo.setScrollable(scrollable);
    }
}
