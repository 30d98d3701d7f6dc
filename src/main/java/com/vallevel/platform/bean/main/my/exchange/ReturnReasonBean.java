/*
 * Pairs a reason text with an int piece count, which reads as 0 when missing. Nothing here checks
 * that the counts add up to the SKU's total.
 */
package com.vallevel.platform.bean.main.my.exchange;

/**
 * Why a return SKU was judged as it was: the reason and how many pieces it covers.
 */
public class ReturnReasonBean {
    private String return_reason;
    private int count;

    public String getReturn_reason() {
        return return_reason;
    }

    public void setReturn_reason(String return_reason) {
        this.return_reason = return_reason;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
