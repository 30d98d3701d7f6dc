/*
 * Holds a pre-order's detail response: amounts, status codes and texts, dates, member card data,
 * and three nested parts, which are the custom product options, the product groups and the
 * associated orders. It is a plain holder whose getters return stored values unchanged, with no
 * formatting getter like the one in OrderDetailBean. Most amounts are strings, but
 * platform_subsidy and ordered_money are BigDecimal, so they arrive parsed and can be used in
 * arithmetic directly. The lists and custom_product have no initializer and stay null until set.
 */
package com.vallevel.platform.bean.main.my.preorder;

import java.math.BigDecimal;
import java.util.List;

public class PreDetailBean{
    /**
     * order_number :
     * order_state : 0
     * payment_state : 0
     * payment_type :
     * product_money : 2000.00
     * earnest_money : 1800.00
     * surplus_money : 200.00
     * deposit_proportion : 2
     * payment_use_money : 360
     * product_count : 2
     * ordered_num : 2
     * ordered_money : 200.00
     * ordered_num_payed : 2
     * ordered_money_payed : 200.00
     * create_date :   ,
     * payment_date : (string): 支付日期 ,
     * login_name : (string): 客户账号 ,
     * user_manage_name :   ,
     * finish_date :   ,
     * pre_order_type : (integer): 预订单类型 1 常规单 2 订货会预订单 ,
     * activity_name : (string): 订货会预订单活动名称 非订货会预订单为空
     */
    //下单时会员卡
    private int mbr_card;
    //下单会员卡折扣
    private String mbr_card_reduce;

    public String getSysj_new() {
        return sysj_new;
    }

    public void setSysj_new(String sysj_new) {
        this.sysj_new = sysj_new;
    }

    //实时售价
    private String sysj_new;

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

    /**
     * retainage_money and remain_tail_money are separate strings. Nothing here computes one from
     * the other, or from earnest_money and surplus_money, so they are displayed exactly as
     * received.
     */
    public String getRetainage_money() {
        return retainage_money;
    }

    public void setRetainage_money(String retainage_money) {
        this.retainage_money = retainage_money;
    }

    //尾款
    private String retainage_money;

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

    //预订单状态名称
    private String state_name;
    private String state_describe;

    /**
     * A BigDecimal rather than a string, so the incoming value has to be a plain number; a grouped
     * form such as 1,000.00 cannot become a BigDecimal. It is null when unset, not zero.
     */
    public BigDecimal getPlatform_subsidy() {
        return platform_subsidy;
    }

    public void setPlatform_subsidy(BigDecimal platform_subsidy) {
        this.platform_subsidy = platform_subsidy;
    }

    //平台补贴金额
    private BigDecimal platform_subsidy;

    //是否允许售后 0否 1是
    private int is_return;

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    //剩余尾款
    private String remain_tail_money;

    public int getIs_payment() {
        return is_payment;
    }

    public void setIs_payment(int is_payment) {
        this.is_payment = is_payment;
    }

    //支付状态 0未支付 1已支付
    private int is_payment;

    public String getRemain_tail_money() {
        return remain_tail_money;
    }

