/*
 * Holds four text values with plain getters and setters and no logic; the two dates are raw
 * Strings, so ordering or expiry checks must first parse them in a known format.
 */
package com.vallevel.platform.bean.main.my;

public class CheckVipUrlBean {

    /**
     * Every field stays null until set, since none has an initializer.
     */
    private String failureDate;
    private String createDate;
    private String userRealName;
    private String workNumber;

    public String getFailureDate() {
        return failureDate;
    }

    public void setFailureDate(String failureDate) {
        this.failureDate = failureDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public String getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(String workNumber) {
        this.workNumber = workNumber;
    }
}
