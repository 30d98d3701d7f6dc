/*
 * Holds one order's detail as a server response, mostly as getter and setter pairs over snake_case
 * fields named like the keys in the sample block below. Money amounts are kept as strings, and the
 * sample shows several already grouped, such as 1,000.00, so they suit display better than
 * arithmetic. Only getEarnest_money reshapes its value on the way out; every other getter returns
 * its field unchanged. Nested data comes through pre_order and the list_product rows, and the
 * annotation binds the key is_after_sale to afterSaleApply.
 */
package com.vallevel.platform.bean.main.my.order;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class OrderDetailBean {
    //应收金额
    private String surplus_money;

    /**
     * Returns null for a missing deposit. Otherwise it parses the string as a BigDecimal and
     * forces two decimals with RoundingMode.UP, which rounds away from zero: 1800.5 becomes
     * 1800.50, 12.341 becomes 12.35 and -1.231 becomes -1.24. A value that does not parse, such as
     * the grouped form 1,800.00, throws NumberFormatException and comes back unchanged, so callers
     * may get either the rounded or the raw form.
     */
    public String getEarnest_money() {//定金
        // new BigDecimal(null) throws NullPointerException, not NumberFormatException, so the
        // catch below would miss null; this check has to come first.
        if (earnest_money == null) {
            return null;
        }
        try {
            return new BigDecimal(earnest_money)
                    .setScale(2, RoundingMode.UP)
                    .toString();
        }catch (NumberFormatException e){
            return earnest_money;
        }
    }

    public OrderDetailPreInfo getPre_order() {
        return pre_order;
    }

    /**
     * Nested pre-order data with no initializer, so it is null until something fills it.
     */
    private OrderDetailPreInfo pre_order;

    /**
     * Returned as the raw string; PreDetailBean holds platform_subsidy as a BigDecimal, so the two
     * classes hand out different types for the same key.
     */
    public String getPlatform_subsidy() {
        return platform_subsidy;
    }

    //平台补贴
    private String platform_subsidy;

    public String getReality_payment_money() {
        return reality_payment_money;
    }

    public void setReality_payment_money(String reality_payment_money) {
        this.reality_payment_money = reality_payment_money;
    }

    //实付金额
    private String reality_payment_money;

    public int getReturn_state() {
        return return_state;
    }

    public void setReturn_state(int return_state) {
        this.return_state = return_state;
    }

    //售后状态 -1 未售后 0 售后中 1 售后通过 2 售后驳回
    private int return_state;



    //是否支付 0 未支付 1 已支付
    public int getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(int is_payment) {
        this.is_payment = is_payment;
    }

    private int is_payment;

    public String getState_describe() {
        return state_describe;
    }

    public void setState_describe(String state_describe) {
        this.state_describe = state_describe;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    //状态描述
    private String state_describe;
    /**
     * Status label text kept beside state_describe; this class does not derive either text from
     * order_state, so all three can disagree if set separately.
     */
    private String state_name;

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    /**
     * An int here, while OrderProductBean keeps its own is_return as a String, so the two values
     * cannot be compared without converting one of them.
     */
    private int is_return;
    //是否可以发起售后
    @SerializedName("is_after_sale")
    private int afterSaleApply = 0;

    /**
     * The field starts at 0, the same as the int default, so an instance whose is_after_sale value
     * was never set reads as 0.
     */
    public int getAfterSaleApply() {
        return afterSaleApply;
    }

    public void setAfterSaleApply(int afterSaleApply) {
        this.afterSaleApply = afterSaleApply;
    }


    /**
     * total_money : 2500.00
     * sysj_new : 2500.00
     * mbr_card : 9
     * mbr_card_reduce : 0.90
     * order_number :
     * order_state : 1
     * product_count : 9
     * user_manage_name :
     * order_remark : sdfsdfsdfsdf中文
     * warehouse_id : 2
     * warehouse_name : 福州仓
     * product_money : 1,000.00
     * discount_money : 0.00
     * logistics_money : 2,000.00
     * df_money : 0.00
     * payment_money : 4,400.00
     * list_product : [{},{},{}]
     * is_cancel : 1
     * sysj : 2,500.00
     * total_vip_breaks : 1-0|2-0|22-0
     * is_pre_order_create : 0
     * logistics_company_code : modern
     * logistics_company_name : 中通速度
     */

    private String total_money;
    private String sysj_new;
    /**
     * Member card value held as an int, while its companion mbr_card_reduce stays a string, such
     * as 0.90 in the sample.
     */
    private int mbr_card;

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getSysj_new() {
        return sysj_new;
    }

    public void setSysj_new(String sysj_new) {
        this.sysj_new = sysj_new;
    }

    public int getMbr_card() {
        return mbr_card;
    }

    public void setMbr_card(int mbr_card) {
        this.mbr_card = mbr_card;
    }

    public String getMbr_card_reduce() {
        return mbr_card_reduce;
    }

    public void setMbr_card_reduce(String mbr_card_reduce) {
        this.mbr_card_reduce = mbr_card_reduce;
    }

    private String mbr_card_reduce;
    private String order_number;
    /**
     * Numeric status code; the texts that go with it arrive separately in state_name and
     * state_describe.
     */
    private int order_state;
    private int product_count;
    private String receiving_address;
    private String user_manage_name;
    private String receiving_phone;
    private String receiving_name;
    private String order_remark;
    private String create_date;
    private int warehouse_id;
    private String warehouse_name;
    /**
     * The amount fields from here down to payment_money are strings, and the sample shows grouped
     * values such as 2,000.00. new BigDecimal cannot parse those, so strip the separators before
     * doing arithmetic with them.
     */
    private String product_money;
    private String discount_money;
    private String logistics_money;
    private String df_money;
    private String payment_money;
    /**
     * Product rows of the order. The field has no initializer, so it is null rather than an empty
     * list when unset, and callers must check before iterating.
     */
    private List<ListProductBean> list_product;
    /**
     * Stored as a String although the sample shows 1; PreDetailBean keeps its is_cancel as an int.
     */
    private String is_cancel;
    private String sysj;
    /**
     * Kept as one raw string, such as 1-0|2-0|22-0 in the sample; nothing in this class splits or
     * validates it.
     */
    private String total_vip_breaks;
    /**
     * A string flag, such as 0 in the sample, with no conversion to a number here.
     */
    private String is_pre_order_create;
    /**
     * The company code and the company name are stored apart; nothing here looks one up from the
     * other.
     */
    private String logistics_company_code;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getProduct_count() {
        return product_count;
    }

    public void setProduct_count(int product_count) {
        this.product_count = product_count;
    }

    public String getReceiving_address() {
        return receiving_address;
    }

    public void setReceiving_address(String receiving_address) {
        this.receiving_address = receiving_address;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getReceiving_phone() {
        return receiving_phone;
    }

    public String getReceiving_name() {
        return receiving_name;
    }

    public void setReceiving_name(String receiving_name) {
        this.receiving_name = receiving_name;
    }

    public void setReceiving_phone(String receiving_phone) {
        this.receiving_phone = receiving_phone;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public int getWarehouse_id() {
        return warehouse_id;
    }

    public void setWarehouse_id(int warehouse_id) {
        this.warehouse_id = warehouse_id;
    }

    public String getWarehouse_name() {
        return warehouse_name;
    }

    public void setWarehouse_name(String warehouse_name) {
        this.warehouse_name = warehouse_name;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getLogistics_money() {
        return logistics_money;
    }

    public void setLogistics_money(String logistics_money) {
        this.logistics_money = logistics_money;
    }

    public String getDf_money() {
        return df_money;
    }

    public void setDf_money(String df_money) {
        this.df_money = df_money;
    }

    public String getPayment_money() {
        return payment_money;
    }

    public void setPayment_money(String payment_money) {
        this.payment_money = payment_money;
    }

    public List<ListProductBean> getList_product() {
        return list_product;
    }

    public void setList_product(List<ListProductBean> list_product) {
        this.list_product = list_product;
    }

    public String getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(String is_cancel) {
        this.is_cancel = is_cancel;
    }

    public String getSysj() {
        return sysj;
    }

    public void setSysj(String sysj) {
        this.sysj = sysj;
    }

    public String getTotal_vip_breaks() {
        return total_vip_breaks;
    }

    public void setTotal_vip_breaks(String total_vip_breaks) {
        this.total_vip_breaks = total_vip_breaks;
    }

    public String getIs_pre_order_create() {
        return is_pre_order_create;
    }

    public void setIs_pre_order_create(String is_pre_order_create) {
        this.is_pre_order_create = is_pre_order_create;
    }

    public String getLogistics_company_code() {
        return logistics_company_code;
    }

    public void setLogistics_company_code(String logistics_company_code) {
        this.logistics_company_code = logistics_company_code;
    }

    public String getLogistics_company_name() {
        return logistics_company_name;
    }

    public void setLogistics_company_name(String logistics_company_name) {
        this.logistics_company_name = logistics_company_name;
    }

    private String logistics_company_name;
    //定金
    private String earnest_money;

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }
}
