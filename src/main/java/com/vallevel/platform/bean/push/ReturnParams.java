/*
 * Carries a single return number as text through a plain getter and setter, with no checks or
 * changes.
 */
package com.vallevel.platform.bean.push;

// 退货申请
public class ReturnParams {

    /**
     * Param
     * <p>
     * Desc 退货单号
     */

    private String returnNumber;//退货单号

    public String getReturnNumber() {
        return returnNumber;
    }

    public void setReturnNumber(String returnNumber) {
        this.returnNumber = returnNumber;
    }
}
