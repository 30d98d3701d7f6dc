/*
 * Holds one pre-order as plain data: scalar fields with matching getters and setters, and a
 * product_list of PreProductBean entries for its goods. No method here computes or checks
 * anything. Each getter returns what was last stored, so values arrive already in their final
 * form, with every money figure as a String. Unset fields keep Java defaults (null for references,
 * 0 for ints), so a caller reading order_state, pre_order_type or is_cancel cannot tell a real 0
 * from a value that was never filled.
 */
package com.vallevel.platform.bean.main.my.preorder;

import java.util.List;

public class PreOrderListBean {

    private String id;
    private String order_number;
    private String create_date;
    /**
     * A numeric state code. Its text and color are held separately in order_state_name and
     * order_state_color, and nothing here keeps the code and those strings in step.
     */
    private int order_state;
    /**
     * Money amounts here and below are Strings, not numbers, so any sum or comparison has to parse
     * them first; parsing into BigDecimal keeps the decimals exact.
     */
    private String earnest_money;
    private String payment_state;
    /**
     * product_count and ordered_num are separate ints, and no method checks that one stays within
     * the other.
     */
    private int product_count;
    private int ordered_num;
    private String payment_use_money;
    private String product_money;
    private int pre_order_type;
    /**
     * Kept as an int rather than a boolean; it reads 0 when never set.
     */
    private int is_cancel;
    /**
     * Null until set, so a caller looping over it should check first. The list object is stored
     * and returned as is, so changes made through the getter show up in this bean.
     */
    private List<PreProductBean> product_list;
    private String deposit_proportion;
    private String surplus_money;

    /**
     * Name and color strings for pre_order_type and order_state. They stay null until set and are
     * not derived from the numeric codes.
     */
    private String pre_order_type_name;
    private String pre_order_type_color;
    private String order_state_name;
    private String order_state_color;

    public String getPre_order_type_name() {
        return pre_order_type_name;
    }

    public void setPre_order_type_name(String pre_order_type_name) {
        this.pre_order_type_name = pre_order_type_name;
    }

    public String getPre_order_type_color() {
        return pre_order_type_color;
    }

    public void setPre_order_type_color(String pre_order_type_color) {
        this.pre_order_type_color = pre_order_type_color;
    }

    public String getOrder_state_name() {
        return order_state_name;
    }

    public void setOrder_state_name(String order_state_name) {
        this.order_state_name = order_state_name;
    }

    public String getOrder_state_color() {
        return order_state_color;
    }

    public void setOrder_state_color(String order_state_color) {
        this.order_state_color = order_state_color;
    }

    public String getDeposit_proportion() {
        return deposit_proportion;
    }

    public void setDeposit_proportion(String deposit_proportion) {
        this.deposit_proportion = deposit_proportion;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }

    public String getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(String payment_state) {
        this.payment_state = payment_state;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public int getOrdered_num() {
        return ordered_num;
    }

    public void setOrdered_num(int ordered_num) {
        this.ordered_num = ordered_num;
    }

    public String getPayment_use_money() {
        return payment_use_money;
    }

    public void setPayment_use_money(String payment_use_money) {
        this.payment_use_money = payment_use_money;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public int getPre_order_type() {
        return pre_order_type;
    }

    public void setPre_order_type(int pre_order_type) {
        this.pre_order_type = pre_order_type;
    }

    public int getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    public List<PreProductBean> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<PreProductBean> product_list) {
        this.product_list = product_list;
    }
}
