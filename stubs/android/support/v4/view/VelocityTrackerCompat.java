/* Stand-in for support-v4's VelocityTrackerCompat (not served; used by the pre-AndroidX slider com.daimajia.slider). */
package android.support.v4.view;

import android.view.VelocityTracker;

public class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }
}
