/* Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout.util;

import android.view.animation.Interpolator;

/** An Interpolator; INTERPOLATOR_DECELERATE eases out (1 - (1 - t)^2), other types are linear. */
public class SmartUtil implements Interpolator {
    public static final int INTERPOLATOR_DECELERATE = 1;

    private final int type;

    public SmartUtil(int type) {
        this.type = type;
    }

    @Override
    public float getInterpolation(float input) {
        if (type == INTERPOLATOR_DECELERATE) {
            return 1f - (1f - input) * (1f - input);
        }
        return input;
    }
}