    public void setRemain_tail_money(String remain_tail_money) {
        this.remain_tail_money = remain_tail_money;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    /**
     * order_state, payment_state and is_payment are separate ints, and none of them is derived
     * from another in this class.
     */
    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getPayment_state() {
        return payment_state;
    }

    public void setPayment_state(int payment_state) {
        this.payment_state = payment_state;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public String getProduct_money() {
        return product_money;
    }

    public void setProduct_money(String product_money) {
        this.product_money = product_money;
    }

    public String getEarnest_money() {
        return earnest_money;
    }

    public void setEarnest_money(String earnest_money) {
        this.earnest_money = earnest_money;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    /**
     * Kept as a string, 2 in the sample, and nothing here converts it to a number or applies it to
     * an amount.
     */
    public String getDeposit_proportion() {
        return deposit_proportion;
    }

    public void setDeposit_proportion(String deposit_proportion) {
        this.deposit_proportion = deposit_proportion;
    }

    /**
     * The sample shows 360 without the two decimals the other amounts carry, so this string does
     * not follow their format.
     */
    public String getPayment_use_money() {
        return payment_use_money;
    }

    public void setPayment_use_money(String payment_use_money) {
        this.payment_use_money = payment_use_money;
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

    /**
     * ordered_money is a BigDecimal, but ordered_money_payed is a string. Compare them only after
     * converting the string, for example new BigDecimal("200.00").compareTo(ordered_money), which
     * returns 0 for the sample values. Both calls fail if the value is null.
     */
    public BigDecimal getOrdered_money() {
        return ordered_money;
    }

    public void setOrdered_money(BigDecimal ordered_money) {
        this.ordered_money = ordered_money;
    }

    public int getOrdered_num_payed() {
        return ordered_num_payed;
    }

    public void setOrdered_num_payed(int ordered_num_payed) {
        this.ordered_num_payed = ordered_num_payed;
    }

    public String getOrdered_money_payed() {
        return ordered_money_payed;
    }

    public void setOrdered_money_payed(String ordered_money_payed) {
        this.ordered_money_payed = ordered_money_payed;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getPayment_date() {
        return payment_date;
    }

    public void setPayment_date(String payment_date) {
        this.payment_date = payment_date;
    }

    public String getLogin_name() {
        return login_name;
    }

    public void setLogin_name(String login_name) {
        this.login_name = login_name;
    }

    public String getUser_manage_name() {
        return user_manage_name;
    }

    public void setUser_manage_name(String user_manage_name) {
        this.user_manage_name = user_manage_name;
    }

    public String getFinish_date() {
        return finish_date;
    }

    public void setFinish_date(String finish_date) {
        this.finish_date = finish_date;
    }

    public int getPre_order_type() {
        return pre_order_type;
    }

    public void setPre_order_type(int pre_order_type) {
        this.pre_order_type = pre_order_type;
    }

    /**
     * Per the sample block, this is blank unless pre_order_type is 2; no check here ties the two
     * fields together.
     */
    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    private String order_number;
    private int order_state;
    private int payment_state;
    private String payment_type;
    private String product_money;
    private String earnest_money;
    private String surplus_money;
    private String deposit_proportion;
    private String payment_use_money;
    private int product_count;
    private int ordered_num;
    private BigDecimal ordered_money;
    private int ordered_num_payed;
    private String ordered_money_payed;
    private String create_date;
    private String payment_date;
    private String login_name;
    private String user_manage_name;
    private String finish_date;
    private int pre_order_type;//预订单类型
    private String activity_name;
    /**
     * The nested custom options object, shown as a type 5 row. With no initializer it is null
     * until set.
     */
    private CusProductBean custom_product;
    /**
     * Both this list and orderList below are null, not empty, when unset, so callers must check
     * for null before iterating.
     */
    private List<PreProductGroupBean> productList;
    private List<AssOrderBean> orderList;
    /**
     * An int here, while OrderDetailBean stores its is_cancel as a String.
     */
    private int is_cancel;

    public int getIs_cancel() {
        return is_cancel;
    }

    public void setIs_cancel(int is_cancel) {
        this.is_cancel = is_cancel;
    }

    private String sysj;
    /**
     * The same raw pipe-separated form as in OrderDetailBean, kept unparsed.
     */
    private String total_vip_breaks;

    public List<PreProductGroupBean> getProductList() {
        return productList;
    }

    public void setProductList(List<PreProductGroupBean> productList) {
        this.productList = productList;
    }

    public List<AssOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<AssOrderBean> orderList) {
        this.orderList = orderList;
    }


    public CusProductBean getCustom_product() {
        return custom_product;
    }

    public void setCustom_product(CusProductBean custom_product) {
        this.custom_product = custom_product;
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


}
