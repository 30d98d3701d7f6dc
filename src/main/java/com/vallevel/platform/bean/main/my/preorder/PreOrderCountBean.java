/*
 * Holds four pre-order status counts, for waiting for payment, paid, partly paid and stopped, as
 * ints under the keys shown in the sample block. A count that is never set reads as 0, the int
 * default, so a missing key cannot be told apart from a real zero.
 */
package com.vallevel.platform.bean.main.my.preorder;

public class PreOrderCountBean {
    /**
     * wait_pay_count : 1
     * paid_count : 0
     * part_pay_count : 0
     * stop_count : 0
     */

    private int wait_pay_count;
    private int paid_count;
    private int part_pay_count;
    private int stop_count;

    public int getWait_pay_count() {
        return wait_pay_count;
    }

    public void setWait_pay_count(int wait_pay_count) {
        this.wait_pay_count = wait_pay_count;
    }

    public int getPaid_count() {
        return paid_count;
    }

    public void setPaid_count(int paid_count) {
        this.paid_count = paid_count;
    }

    public int getPart_pay_count() {
        return part_pay_count;
    }

    public void setPart_pay_count(int part_pay_count) {
        this.part_pay_count = part_pay_count;
    }

    public int getStop_count() {
        return stop_count;
    }

    public void setStop_count(int stop_count) {
        this.stop_count = stop_count;
    }
}
