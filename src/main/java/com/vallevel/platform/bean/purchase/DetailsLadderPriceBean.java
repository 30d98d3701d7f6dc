/*
 * Keeps one ladder price row as strings (minimum count, prize and a display count) plus a
 * selection flag that callers flip through setSelect.
 */
package com.vallevel.platform.bean.purchase;

public class DetailsLadderPriceBean {
    /**
     * The counts are strings here, so any numeric comparison needs parsing by the caller.
     */
    private String min_count;
    private String prize;
    private String showCount;
    private boolean isSelect;

    public String getMin_count() {
        return min_count;
    }

    public void setMin_count(String min_count) {
        this.min_count = min_count;
    }

    public String getPrize() {
        return prize;
    }

    public void setPrize(String prize) {
        this.prize = prize;
    }

    public String getShowCount() {
        return showCount;
    }

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
