/*
 * Carries a status code with a common count and a reserve count, all ints that read 0 when unset;
 * no code here checks or combines them.
 */
package com.vallevel.platform.bean.main.shoppingcart;

public class UpdateTabBean {
    private int code;
    private int commonCount;
    private int reserveCount;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCommonCount() {
        return commonCount;
    }

    public void setCommonCount(int commonCount) {
        this.commonCount = commonCount;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }
}
