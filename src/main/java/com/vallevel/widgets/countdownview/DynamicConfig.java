/*
 * Immutable settings built with its Builder. CountdownView.dynamicShow reads isShowDay, which only
 * this package can read, and applies it at once.
 */
package com.vallevel.widgets.countdownview;

/**
 * Display settings a CountdownView can take while it runs (see CountdownView.dynamicShow).
 */
public class DynamicConfig {
    private final boolean mShowDay;

    private DynamicConfig(Builder builder) {
        mShowDay = builder.mShowDay;
    }

    boolean isShowDay() {
        return mShowDay;
    }

    public static class Builder {
        /**
         * false unless setShowDay is called, so build() alone turns days off.
         */
        private boolean mShowDay;

        /** Whether whole days are shown as their own field ("1天 02:03:04") or folded into the hours. */
        public Builder setShowDay(boolean showDay) {
            mShowDay = showDay;
            return this;
        }

        public DynamicConfig build() {
            return new DynamicConfig(this);
        }
    }
}
