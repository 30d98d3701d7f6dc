/*
 * Reuses DividerLine's spacing and drawing with a full-width band 10 dp tall in a light page
 * colour, so each row stands apart from the next.
 */
package com.vallevel.platform.adapter;

import android.graphics.Color;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * The refund cost list's separator: a 10dp page-coloured gap between rows, so each cost entry
 * reads as its own card.
 */
public class RefundDividerLine extends DividerLine {

    public RefundDividerLine(int color, int size) {
        super(color, size, 0);
    }

    public static RefundDividerLine getDefaultLine() {
        return new RefundDividerLine(Color.parseColor("#FFF5F5F5"), ConvertUtils.dp2px(10));
    }
}
