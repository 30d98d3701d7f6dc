/*
 * Callback that receives a single int alpha value from its caller.
 */
package com.vallevel.platform.widgets.dialog.interfaces;

public interface AlphaChangeListener {
    void alphaChanging(int alpha);
}
