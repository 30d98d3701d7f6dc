/*
 * Holds one return order as upper-case fields for number, states, counts, reason, type, remark,
 * creator name, date, ID and an int SECOND, plus two lower-case fields, create_date and
 * return_number. The upper- and lower-case pairs are separate fields: getCREATE_DATE and
 * getCreate_date read different values, and the lower-case ones have getters but no setters. All
 * ints read 0 and all Strings read null until set.
 */
package com.vallevel.platform.bean.main.my.exchange;

public class ReturnOrderBean {

    private String RETURN_NUMBER;
    private int APPLY_STATE;
    private int CAN_RETURN_COUNT;
    private String RETURN_REMARK;
    private String CREATE_USER_NAME;

    private String RETURN_REASON;
    /**
     * A String here, though ReturnInfoBean holds return_type as an int.
     */
    private String RETURN_TYPE;
    private int RETURN_PRODUCT_COUNT;
    private String CREATE_DATE;
    private int CAN_NOT_RETURN_USAL_COUNT;
    private int CAN_NOT_RETURN_UNUSAL_COUNT;

    /**
     * A plain int passed through getSECOND and setSECOND; this class does nothing else with it.
     */
    private int SECOND;

    /**
     * RETURN_STATE and APPLY_STATE are independent ints, so setting one leaves the other as it
     * was.
     */
    private int RETURN_STATE;

    public int getRETURN_STATE() {
        return RETURN_STATE;
    }

    public void setRETURN_STATE(int RETURN_STATE) {
        this.RETURN_STATE = RETURN_STATE;
    }

    /**
     * ID is declared further down; Java lets methods use a field declared after them.
     */
    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    private int ID;

    /**
     * These private fields have no setters, so nothing in this class can give them values; they
     * stay null unless filled by reflection.
     */
    private String create_date;
    private String return_number;

    public String getCreate_date() {
        return create_date;
    }

    public String getReturn_number() {
        return return_number;
    }

    public int getAPPLY_STATE() {
        return APPLY_STATE;
    }

    public void setAPPLY_STATE(int APPLY_STATE) {
        this.APPLY_STATE = APPLY_STATE;
    }

    public int getCAN_RETURN_COUNT() {
        return CAN_RETURN_COUNT;
    }

    public void setCAN_RETURN_COUNT(int CAN_RETURN_COUNT) {
        this.CAN_RETURN_COUNT = CAN_RETURN_COUNT;
    }

    public String getRETURN_REASON() {
        return RETURN_REASON;
    }

    public void setRETURN_REASON(String RETURN_REASON) {
        this.RETURN_REASON = RETURN_REASON;
    }

    public String getRETURN_TYPE() {
        return RETURN_TYPE;
    }

    public void setRETURN_TYPE(String RETURN_TYPE) {
        this.RETURN_TYPE = RETURN_TYPE;
    }

    public int getRETURN_PRODUCT_COUNT() {
        return RETURN_PRODUCT_COUNT;
    }

    public void setRETURN_PRODUCT_COUNT(int RETURN_PRODUCT_COUNT) {
        this.RETURN_PRODUCT_COUNT = RETURN_PRODUCT_COUNT;
    }

    public String getRETURN_NUMBER() {
        return RETURN_NUMBER;
    }

    public void setRETURN_NUMBER(String RETURN_NUMBER) {
        this.RETURN_NUMBER = RETURN_NUMBER;
    }

    public String getCREATE_DATE() {
        return CREATE_DATE;
    }

    public void setCREATE_DATE(String CREATE_DATE) {
        this.CREATE_DATE = CREATE_DATE;
    }

    public String getRETURN_REMARK() {
        return RETURN_REMARK;
    }

    public void setRETURN_REMARK(String RETURN_REMARK) {
        this.RETURN_REMARK = RETURN_REMARK;
    }

    public int getCAN_NOT_RETURN_USAL_COUNT() {
        return CAN_NOT_RETURN_USAL_COUNT;
    }

    public void setCAN_NOT_RETURN_USAL_COUNT(int CAN_NOT_RETURN_USAL_COUNT) {
        this.CAN_NOT_RETURN_USAL_COUNT = CAN_NOT_RETURN_USAL_COUNT;
    }

    public int getCAN_NOT_RETURN_UNUSAL_COUNT() {
        return CAN_NOT_RETURN_UNUSAL_COUNT;
    }

    public void setCAN_NOT_RETURN_UNUSAL_COUNT(int CAN_NOT_RETURN_UNUSAL_COUNT) {
        this.CAN_NOT_RETURN_UNUSAL_COUNT = CAN_NOT_RETURN_UNUSAL_COUNT;
    }

    public String getCREATE_USER_NAME() {
        return CREATE_USER_NAME;
    }

    public void setCREATE_USER_NAME(String CREATE_USER_NAME) {
        this.CREATE_USER_NAME = CREATE_USER_NAME;
    }

    public int getSECOND() {
        return SECOND;
    }

    public void setSECOND(int SECOND) {
        this.SECOND = SECOND;
    }

}
