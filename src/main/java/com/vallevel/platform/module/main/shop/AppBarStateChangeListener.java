/*
 * Subclasses are added to an AppBarLayout as offset listeners and implement both callbacks.
 * mCurrentState is the only state kept, and it starts as IDLE.
 */
package com.vallevel.platform.module.main.shop;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns an AppBarLayout's offset into a state (expanded, collapsed, in between) and a collapse fraction.
 * onStateChanged is called only when the state changes; onAlphaChange on every offset change, with 0 when
 * fully expanded and 1 when fully collapsed.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        int offset = Math.abs(verticalOffset);
        State state;
        if (offset == 0) {
            state = State.EXPANDED;
        } else if (range > 0 && offset >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        float alpha = range > 0 ? Math.min(1f, offset / (float) range) : 0f;
        onAlphaChange(state, alpha);
        // Because the state starts as IDLE, a first callback inside the range raises no
        // onStateChanged.
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public State getCurrentState() {
        return mCurrentState;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onAlphaChange(State state, float alpha);
}
