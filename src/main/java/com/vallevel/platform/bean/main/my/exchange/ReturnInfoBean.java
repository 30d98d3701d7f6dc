/*
 * Describes the state of one return request: its number and dates, an int apply state with a
 * display name and description, six money amounts kept as BigDecimal, item counts, return shipping
 * details and after-sale contact details. Most String fields start as an empty string, so an unset
 * value reads as "" rather than null until a setter stores null. Only the three after-sale getters
 * guard against null on read, and every other getter returns the field as it stands. The money
 * fields and the logistics company, number, remark and images have no default and read null until
 * set.
 */
package com.vallevel.platform.bean.main.my.exchange;

import java.math.BigDecimal;
import java.util.List;

public class ReturnInfoBean {
    /**
     * No default, unlike the date strings below, so this and create_date read null until set.
     */
    private String return_number;
    private String create_date;
    /**
     * Held as an int here, while ReturnItemBean keeps the same-named value as a String.
     */
    private int apply_state;
    /**
     * state_name and state_describe start as empty strings; a setter call with null replaces that
     * default, and their getters then return null.
     */
    private String state_name = "";
    private String state_describe = "";
    /**
     * An int here but a String in ReturnOrderBean, so the two cannot be compared without
     * conversion.
     */
    private int return_type;
    /**
     * BigDecimal keeps decimal amounts exact; all six money fields are null until set, so a caller
     * must check them before arithmetic such as add, which throws NullPointerException on a null
     * argument.
     */
    private BigDecimal return_total_money;
    private BigDecimal refund_product_money;
    private BigDecimal buyer_freight_money;
    private BigDecimal seller_freight_money;
    private BigDecimal debit_money;
    private BigDecimal compensate_money;
    //申请退款的货品数量
    private int return_product_count;
    //还可申请退款的商品数量
    private int can_return_count;

    /**
     * Two separate non-returnable counts, matching ReturnOrderBean's CAN_NOT_RETURN_USAL_COUNT and
     * CAN_NOT_RETURN_UNUSAL_COUNT; both start at 0.
     */
    private int can_not_return_usal_count = 0;
    private int can_not_return_unusal_count = 0;
    /**
     * Dates are kept as plain strings with no parsing here, so their format is whatever the setter
     * received; these six start empty.
     */
    private String check_date = "";
    private String return_logistics_create_date = "";
    private String cancel_date = "";
    private String refund_date = "";
    private String return_product_confirm_date = "";
    private String partner_check_date = "";
    /**
     * Starts empty, unlike the three logistics strings below, which read null until set.
     */
    private String return_remark = "";
    private String return_logistics_company;
    private String return_logistics_number;
    private String return_logistics_remark;
    /**
     * Null until set; the getter returns the stored list itself, so edits made through it change
     * this bean.
     */
    private List<String> logistics_images;
    /**
     * These three start empty and also keep a null guard in their getters.
     */
    private String return_after_sale_address = "";
    private String return_after_sale_name = "";
    private String return_after_sale_mobile = "";

    private String check_cancel_reason = "";

    /**
     * Both flags start false; their accessors carry a doubled prefix, isIs_..., and that is the
     * name to call.
     */
    private boolean is_return_logistics = false;
    private boolean is_return_after_logistics = false;

    public boolean isIs_return_after_logistics() {
        return is_return_after_logistics;
    }

    public void setIs_return_after_logistics(boolean is_return_after_logistics) {
        this.is_return_after_logistics = is_return_after_logistics;
    }

    public boolean isIs_return_logistics() {
        return is_return_logistics;
    }

    public void setIs_return_logistics(boolean is_return_logistics) {
        this.is_return_logistics = is_return_logistics;
    }

    public BigDecimal getBuyer_freight_money() {
        return buyer_freight_money;
    }

    public void setBuyer_freight_money(BigDecimal buyer_freight_money) {
        this.buyer_freight_money = buyer_freight_money;
    }

    public String getReturn_logistics_company() {
        return return_logistics_company;
    }

    public void setReturn_logistics_company(String return_logistics_company) {
        this.return_logistics_company = return_logistics_company;
    }

    public String getReturn_logistics_number() {
        return return_logistics_number;
    }

    public void setReturn_logistics_number(String return_logistics_number) {
        this.return_logistics_number = return_logistics_number;
    }

    public String getReturn_logistics_remark() {
        return return_logistics_remark;
    }

    public void setReturn_logistics_remark(String return_logistics_remark) {
        this.return_logistics_remark = return_logistics_remark;
    }

    public List<String> getLogistics_images() {
        return logistics_images;
    }

