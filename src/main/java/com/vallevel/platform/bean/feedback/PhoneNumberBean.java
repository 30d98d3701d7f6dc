/*
 * Whole response envelope of the hotline request: a code, a state flag and a message, with the
 * phone number nested inside obj.
 */
package com.vallevel.platform.bean.feedback;

/**
 * The whole answer of the customer-service hotline request: code 200 with obj.feedback_phone.
 */
public class PhoneNumberBean {
    private int code;
    private boolean state;
    private String message;
    /**
     * Null when the JSON has no obj. getObj().getFeedback_phone() then throws, so check the code
     * and obj first.
     */
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * Static, so a JSON parser can create it without an outer PhoneNumberBean instance.
     */
    public static class ObjBean {
        /** 客服电话 */
        private String feedback_phone;

        public String getFeedback_phone() {
            return feedback_phone;
        }

        public void setFeedback_phone(String feedback_phone) {
            this.feedback_phone = feedback_phone;
        }
    }
}