    public void setLogistics_images(List<String> logistics_images) {
        this.logistics_images = logistics_images;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getState_describe() {
        return state_describe;
    }

    public void setState_describe(String state_describe) {
        this.state_describe = state_describe;
    }

    public String getReturn_remark() {
        return return_remark;
    }

    public void setReturn_remark(String return_remark) {
        this.return_remark = return_remark;
    }

    public String getReturn_after_sale_address() {
        // Example: after setReturn_after_sale_address(null) the field holds null but this returns
        // ""; a non-null value comes back unchanged.
        return return_after_sale_address == null ? "" : return_after_sale_address;
    }

    public void setReturn_after_sale_address(String return_after_sale_address) {
        this.return_after_sale_address = return_after_sale_address;
    }

    public String getReturn_after_sale_name() {
        return return_after_sale_name == null ? "" : return_after_sale_name;
    }

    public void setReturn_after_sale_name(String return_after_sale_name) {
        this.return_after_sale_name = return_after_sale_name;
    }

    public String getReturn_after_sale_mobile() {
        return return_after_sale_mobile == null ? "" : return_after_sale_mobile;
    }

    public void setReturn_after_sale_mobile(String return_after_sale_mobile) {
        this.return_after_sale_mobile = return_after_sale_mobile;
    }

    public String getCheck_cancel_reason() {
        // Unlike the after-sale getters, this one has no null guard, so a null set here comes back
        // as null.
        return check_cancel_reason;
    }

    public void setCheck_cancel_reason(String check_cancel_reason) {
        this.check_cancel_reason = check_cancel_reason;
    }

    public String getReturn_number() {
        return return_number;
    }

    public void setReturn_number(String return_number) {
        this.return_number = return_number;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getApply_state() {
        return apply_state;
    }

    public void setApply_state(int apply_state) {
        this.apply_state = apply_state;
    }

    public int getReturn_type() {
        return return_type;
    }

    public void setReturn_type(int return_type) {
        this.return_type = return_type;
    }

    public BigDecimal getReturn_total_money() {
        return return_total_money;
    }

    public void setReturn_total_money(BigDecimal return_total_money) {
        this.return_total_money = return_total_money;
    }

    public BigDecimal getRefund_product_money() {
        return refund_product_money;
    }

    public void setRefund_product_money(BigDecimal refund_product_money) {
        this.refund_product_money = refund_product_money;
    }

    public BigDecimal getSeller_freight_money() {
        return seller_freight_money;
    }

    public void setSeller_freight_money(BigDecimal seller_freight_money) {
        this.seller_freight_money = seller_freight_money;
    }

    public BigDecimal getDebit_money() {
        return debit_money;
    }

    public void setDebit_money(BigDecimal debit_money) {
        this.debit_money = debit_money;
    }

    public BigDecimal getCompensate_money() {
        return compensate_money;
    }

    public void setCompensate_money(BigDecimal compensate_money) {
        this.compensate_money = compensate_money;
    }

    public int getReturn_product_count() {
        return return_product_count;
    }

    public void setReturn_product_count(int return_product_count) {
        this.return_product_count = return_product_count;
    }

    /**
     * Kept apart from return_product_count; nothing in this class relates the two or keeps them
     * consistent.
     */
    public int getCan_return_count() {
        return can_return_count;
    }

    public void setCan_return_count(int can_return_count) {
        this.can_return_count = can_return_count;
    }

    public int getCan_not_return_usal_count() {
        return can_not_return_usal_count;
    }

    public void setCan_not_return_usal_count(int can_not_return_usal_count) {
        this.can_not_return_usal_count = can_not_return_usal_count;
    }

    public int getCan_not_return_unusal_count() {
        return can_not_return_unusal_count;
    }

    public void setCan_not_return_unusal_count(int can_not_return_unusal_count) {
        this.can_not_return_unusal_count = can_not_return_unusal_count;
    }

    public String getCheck_date() {
        return check_date;
    }

    public void setCheck_date(String check_date) {
        this.check_date = check_date;
    }

    public String getReturn_logistics_create_date() {
        return return_logistics_create_date;
    }

    public void setReturn_logistics_create_date(String return_logistics_create_date) {
        this.return_logistics_create_date = return_logistics_create_date;
    }

    public String getCancel_date() {
        return cancel_date;
    }

    public void setCancel_date(String cancel_date) {
        this.cancel_date = cancel_date;
    }

    public String getRefund_date() {
        return refund_date;
    }

    public void setRefund_date(String refund_date) {
        this.refund_date = refund_date;
    }

    public String getReturn_product_confirm_date() {
        return return_product_confirm_date;
    }

    public void setReturn_product_confirm_date(String return_product_confirm_date) {
        this.return_product_confirm_date = return_product_confirm_date;
    }

    public String getPartner_check_date() {
        return partner_check_date;
    }

    public void setPartner_check_date(String partner_check_date) {
        this.partner_check_date = partner_check_date;
    }
}
